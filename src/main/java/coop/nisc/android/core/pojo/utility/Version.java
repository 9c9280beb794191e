/*
 * Holds one application's version record: minimum supported and current integer versions, the
 * application name, and version and revision strings. Gson fills it from JSON keys renamed by the
 * annotations. The Parcel constructor reads the five fields in the same order writeToParcel writes
 * them.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {
    @SerializedName("minimumSupported")
    private int minimumVersion;

    @SerializedName("current")
    private int currentVersion;

    /**
     * Has no annotation, so Gson uses the JSON key "application". CoopConfiguration.getVersion
     * matches on this value ignoring case and dereferences it, so it must not be null there.
     */
    private String application;

    @SerializedName("version")
    private String applicationVersion;

    @SerializedName("revision")
    private String applicationRevision;

    public Version() {
    }

    /**
     * The order must match writeToParcel: the two ints, then the three strings.
     */
    Version(Parcel parcel) {
        minimumVersion = parcel.readInt();
        currentVersion = parcel.readInt();
        application = parcel.readString();
        applicationVersion = parcel.readString();
        applicationRevision = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minimumVersion);
        dest.writeInt(currentVersion);
        dest.writeString(application);
        dest.writeString(applicationVersion);
        dest.writeString(applicationRevision);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used whenever a Version is read back from a Parcel, including the entries of
     * CoopConfiguration's versions list.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    public int getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(int minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationRevision() {
        return applicationRevision;
    }

    public void setApplicationRevision(String applicationRevision) {
        this.applicationRevision = applicationRevision;
    }
}
