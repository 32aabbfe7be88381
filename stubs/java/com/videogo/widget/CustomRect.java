// Stand-in for the Ezviz (videogo) open SDK: the picture's area before and after a zoom.
package com.videogo.widget;

public class CustomRect {
}
