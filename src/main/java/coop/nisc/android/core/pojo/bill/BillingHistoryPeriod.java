/*
 * Represents a billing period as a year and a month. It has value equality, orders by year and
 * then month, and has a compact string form. Both ints are written to a Parcel, year first.
 */
package coop.nisc.android.core.pojo.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class BillingHistoryPeriod implements Parcelable, Comparable {

	private int year;

	@SerializedName("monthInt")
	private int month;


	public BillingHistoryPeriod() {
	}

	/**
	 * The argument order here is month then year, the reverse of the Parcel order.
	 */
	public BillingHistoryPeriod(int month, int year) {
		this.month = month;
		this.year = year;
	}

	public BillingHistoryPeriod(Parcel in) {
		year = in.readInt();
		month = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(year);
		dest.writeInt(month);
	}

	public static final Creator<BillingHistoryPeriod> CREATOR = new Creator<BillingHistoryPeriod>() {
		@Override
		public BillingHistoryPeriod createFromParcel(Parcel in) {
			return new BillingHistoryPeriod(in);
		}

		@Override
		public BillingHistoryPeriod[] newArray(int size) {
			return new BillingHistoryPeriod[size];
		}
	};

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		if (!(o instanceof BillingHistoryPeriod)) { return false; }

		BillingHistoryPeriod that = (BillingHistoryPeriod) o;

		return that.month == month && that.year == year;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal periods hash alike.
		return 31 * year + month;
	}

	@Override
	public String toString() {
		// Appends the month, padded to two digits, after the year digits, so month 3 becomes "03"
		// at the end.
		return year + String.format("%02d", month);
	}

	/**
	 * Raw Comparable: the argument is cast, so anything other than a BillingHistoryPeriod throws
	 * ClassCastException. Year decides first, and month only breaks ties.
	 */
	@Override
	public int compareTo(Object another) {
		BillingHistoryPeriod anotherPeriod = (BillingHistoryPeriod) another;

		if (year > anotherPeriod.year) {
			return 1;
		} else if (year < anotherPeriod.year) {
			return -1;
		}

		if (month > anotherPeriod.month) {
			return 1;
		} else if (month < anotherPeriod.month) {
			return -1;
		}
		return 0;
	}
}
