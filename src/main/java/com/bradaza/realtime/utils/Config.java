/*
 * Holds MAX_INT_STRING, the decimal text of Integer.MAX_VALUE, plus two nested holder classes.
 */
package com.bradaza.realtime.utils;

public class Config {

    /** 最大整型值的字符串形式 */
    public final static String MAX_INT_STRING          = Integer.MAX_VALUE + "";

    public final static class TransCode {
    }

    public final static class XURL {
    }
}
