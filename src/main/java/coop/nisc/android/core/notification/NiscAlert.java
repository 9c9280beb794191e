/*
 * Holds one alert's title, detail text, timestamp and type string, and lets it travel between
 * Android components as a Parcelable. Alert identity rests on the title alone, and getIcon maps
 * the type string to a drawable resource.
 */
package coop.nisc.android.core.notification;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.R;
import coop.nisc.android.core.util.UtilString;

public class NiscAlert implements Parcelable{

    /**
     * These are the type strings an alert may carry; the constructor does not check that a given
     * type is one of them.
     */
    public static final String TYPE_NORMAL = "NORMAL";
    public static final String TYPE_LOW = "LOW";
    public static final String TYPE_HIGH = "HIGH";
    public static final String TYPE_CRITICAL = "CRITICAL";

    private final String title, message, alertType;
    private final long timestamp;

    /**
     * A null or empty title is rejected with an exception before anything is stored. A title that
     * passes is stored trimmed, so " Outage " and "Outage" become the same alert.
     */
    public NiscAlert(String title, String detail, long timeStamp, String type){
        if(UtilString.isNullOrEmpty(title))
            throw new IllegalArgumentException("title may not be null or empty");

        this.title = title.trim();
        this.message = detail;
        this.timestamp = timeStamp;
        this.alertType = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return message;
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public String getType() {
        return alertType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NiscAlert aewAlert = (NiscAlert) o;
        // Equality looks only at the title, and hashCode likewise uses only the title, so equal
        // alerts always hash the same in hash-based collections.
        return title.equals(aewAlert.title);
    }

    public int getIcon(){

        // The match ignores case, so "critical" and "CRITICAL" both give red_alert, while "HIGH",
        // "LOW", "NORMAL" or a null type fall through and return -1.
        if("CRITICAL".equalsIgnoreCase(this.alertType)){
            return R.drawable.red_alert;
        }

        return -1;
    }

    public static final Creator<NiscAlert> CREATOR
            = new Creator<NiscAlert>() {
        public NiscAlert createFromParcel(Parcel in) {
            // Reads title, detail, timestamp and type in the order writeToParcel writes them. It
            // goes through the public constructor, so the title check and trim run again on every
            // unparcel.
            return new NiscAlert(in.readString(), in.readString(), in.readLong(), in.readString());
        }

        public NiscAlert[] newArray(int size) {
            return new NiscAlert[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeLong(this.timestamp);
        dest.writeString(this.alertType);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
