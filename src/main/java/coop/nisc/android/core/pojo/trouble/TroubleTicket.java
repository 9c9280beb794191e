/*
 * Holds a trouble ticket's fields, filled either from JSON or from a Parcel through CREATOR. The
 * SerializedName annotations map JSON keys onto fields with different names. writeToParcel and
 * createFromParcel share one fixed field order, and that order must also match the
 * nineteen-argument constructor, because the values read are passed straight in as arguments.
 * Equality and hashing use the ticket number alone, so two copies of one ticket with different
 * status or comments count as one in sets and maps.
 */
package coop.nisc.android.core.pojo.trouble;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds all the data for a trouble ticket.
 */
public class TroubleTicket implements Parcelable {

    public static final Parcelable.Creator<TroubleTicket> CREATOR
            = new Parcelable.Creator<TroubleTicket>() {

        // Each read is positional and typed and must line up one for one with the calls in
        // writeToParcel. Reading a long where a string was written misaligns every later read.
        public TroubleTicket createFromParcel(Parcel in) {
            return new TroubleTicket(in.readString(), in.readLong(), in.readString(),
                    in.readLong(), in.readString(), in.readLong(), in.readString(),
                    in.readString(), in.readString(), (Boolean) in.readValue(Boolean.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readLong(), in.readString(), in.readString(),
                    in.readString());
        }

        public TroubleTicket[] newArray(int size) {
            return new TroubleTicket[size];
        }
    };

    /**
     * A field with SerializedName takes its value from the JSON key named in the annotation.
     * Unannotated fields such as createDtTm, serviceType, companyComments and serviceAddress match
     * keys spelled exactly like the field.
     */
    @SerializedName("acctNbr")
    private long accountNbr;
    @SerializedName("agmtIdNbr")
    private String agreement;
    private long createDtTm;
    @SerializedName("location")
    private String servicePoint;

    private String serviceType;

    @SerializedName("tmInternalStatCd")
    private String statusCd;

    @SerializedName("tmTcktNbr")
    private long ticketNbr;

    @SerializedName("description")
    private String accountDesc;

    @SerializedName("tmSubRptCd")
    private String subReportCd;

    @SerializedName("apptDtTm")
    private long appointmentDtTm;

    @SerializedName("custComments")
    private String customerComments;

    private String companyComments;

    @SerializedName("contactAgmtIdNbr")
    private String reportByContactNumber;

    @SerializedName("rptByNm")
    private String reportByName;

    /**
     * Read from the JSON key requestCallBackSw; if that key is missing, the primitive stays false.
     */
    @SerializedName("requestCallBackSw")
    private boolean requestCallBack;

    private String serviceAddress;
    private String unit;
    private String unitType;
    private String tmStatCdDesc;

    /**
     * Leaves every long at 0, the boolean false and every string null, so Gson can create an
     * instance here before it sets fields from JSON.
     */
    public TroubleTicket(){}

    /**
     * The parameters are in alphabetical field order, accountDesc, accountNbr, agreement and so
     * on, except that tmStatCdDesc comes last. This is not declaration order, and createFromParcel
     * relies on this exact sequence.
     */
    public TroubleTicket(String accountDesc, long accountNbr, String agreement,
                         long appointmentDtTm, String companyComments, long createDtTm,
                         String customerComments, String reportByContactNumber, String reportByName,
                         boolean requestCallBack, String serviceAddress, String servicePoint,
                         String serviceType, String statusCd, String subReportCd, long ticketNbr,
                         String unit, String unitType, String tmStatCdDesc) {
        this.accountDesc = accountDesc;
        this.accountNbr = accountNbr;
        this.agreement = agreement;
        this.appointmentDtTm = appointmentDtTm;
        this.companyComments = companyComments;
        this.createDtTm = createDtTm;
        this.customerComments = customerComments;
        this.reportByContactNumber = reportByContactNumber;
        this.reportByName = reportByName;
        this.requestCallBack = requestCallBack;
        this.serviceAddress = serviceAddress;
        this.servicePoint = servicePoint;
        this.serviceType = serviceType;
        this.statusCd = statusCd;
        this.subReportCd = subReportCd;
        this.ticketNbr = ticketNbr;
        this.unit = unit;
        this.unitType = unitType;
        this.tmStatCdDesc = tmStatCdDesc;
    }

    public long getAccountNbr() {
        return accountNbr;
    }

    public void setAccountNbr(long accountNbr) {
        this.accountNbr = accountNbr;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public long getCreateDtTm() {
        return createDtTm;
    }

    public void setCreateDtTm(long createDtTm) {
        this.createDtTm = createDtTm;
    }

    public String getServicePoint() {
        return servicePoint;
    }

    public void setServicePoint(String servicePoint) {
        this.servicePoint = servicePoint;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public long getTicketNbr() {
        return ticketNbr;
    }

    public void setTicketNbr(long ticketNbr) {
        this.ticketNbr = ticketNbr;
    }

    public String getAccountDesc() {
        return accountDesc;
    }

    public void setAccountDesc(String accountDesc) {
        this.accountDesc = accountDesc;
    }

    public String getSubReportCd() {
        return subReportCd;
    }

    public void setSubReportCd(String subReportCd) {
        this.subReportCd = subReportCd;
    }

    public long getAppointmentDtTm() {
        return appointmentDtTm;
    }

    public void setAppointmentDtTm(long appointmentDtTm) {
        this.appointmentDtTm = appointmentDtTm;
    }

    public String getCompanyComments() {
        return companyComments;
    }

    public void setCompanyComments(String companyComments) {
        this.companyComments = companyComments;
    }

    public String getCustomerComments() {
        return customerComments;
    }

    public void setCustomerComments(String customerComments) {
        this.customerComments = customerComments;
    }

    public String getReportByContactNumber() {
        return reportByContactNumber;
    }

    public void setReportByContactNumber(String reportByContactNumber) {
        this.reportByContactNumber = reportByContactNumber;
    }

    public String getReportByName() {
        return reportByName;
    }

    public void setReportByName(String reportByName) {
        this.reportByName = reportByName;
    }

    public boolean requestCallBack() {
        return requestCallBack;
    }

    public void setRequestCallBack(boolean requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTmStatCdDesc() {
        return tmStatCdDesc;
    }

    public void setTmStatCdDesc(String tmStatCdDesc) {
        this.tmStatCdDesc = tmStatCdDesc;
    }

    @Override
    public boolean equals(Object o) {
        // If the object is compared with itself then return true
        if (this == o) return true;
        // Check if object is an instance of TroubleTicket or not
        if (!(o instanceof TroubleTicket)) return false;
        // Typecast o to TroubleTicket so that we can compare data members
        TroubleTicket ticket = (TroubleTicket) o;
        // A ticket made with the empty constructor and never given a number has ticketNbr 0, so
        // all such tickets are equal to each other.
        return ticketNbr == ticket.ticketNbr;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ticket number into an int by XORing its high half into its low half, as
        // Long.hashCode does. For example, 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003,
        // whose low 32 bits are 3.
        return (int) (ticketNbr ^ (ticketNbr >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with createFromParcel: string, long, string, long,
        // string, long, three strings, the Boolean value, five strings, a long, then three
        // strings.
        dest.writeString(accountDesc);
        dest.writeLong(accountNbr);
        dest.writeString(agreement);
        dest.writeLong(appointmentDtTm);
        dest.writeString(companyComments);
        dest.writeLong(createDtTm);
        dest.writeString(customerComments);
        dest.writeString(reportByContactNumber);
        dest.writeString(reportByName);
        // The flag is written as a boxed Boolean through writeValue, which puts a type tag before
        // the value. createFromParcel must therefore read it back with readValue and a cast, not
        // with a plain primitive read.
        dest.writeValue(requestCallBack);
        dest.writeString(serviceAddress);
        dest.writeString(servicePoint);
        dest.writeString(serviceType);
        dest.writeString(statusCd);
        dest.writeString(subReportCd);
        dest.writeLong(ticketNbr);
        dest.writeString(unit);
        dest.writeString(unitType);
        dest.writeString(tmStatCdDesc);
    }
}
