/*
 * Declares a public ScreenShot class with no fields or methods.
 */
package com.bradaza.qa;

public class ScreenShot {
}
