/*
 * Rebuilds a PatternCell from a parcel by creating an empty cell that reads its own fields;
 * newArray supplies typed arrays.
 */
package com.zenrivel.lock.themes.custom.pattern;

import android.os.Parcel;
import android.os.Parcelable;

final class CellCreator implements Parcelable.Creator<PatternCell> {

	@Override
	public PatternCell createFromParcel(Parcel source) {
		PatternCell result = new PatternCell();
		result.readFromParcel(source);
		
		return result;
	}

	@Override
	public PatternCell[] newArray(int size) {
		return new PatternCell[size];
	}
}
