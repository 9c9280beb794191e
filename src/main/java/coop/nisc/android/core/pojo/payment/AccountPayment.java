/*
 * Groups an email and a customer number with a list of per-account payment details, and parcels
 * them to pass between Android components. The list is written with writeTypedList and rebuilt
 * through AccountPaymentDetail.CREATOR, so each entry serializes itself.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountPayment implements Parcelable {

    /**
     * These fields have package access, so classes in this package can set them without the
     * setters.
     */
    String email;
    String custNbr;
    List<AccountPaymentDetail> acctPmtList;

    /**
     * Leaves every field null, the list included, until the setters fill them.
     */
    public AccountPayment() {

    }

    /**
     * Reads email, customer number, then the list, the same order writeToParcel writes them.
     */
    AccountPayment(Parcel parcel) {
        this.email = parcel.readString();
        this.custNbr = parcel.readString();
        this.acctPmtList = parcel.createTypedArrayList(AccountPaymentDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.email);
        dest.writeString(this.custNbr);
        dest.writeTypedList(this.acctPmtList);
    }

    public static final Parcelable.Creator<AccountPayment> CREATOR = new Parcelable.Creator<AccountPayment>() {

        @Override
        public AccountPayment createFromParcel(Parcel source) {
            return new AccountPayment(source);
        }

        @Override
        public AccountPayment[] newArray(int size) {
            return new AccountPayment[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustNbr() {
        return custNbr;
    }

    public void setCustNbr(String custNbr) {
        this.custNbr = custNbr;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<AccountPaymentDetail> getAcctPmtList() {
        return acctPmtList;
    }

    public void setAcctPmtList(List<AccountPaymentDetail> acctPmtList) {
        this.acctPmtList = acctPmtList;
    }
}
