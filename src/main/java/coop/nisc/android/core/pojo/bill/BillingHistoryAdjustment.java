/*
 * Holds one charge adjustment, made of a description and an amount, and lets it be passed between
 * Android components as a Parcel. The Parcel constructor and writeToParcel must stay in step: each
 * handles the string first and then the BigDecimal through EnhancedParcel.
 */
package coop.nisc.android.core.pojo.bill;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;

public final class BillingHistoryAdjustment implements Parcelable {

	private String adjustedChargeDescription;

	private BigDecimal adjustedChargeAmount;

	public BillingHistoryAdjustment() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; swapping the two reads would
	 * misread the parcel.
	 */
	public BillingHistoryAdjustment(Parcel in) {
		EnhancedParcel parcel = new EnhancedParcel(in);
		adjustedChargeDescription = in.readString();
		adjustedChargeAmount = parcel.readBigDecimal();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		EnhancedParcel parcel = new EnhancedParcel(dest);
		dest.writeString(adjustedChargeDescription);
		parcel.writeBigDecimal(adjustedChargeAmount);
	}

	/**
	 * Parcel readers use this to rebuild instances, including the readTypedList call in
	 * BillingHistoryOverview.
	 */
	public static final Creator<BillingHistoryAdjustment> CREATOR = new Creator<BillingHistoryAdjustment>() {
		@Override
		public BillingHistoryAdjustment createFromParcel(Parcel in) {
			return new BillingHistoryAdjustment(in);
		}

		@Override
		public BillingHistoryAdjustment[] newArray(int size) {
			return new BillingHistoryAdjustment[size];
		}
	};

	public String getAdjustedChargeDescription() {
		return adjustedChargeDescription;
	}

	public void setAdjustedChargeDescription(
			String adjustedChargeDescription) {
		this.adjustedChargeDescription = adjustedChargeDescription;
	}

	public BigDecimal getAdjustedChargeAmount() {
		return adjustedChargeAmount;
	}

	public void setAdjustedChargeAmount(BigDecimal adjustedChargeAmount) {
		this.adjustedChargeAmount = adjustedChargeAmount;
	}

}
