/*
 * A public class with no fields or methods.
 */
package com.bradaza.realtime.utils;

public class PictureHelper {
}
