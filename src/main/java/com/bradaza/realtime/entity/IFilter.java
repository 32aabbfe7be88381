/*
 * Parcelable filter entry that exposes a code and a display name.
 */
package com.bradaza.realtime.entity;

import android.os.Parcelable;

public interface IFilter extends Parcelable {
	public static final String FILTER_TYPE = "filter_type";
	
    String getCode();
    String getName();
}
