/*
 * Holds a final Manifest class with an empty nested permission class that declares nothing.
 */
package com.bradaza;

public final class Manifest
{
    
    public static final class permission
    {
    }
}
