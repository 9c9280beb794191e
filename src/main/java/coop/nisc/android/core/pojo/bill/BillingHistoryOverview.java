/*
 * Models one billing-history entry: customer and account numbers, a billing timestamp, original,
 * adjustment and adjusted amounts, two flags, a billing period and per-service-location readings.
 * Gson fills it, and it is passed as a Parcel. The nested adjustment and service-location lists
 * and the period are written into the same Parcel through their own CREATORs. The Parcel
 * constructor and writeToParcel must list the fields in the same order. compareTo orders entries
 * by billingDateTimestamp, newest first.
 */
package coop.nisc.android.core.pojo.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BillingHistoryOverview implements Parcelable, Comparable<BillingHistoryOverview> {

	private String custNbr;

	private String acctNbr;

	private Long billingDateTimestamp;

	private BigDecimal originalBillAmount;

	private String pdfBillUrl;

	private BigDecimal totalAdjustments;

	/**
	 * Initialized here because the Parcel constructor fills this existing list with readTypedList
	 * instead of assigning a new one; the setter replaces it with whatever list it is given.
	 */
	private List<BillingHistoryAdjustment> billingHistoryAdjustments = new ArrayList<>();

	private BigDecimal adjustedBillAmount;

	private boolean billInsertsExist;

	/**
	 * Defaults to true. Gson builds through the no-argument constructor, which keeps this
	 * initializer, so an entry whose JSON lacks showViewBillLink still shows the link.
	 */
	@SerializedName("showViewBillLink")
	private boolean showViewBillExists = true;

	@SerializedName("billPeriod")
	private BillingHistoryPeriod billingHistoryPeriod;

	@SerializedName("servLocs")
	private List<BillingHistoryServiceLocation> serviceLocations = new ArrayList<>();

	private String billProcessUuid;

	public BillingHistoryOverview() {
	}

	/**
	 * Package-private; other code gets instances through CREATOR. Each read mirrors the write at
	 * the same position in writeToParcel, so a new field must be added to both at the same place.
	 */
	BillingHistoryOverview(Parcel in) {
		EnhancedParcel parcel = new EnhancedParcel(in);
		custNbr = in.readString();
		acctNbr = in.readString();
		// Use the EnhancedParcel helper that matches the one writeToParcel uses for this field.
		billingDateTimestamp = parcel.readNullableLong();
		originalBillAmount = parcel.readBigDecimal();
		pdfBillUrl = in.readString();
		totalAdjustments = parcel.readBigDecimal();
		in.readTypedList(billingHistoryAdjustments, BillingHistoryAdjustment.CREATOR);
		adjustedBillAmount = parcel.readBigDecimal();
		billInsertsExist = parcel.readBoolean();
		showViewBillExists = parcel.readBoolean();
		// Passes BillingHistoryPeriod's class loader so the framework can find that class and its
		// CREATOR.
		billingHistoryPeriod = in.readParcelable(BillingHistoryPeriod.class.getClassLoader());
		in.readTypedList(serviceLocations, BillingHistoryServiceLocation.CREATOR);
		billProcessUuid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		EnhancedParcel parcel = new EnhancedParcel(dest);
		dest.writeString(custNbr);
		dest.writeString(acctNbr);
		parcel.writeNullableLong(billingDateTimestamp);
		parcel.writeBigDecimal(originalBillAmount);
		dest.writeString(pdfBillUrl);
		parcel.writeBigDecimal(totalAdjustments);
		dest.writeTypedList(billingHistoryAdjustments);
		parcel.writeBigDecimal(adjustedBillAmount);
		parcel.writeBoolean(billInsertsExist);
		parcel.writeBoolean(showViewBillExists);
		dest.writeParcelable(billingHistoryPeriod, flags);
		dest.writeTypedList(serviceLocations);
		dest.writeString(billProcessUuid);
	}

	public static final Creator<BillingHistoryOverview> CREATOR = new Creator<BillingHistoryOverview>() {
		@Override
		public BillingHistoryOverview createFromParcel(Parcel in) {
			return new BillingHistoryOverview(in);
		}

		@Override
		public BillingHistoryOverview[] newArray(int size) {
			return new BillingHistoryOverview[size];
		}
	};

	public String getCustNbr() {
		return custNbr;
	}

	public void setCustNbr(String custNbr) {
		this.custNbr = custNbr;
	}

	public String getAcctNbr() {
		return acctNbr;
	}

	public void setAcctNbr(String acctNbr) {
		this.acctNbr = acctNbr;
	}

	public Long getBillingDateTimestamp() {
		return billingDateTimestamp;
	}

	public void setBillingDateTimestamp(Long billingDateTimestamp) {
		this.billingDateTimestamp = billingDateTimestamp;
	}

	public BigDecimal getOriginalBillAmount() {
		return originalBillAmount;
	}

	public void setOriginalBillAmount(BigDecimal originalBillAmount) {
		this.originalBillAmount = originalBillAmount;
	}

	public String getPdfBillUrl() {
		return pdfBillUrl;
	}

	public void setPdfBillUrl(String pdfBillUrl) {
		this.pdfBillUrl = pdfBillUrl;
	}

	public BigDecimal getTotalAdjustments() {
		return totalAdjustments;
	}

	public void setTotalAdjustments(BigDecimal totalAdjustments) {
		this.totalAdjustments = totalAdjustments;
	}

	/**
	 * Returns the field itself, so a caller that modifies the list changes this entry.
	 */
	public List<BillingHistoryAdjustment> getBillingHistoryAdjustments() {
		return billingHistoryAdjustments;
	}

	public void setBillingHistoryAdjustments(
			List<BillingHistoryAdjustment> billingHistoryAdjustments) {
		this.billingHistoryAdjustments = billingHistoryAdjustments;
	}

	public BigDecimal getAdjustedBillAmount() {
		return adjustedBillAmount;
	}

	public void setAdjustedBillAmount(
			BigDecimal adjustedBillAmount) {
		this.adjustedBillAmount = adjustedBillAmount;
	}

	public boolean getBillInsertsExist() {
		return billInsertsExist;
	}

	public void setBillInsertsExist(boolean billInsertsExist) {
		this.billInsertsExist = billInsertsExist;
	}

	public boolean showViewBillExists() {
		return showViewBillExists;
	}

	public void setShowViewBillExists(boolean showViewBillExists) {
		this.showViewBillExists = showViewBillExists;
	}

	public BillingHistoryPeriod getBillingHistoryPeriod() {
		return billingHistoryPeriod;
	}

	public void setBillingHistoryPeriod(BillingHistoryPeriod billingHistoryPeriod) {
		this.billingHistoryPeriod = billingHistoryPeriod;
	}

	public List<BillingHistoryServiceLocation> getServiceLocations() {
		return serviceLocations;
	}

	public void setServiceLocations(List<BillingHistoryServiceLocation> serviceLocations) {
		this.serviceLocations = serviceLocations;
	}

	public String getBillProcessUuid() {
		return billProcessUuid;
	}

	public void setBillProcessUuid(String billProcessUuid) {
		this.billProcessUuid = billProcessUuid;
	}

	/**
	 * Sorts in descending order of billingDateTimestamp. If this entry has 200 and the other has
	 * 100, then 200 > 100 returns -1, so this entry comes first. Equal timestamps return 0. Both
	 * timestamps must be non-null, because equals is called on this one and the comparison unboxes
	 * both.
	 */
	@Override
	public int compareTo(BillingHistoryOverview billingHistoryOverview) {
		if ( this.billingDateTimestamp.equals(billingHistoryOverview.billingDateTimestamp)) {
			return 0;
		}
		return this.billingDateTimestamp > billingHistoryOverview.billingDateTimestamp ? -1 : 1;
	}
}
