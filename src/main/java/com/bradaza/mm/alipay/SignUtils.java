/*
 * Declares a public SignUtils class with no members.
 */
package com.bradaza.mm.alipay;

public class SignUtils {
}
