/*
 * Holds three mutable static boolean flags; only debugFlagB starts true.
 */
package com.bradaza.map;

public class Const {
   public static boolean debugFlagA = false;
   
   public static boolean debugFlagB = true;
   
   public static boolean debugFlagC = false;
}
