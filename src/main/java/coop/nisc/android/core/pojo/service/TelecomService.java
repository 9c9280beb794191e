/*
 * Describes one telecom service on an account so it can be passed between Android components as a
 * Parcelable. It holds the account and agreement numbers, type and name strings, a start time
 * stored as a long, and the related customer IDs. writeToParcel and CREATOR must agree on the
 * field order.
 */
package coop.nisc.android.core.pojo.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TelecomService implements Parcelable {

	private long account;
	private long agreement;
	private String serviceType;
	private String serviceName;
	private long serviceStartDate;
	private ArrayList<Integer> customerIds;

	public TelecomService() {

	}

	public TelecomService(long account, long agreement, String serviceType, String serviceName, long serviceStartDate, ArrayList<Integer> customerIds) {
		this.account = account;
		this.agreement = agreement;
		this.serviceType = serviceType;
		this.serviceName = serviceName;
		this.serviceStartDate = serviceStartDate;
		this.customerIds = customerIds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order (account, agreement, serviceType, serviceName, serviceStartDate, customerIds)
		// must match the reads in createFromParcel.
		dest.writeLong(account);
		dest.writeLong(agreement);
		dest.writeString(serviceType);
		dest.writeString(serviceName);
		dest.writeLong(serviceStartDate);
		// The list is written as a generic value array, which readArrayList on the reading side
		// returns as an ArrayList.
		dest.writeArray(customerIds.toArray());
	}

	public long getAccount() {
		return account;
	}

	public void setAccount(long account) {
		this.account = account;
	}

	public long getAgreement() {
		return agreement;
	}

	public void setAgreement(long agreement) {
		this.agreement = agreement;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getServiceStartDate() {
		return serviceStartDate;
	}

	public void setServiceStartDate(long serviceStartDate) {
		this.serviceStartDate = serviceStartDate;
	}

	public ArrayList<Integer> getCustomerIds() {
		return customerIds;
	}

	public void setCustomerIds(ArrayList<Integer> customerIds) {
		this.customerIds = customerIds;
	}

	public static final Creator<TelecomService> CREATOR = new Creator<TelecomService>() {
		@Override
		public TelecomService createFromParcel(Parcel parcel) {
			// Java evaluates constructor arguments left to right, so the reads run in the same
			// order as the writes. Reordering these arguments or the constructor's parameters
			// breaks the mapping.
			return new TelecomService(
					parcel.readLong(),
					parcel.readLong(),
					parcel.readString(),
					parcel.readString(),
					parcel.readLong(),
					parcel.readArrayList(Integer.class.getClassLoader())
			);
		}

		@Override
		public TelecomService[] newArray(int size) {
			return new TelecomService[size];
		}
	};
}
