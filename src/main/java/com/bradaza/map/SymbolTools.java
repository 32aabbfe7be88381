/*
 * Empty public class that declares no fields or methods.
 */
package com.bradaza.map;

public class SymbolTools {

}
