/*
 * Pairs a service location id with the previous and present read timestamps from the JSON keys
 * lastBillPrevReadDtTm and lastBillPresReadDtTm. It is carried as a Parcel and compared by value.
 * The timestamps are nullable Longs: Gson and the Parcel constructor can leave them null, while
 * the setters replace null with 0.
 */
package coop.nisc.android.core.pojo.bill;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.pojo.servicelocation.ServiceLocationId;
import coop.nisc.android.core.util.EnhancedParcel;

final public class BillingHistoryServiceLocation implements Parcelable {

	/**
	 * Package-private fields, which Gson writes directly rather than through the setters.
	 */
	ServiceLocationId id;

	@SerializedName("lastBillPrevReadDtTm")
	Long previousReadDateTime;

	@SerializedName("lastBillPresReadDtTm")
	Long presentReadDateTime;

	public BillingHistoryServiceLocation() {

	}

	/**
	 * Reads id, then previous, then present, matching writeToParcel. The id needs
	 * ServiceLocationId's class loader so its CREATOR can be found.
	 */
	BillingHistoryServiceLocation(Parcel in) {
		EnhancedParcel parcel = new EnhancedParcel(in);
		id = in.readParcelable(ServiceLocationId.class.getClassLoader());
		previousReadDateTime = parcel.readNullableLong();
		presentReadDateTime = parcel.readNullableLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		EnhancedParcel parcel = new EnhancedParcel(dest);
		dest.writeParcelable(id, flags);
		parcel.writeNullableLong(previousReadDateTime);
		parcel.writeNullableLong(presentReadDateTime);
	}

	public static final Creator<BillingHistoryServiceLocation> CREATOR = new Creator<BillingHistoryServiceLocation>() {
		@Override
		public BillingHistoryServiceLocation createFromParcel(Parcel in) {
			return new BillingHistoryServiceLocation(in);
		}

		@Override
		public BillingHistoryServiceLocation[] newArray(int size) {
			return new BillingHistoryServiceLocation[size];
		}
	};

	public ServiceLocationId getId() {
		return id;
	}

	public void setId(ServiceLocationId id) {
		this.id = id;
	}

	public Long getPreviousReadDateTime() {
		return previousReadDateTime;
	}

	public void setPreviousReadDateTime(Long previousReadDateTime) {
		// Null becomes 0 here. An instance set with null therefore does not equal one whose field
		// is still null, such as one built by Gson with the key absent.
		this.previousReadDateTime = previousReadDateTime == null ? 0l : previousReadDateTime;
	}

	public Long getPresentReadDateTime() {
		return presentReadDateTime;
	}

	public void setPresentReadDateTime(Long presentReadDateTime) {
		this.presentReadDateTime = presentReadDateTime == null ? 0l : presentReadDateTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		if (o == null || getClass() != o.getClass()) { return false; }

		BillingHistoryServiceLocation that = (BillingHistoryServiceLocation) o;

		// Each field is compared null-safely: two nulls match, but a null and a value do not.
		if (id != null ? !id.equals(that.id) : that.id != null) { return false; }
		if (previousReadDateTime != null ? !previousReadDateTime.equals(that.previousReadDateTime) : that.previousReadDateTime != null) { return false; }
		return presentReadDateTime != null ? presentReadDateTime.equals(that.presentReadDateTime) : that.presentReadDateTime == null;
	}

	@Override
	public int hashCode() {
		// Uses 0 for a null field and folds the fields with 31, covering the same fields that
		// equals checks.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (previousReadDateTime != null ? previousReadDateTime.hashCode() : 0);
		result = 31 * result + (presentReadDateTime != null ? presentReadDateTime.hashCode() : 0);
		return result;
	}
}
