/*
 * Immutable pair of an outcome Status and a message. It is parceled as the enum, written through
 * EnhancedParcel, followed by the message string, and the Parcel constructor reads them back in
 * that same order.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

public class GenericStatus implements Parcelable {
    private final Status status;
    private final String message;

    public GenericStatus(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new EnhancedParcel(dest)
            .writeEnum(status);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild instances and newArray to allocate arrays.
     */
    public static final Creator<GenericStatus> CREATOR = new Creator<GenericStatus>() {
        @Override
        public GenericStatus createFromParcel(Parcel source) {
            return new GenericStatus(source);
        }

        @Override
        public GenericStatus[] newArray(int size) {
            return new GenericStatus[size];
        }
    };

    /**
     * Reached through CREATOR; status must be read before message to match writeToParcel.
     */
    GenericStatus(Parcel parcel) {
        this.status = new EnhancedParcel(parcel)
            .readEnum(Status.class);
        this.message = parcel.readString();
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public enum Status {
        SUCCESS, INVALID_PARAMS, SERVER_ERROR, VALIDATION_ERROR
    }
}
