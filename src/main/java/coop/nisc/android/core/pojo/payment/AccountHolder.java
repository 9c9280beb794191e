/*
 * Holds a payment's account holder name and address and carries them between screens as a
 * Parcelable. The seven fields are set only through the constructors, since there are no setters.
 * The Parcel constructor reads them in exactly the order writeToParcel writes them.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The name and address of the person a payment is made for.
 */
public class AccountHolder implements Parcelable {
    private String name;
    private String addr1;
    private String addr2;
    private String addr3;
    private String city;
    private String state;
    private String zip;

    /**
     * Leaves every field null, with no way to set them afterwards.
     */
    public AccountHolder() {
    }

    public AccountHolder(String name, String addr1, String addr2, String addr3, String city, String state, String zip) {
        this.name = name;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    /**
     * Parcel strings carry no names, so adding a field means adding its read here and its write in
     * writeToParcel at the same position; null fields come back as null.
     */
    protected AccountHolder(Parcel in) {
        name = in.readString();
        addr1 = in.readString();
        addr2 = in.readString();
        addr3 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(addr1);
        dest.writeString(addr2);
        dest.writeString(addr3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountHolder> CREATOR = new Creator<AccountHolder>() {
        @Override
        public AccountHolder createFromParcel(Parcel in) {
            return new AccountHolder(in);
        }

        @Override
        public AccountHolder[] newArray(int size) {
            return new AccountHolder[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * The street address line shown under the name.
     */
    public String getAddress() {
        // Returns addr1 only; addr2 and addr3 are reachable only through their own getters.
        return addr1;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }
}
