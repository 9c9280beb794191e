/*
 * Holds the server's reply to a login: a status string, an optional message, user details, and a
 * two-factor message and method. It is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * rebuilds instances through that constructor.
 */
package coop.nisc.android.core.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.userprofile.UserDetails;

/**
 * Represents a login response back from the server.
 */
public class LoginResponse implements Parcelable {

    /**
     * Raw status text from the server, meant to be compared against the constants in
     * LoginResponseStatuses.
     */
    private String status;
    private String message;
    private UserDetails userDetails;
    private String twoFactorMessage;
    private String twoFactorMethod;

    public LoginResponse() {

    }

    /**
     * The two-factor fields are never set by a constructor, only through their setters.
     */
    public LoginResponse(String status, UserDetails userDetails) {
        this.status = status;
        this.userDetails = userDetails;
    }

    public LoginResponse(String status, UserDetails userDetails, String message) {
        this.status = status;
        this.userDetails = userDetails;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getTwoFactorMessage() {
        return twoFactorMessage;
    }

    public void setTwoFactorMessage(String twoFactorMessage) {
        this.twoFactorMessage = twoFactorMessage;
    }

    public String getTwoFactorMethod() {
        return twoFactorMethod;
    }

    public void setTwoFactorMethod(String twoFactorMethod) {
        this.twoFactorMethod = twoFactorMethod;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fields are written in the order status, message, userDetails, twoFactorMessage,
        // twoFactorMethod; reading them in any other order would swap values.
        dest.writeString(status);
        dest.writeString(message);
        dest.writeParcelable(userDetails, flags);
        dest.writeString(twoFactorMessage);
        dest.writeString(twoFactorMethod);
    }

    public LoginResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
        // Passing UserDetails' class loader lets the nested Parcelable's class be resolved when
        // reading.
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
        twoFactorMessage = in.readString();
        twoFactorMethod = in.readString();
    }

    public static final Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
