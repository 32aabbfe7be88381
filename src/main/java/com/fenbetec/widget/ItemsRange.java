package com.fenbetec.widget;

/**
 * A run of wheel item indexes: first, first + 1, ..., first + count - 1.
 */
public class ItemsRange {
	private final int first;
	private final int count;

	public ItemsRange() {
		this(0, 0);
	}

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
