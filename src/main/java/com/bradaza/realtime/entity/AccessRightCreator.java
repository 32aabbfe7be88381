/*
 * Rebuilds an AccessRight from a Parcel by reading code then name, the order
 * AccessRight.writeToParcel writes them; changing only one side would swap the two fields.
 */
package com.bradaza.realtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

class AccessRightCreator implements Parcelable.Creator<AccessRight> {
	@Override
	public AccessRight createFromParcel(Parcel source) {
		AccessRight right = new AccessRight();
		right.code = source.readString();
		right.name = source.readString();
		
		return right;
	}

	@Override
	public AccessRight[] newArray(int size) {
		return new AccessRight[size];
	}
}
