/*
 * Carries a service type, a report code and its description. It moves across Android components as
 * a Parcel through writeToParcel and CREATOR, and it compares equal by report code alone, so it
 * can be used as a set member or map key.
 */
package coop.nisc.android.core.pojo.trouble;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds all the lookup data for a trouble ticket.
 */
public class SubscriberReportCd implements Parcelable {

    /**
     * Rebuilds an instance by reading three strings in the order writeToParcel wrote them: service
     * type, code, then description. The reads are passed to the constructor by position, so adding
     * a field means changing the write, the read and the constructor together.
     */
    public static final Parcelable.Creator<SubscriberReportCd> CREATOR
            = new Parcelable.Creator<SubscriberReportCd>() {

        public SubscriberReportCd createFromParcel(Parcel in) {
            return new SubscriberReportCd(in.readString(), in.readString(), in.readString());
        }

        public SubscriberReportCd[] newArray(int size) {
            return new SubscriberReportCd[size];
        }

    };

    private String serviceType;
    private String subRptCd;
    private String subRptDesc;

    public SubscriberReportCd(String serviceType, String subRptCd, String subRptDesc) {
        this.serviceType = serviceType;
        this.subRptCd = subRptCd;
        this.subRptDesc = subRptDesc;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSubRptCd() {
        return subRptCd;
    }

    public void setSubRptCd(String subRptCd) {
        this.subRptCd = subRptCd;
    }

    public String getSubRptDesc() {
        return subRptDesc;
    }

    public void setSubRptDesc(String subRptDesc) {
        this.subRptDesc = subRptDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceType);
        dest.writeString(subRptCd);
        dest.writeString(subRptDesc);
    }

    @Override
    public boolean equals(Object o) {
        // If the object is compared with itself then return true
        if (this == o) return true;
        // Check if object is an instance of SubscriberReportCd or not
        if (!(o instanceof SubscriberReportCd)) return false;
        // Typecast o to SubscriberReportCd so that we can compare data members
        SubscriberReportCd subscriber = (SubscriberReportCd) o;
        // Only the report code decides equality, so two entries with the same code but different
        // service types or descriptions are equal. This agrees with hashCode below, which hashes
        // the same single field.
        return subRptCd.equals(subscriber.subRptCd);
    }

    @Override
    public int hashCode() {
        return subRptCd.hashCode();
    }

}
