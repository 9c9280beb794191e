/*
 * Identifies one account by customer number, account number and provider, together with its system
 * of record, enterprise and company ids, a SystemId and a map of string links. It is a mutable
 * bean with a copy constructor, Parcelable support through CREATOR and writeToParcel, and
 * field-based equality and hashing. toString and toUniqueString build two text forms of the number
 * and provider triple.
 */
package coop.nisc.android.core.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;

import java.util.HashMap;
import java.util.Map;

public class AccountId implements Parcelable {

    private Long custNbr;
    private Long acctNbr;

    private String provider;

    /**
     * String keys for the customer number, account number and provider; the class itself never
     * reads them.
     */
    public static final String COLOUMN_NAME_CUST_NBR = "cust_nbr";
    public static final String COLOUMN_NAME_ACCOUNT_NUMBER = "account_number";
    public static final String COLOUMN_NAME_PROVIDER = "provider";


    private SystemOfRecord systemOfRecord;
    private String enterpriseId;
    private String companyId;


    /**
     * Starts as an empty map, so an instance from the no-arg constructor, or a copy of null, holds
     * a non-null links map until setLinks or unparcelling replaces it.
     */
    private Map<String, String> links = new HashMap<>();
    private SystemId systemID;


    public AccountId() {
    }

    /**
     * A null source yields an instance like the no-arg one. Otherwise every field is taken over,
     * but links is the same map object as the source's, so puts through either instance show in
     * both. systemID is a new SystemId built from the source's.
     */
    public AccountId(final AccountId obj){
        if (obj != null) {
            this.custNbr = obj.custNbr;
            this.acctNbr = obj.acctNbr;
            this.provider = obj.provider;
            this.links = obj.links;
            this.systemID = new SystemId(obj.systemID);
            this.systemOfRecord = obj.systemOfRecord;
            this.enterpriseId = obj.enterpriseId;
            this.companyId = obj.companyId;
        }
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"RedundantCast", "unchecked"})
    protected AccountId(Parcel in) {
        // Reads the eight fields in exactly the order writeToParcel writes them. readValue and
        // writeValue carry a type tag, so a null customer or account number survives the round
        // trip as null.
        this.custNbr = (Long) in.readValue(Long.class.getClassLoader());
        this.acctNbr = (Long) in.readValue(Long.class.getClassLoader());
        this.provider = in.readString();
        this.links = in.readHashMap(Map.class.getClassLoader());
        this.systemID = in.readParcelable(SystemId.class.getClassLoader());
        this.systemOfRecord = (SystemOfRecord) in.readSerializable();
        this.enterpriseId = in.readString();
        this.companyId = in.readString();
    }

    public static final Creator<AccountId> CREATOR = new Creator<AccountId>() {
        @Override
        public AccountId createFromParcel(Parcel source) {
            return new AccountId(source);
        }

        @Override
        public AccountId[] newArray(int size) {
            return new AccountId[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.custNbr);
        dest.writeValue(this.acctNbr);
        dest.writeString(this.provider);
        dest.writeMap(this.links);
        dest.writeParcelable(this.systemID, flags);
        dest.writeSerializable(this.systemOfRecord);
        dest.writeString(this.enterpriseId);
        dest.writeString(this.companyId);
    }

    public Long getCustNbr() {
        return custNbr;
    }

    public void setCustNbr(Long custNbr) {
        this.custNbr = custNbr;
    }

    public Long getAcctNbr() {
        return acctNbr;
    }

    public void setAcctNbr(Long acctNbr) {
        this.acctNbr = acctNbr;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public SystemOfRecord getSystemOfRecord() {
        return systemOfRecord;
    }

    public void setSystemOfRecord(SystemOfRecord systemOfRecord) {
        this.systemOfRecord = systemOfRecord;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Map<String, String> getLinks() {
        return links;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    public SystemId getSystemID() {
        return systemID;
    }

    public void setSystemID(SystemId systemID) {
        this.systemID = systemID;
    }

    @Override
    public String toString() {
        // Joins the three key fields with slashes, for example 12/345/ABC; a null field prints as
        // null.
        return custNbr + "/" + acctNbr + "/" + provider;
    }

    public String toUniqueString() {
        // The empty strings make + concatenate instead of adding the two Longs, so custNbr 12,
        // acctNbr 345 and provider ABC give 12345ABC rather than 357ABC.
        return custNbr + "" + acctNbr + "" + provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountId accountId = (AccountId) o;

        // Compares seven fields null-safely and leaves out links, so two ids that differ only in
        // their links are equal.
        if (acctNbr != null ? !acctNbr.equals(accountId.acctNbr) : accountId.acctNbr != null) return false;
        if (custNbr != null ? !custNbr.equals(accountId.custNbr) : accountId.custNbr != null) return false;
        if (provider != null ? !provider.equals(accountId.provider) : accountId.provider != null) return false;
        if (systemOfRecord != null ? !systemOfRecord.equals(accountId.systemOfRecord) : accountId.systemOfRecord != null) return false;
        if (enterpriseId != null ? !enterpriseId.equals(accountId.enterpriseId) : accountId.enterpriseId != null) return false;
        if (companyId != null ? !companyId.equals(accountId.companyId) : accountId.companyId != null) return false;
        return systemID != null ? systemID.equals(accountId.systemID) : accountId.systemID == null;

    }

    @Override
    public int hashCode() {
        // Folds the same seven fields that equals compares, using the usual multiply-by-31 step,
        // with a null field contributing 0, mirroring equals field for field.
        int result = custNbr != null ? custNbr.hashCode() : 0;
        result = 31 * result + (acctNbr != null ? acctNbr.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (systemOfRecord != null ? systemOfRecord.hashCode() : 0);
        result = 31 * result + (enterpriseId != null ? enterpriseId.hashCode() : 0);
        result = 31 * result + (companyId != null ? companyId.hashCode() : 0);
        result = 31 * result + (systemID != null ? systemID.hashCode() : 0);
        return result;
    }
}
