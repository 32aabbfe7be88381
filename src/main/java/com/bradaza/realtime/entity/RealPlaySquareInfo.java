package com.bradaza.realtime.entity;

/**
 * What the play screen reads from a square address: its id, channel, camera name, sound type and
 * cover picture.
 */
public class RealPlaySquareInfo {
	public int mSquareId;
	public int mChannelNo;
	public String mCameraName;
	public int mSoundType;
	public String mCoverUrl;
}
