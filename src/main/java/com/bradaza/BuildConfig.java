package com.bradaza;

public final class BuildConfig {}
