/*
 * Immutable pair of an account string and a service string that can move between Android
 * components as a Parcel. CREATOR passes unparcelling to the package-private Parcel constructor,
 * which reads the two strings back in the order writeToParcel wrote them.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAndService implements Parcelable {

    public static final Creator<AccountAndService> CREATOR = new Creator<AccountAndService>() {
        @Override
        public AccountAndService createFromParcel(Parcel source) {
            return new AccountAndService(source);
        }

        @Override
        public AccountAndService[] newArray(int size) {
            return new AccountAndService[size];
        }
    };
    private final String account;
    private final String service;

    public AccountAndService(String account, String service) {
        this.account = account;
        this.service = service;
    }

    /**
     * Reads account first and then service, mirroring writeToParcel; if the two orders differ,
     * each value lands in the other field with no error.
     */
    AccountAndService(Parcel source) {
        this.account = source.readString();
        this.service = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.service);
    }

    public String getAccount() {
        return account;
    }

    public String getService() {
        return service;
    }
}
