// Stand-in for the Ezviz (videogo) open SDK: the screen's size and status bar height as the app sets
// them, and the address prefix of the square's cover pictures.
package com.videogo.util;

public class c {
    private static final c instance = new c();
    private int width, height, statusBarHeight;

    public static c a() {
        return instance;
    }

    public void a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void a(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int d() {
        return width;
    }

    public int e() {
        return height;
    }

    public int f() {
        return statusBarHeight;
    }

    /** Cover pictures are served beside the square's pages; the stand-in has none, so the prefix is empty. */
    public String k() {
        return "";
    }
}
