/*
 * Holds only a reference to the shared audio Logger.
 */
package com.bradaza.mm.audio;

public class Speex {
	private Logger logger = Logger.getInstance(Speex.class);
}
