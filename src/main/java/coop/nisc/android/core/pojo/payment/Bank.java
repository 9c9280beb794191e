/*
 * Carries a bank's identifying numbers, name, address and phone as a Parcelable with read-only
 * getters. Fields are set once through the constructor. writeToParcel and the Parcel constructor
 * walk the nine fields in the same order, and the two Long fields go through writeValue so that
 * null survives the trip.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bank of a stored checking or savings payment method; the routing number identifies it.
 */
public class Bank implements Parcelable {
    /**
     * bankCd and routingNbr are boxed Longs, so either may be null; unboxing a null from getBankCd
     * or getRoutingNbr into a long throws NullPointerException.
     */
    private Long bankCd;
    private String name;
    private String addr1;
    private String addr2;
    private String city;
    private String state;
    private Long routingNbr;
    private String zip;
    private String phoneNbr;

    public Bank() {
    }

    public Bank(Long bankCd, String name, String addr1, String addr2, String city, String state, Long routingNbr, String zip, String phoneNbr) {
        this.bankCd = bankCd;
        this.name = name;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.city = city;
        this.state = state;
        this.routingNbr = routingNbr;
        this.zip = zip;
        this.phoneNbr = phoneNbr;
    }

    protected Bank(Parcel in) {
        // readValue reads the type tag that writeValue wrote before the value, so a null bankCd
        // comes back null rather than 0.
        bankCd = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        addr1 = in.readString();
        addr2 = in.readString();
        city = in.readString();
        state = in.readString();
        routingNbr = (Long) in.readValue(Long.class.getClassLoader());
        zip = in.readString();
        phoneNbr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Switching a Long field to writeLong would need readLong at the same read position and
        // could no longer carry null.
        dest.writeValue(bankCd);
        dest.writeString(name);
        dest.writeString(addr1);
        dest.writeString(addr2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeValue(routingNbr);
        dest.writeString(zip);
        dest.writeString(phoneNbr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    public Long getBankCd() {
        return bankCd;
    }

    public String getName() {
        return name;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public Long getRoutingNbr() {
        return routingNbr;
    }

    public String getZip() {
        return zip;
    }

    public String getPhoneNbr() {
        return phoneNbr;
    }
}
