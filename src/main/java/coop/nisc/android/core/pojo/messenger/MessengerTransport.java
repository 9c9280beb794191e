/*
 * Describes one messaging transport, a MessengerTransportType plus an address, that can travel
 * through a Parcel. getAddress lowercases the stored address unless the type reports itself case
 * sensitive. getFormattedAddress additionally passes SMS and IVR addresses through phone-number
 * formatting. equals and hashCode use the stored address exactly as given.
 */
package coop.nisc.android.core.pojo.messenger;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilString;

public class MessengerTransport implements Parcelable {
    private MessengerTransportType type;
    /**
     * Protected so subclasses can set the raw address; reading through getAddress gives the
     * case-normalized form.
     */
    protected String address;

    public MessengerTransport() {
    }

    public MessengerTransport(MessengerTransportType type) {
        this.type = type;
    }

    public MessengerTransport(MessengerTransportType type, String address) {
        this.type = type;
        this.address = address;
    }

    /**
     * Reads the type, then the address, in the same order writeToParcel writes them; the type goes
     * through the EnhancedParcel enum helper on both sides.
     */
    protected MessengerTransport(Parcel in) {
        type = new EnhancedParcel(in).readEnum(MessengerTransportType.class);
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new EnhancedParcel(dest).writeEnum(type);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessengerTransport> CREATOR = new Creator<MessengerTransport>() {
        @Override
        public MessengerTransport createFromParcel(Parcel in) {
            return new MessengerTransport(in);
        }

        @Override
        public MessengerTransport[] newArray(int size) {
            return new MessengerTransport[size];
        }
    };

    public MessengerTransportType getType() {
        return type;
    }

    /**
     * A null type is treated as case-insensitive, so with no type an address "Ann@Mail" comes back
     * as "ann@mail". A null address stays null.
     */
    public String getAddress() {
        if (address != null) {
            if (type == null || !type.isCaseSensitive()) {
                return address.toLowerCase();
            }
        }
        return address;
    }

    /**
     * SMS and IVR addresses are formatted as phone numbers starting from the getAddress form. Any
     * other type, or a null type, gets the plain getAddress result.
     */
    public String getFormattedAddress() {
        if (type == MessengerTransportType.SMS || type == MessengerTransportType.IVR) {
            return UtilString.formatPhoneNumber(getAddress());
        } else {
            return getAddress();
        }
    }

    @Override
    public int hashCode() {
        int result = (type != null ? type.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessengerTransport that = (MessengerTransport) o;

        // Compares the raw stored address. For a case-insensitive type, "A@x" and "a@x" are
        // therefore unequal even though getAddress returns the same string for both.
        if (type != that.type) return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }
}
