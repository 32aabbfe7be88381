/*
 * Declares a public constructor and two empty static nested classes.
 */
package com.bradaza.homeworkhelper.utils;

public class HConfig {
    public HConfig() {
    }

    public static final class XURL {
    }

    public static final class TransCode {
    }
}
