package com.zenrivel.lock.themes.custom.pattern;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of the pattern grid: a column and row index, or a pixel position when it marks a
 * cell's centre or the touch point.
 */
public class PatternCell implements Parcelable {
	/**
	 * Android uses CellCreator to rebuild a cell from a parcel.
	 */
	public static final Parcelable.Creator<PatternCell> CREATOR = new CellCreator();

	/**
	 * The fields are mutable, so a cell used in a hash set or map must not change while it is
	 * there.
	 */
	public int x;
	public int y;

	public PatternCell() {
	}

	public PatternCell(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public PatternCell(PatternCell other) {
		this(other.x, other.y);
	}

	/**
	 * Reads x then y, the order writeToParcel writes them.
	 */
	public void readFromParcel(Parcel source) {
		x = source.readInt();
		y = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(x);
		dest.writeInt(y);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PatternCell)) {
			return false;
		}
		PatternCell other = (PatternCell) o;
		return x == other.x && y == other.y;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal cells get equal hashes. For example, (1, 2) gives 33.
		return 31 * x + y;
	}
}
