package com.bradaza.pay;

public final class Keys {
}
