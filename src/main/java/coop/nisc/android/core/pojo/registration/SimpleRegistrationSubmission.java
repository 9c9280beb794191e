/*
 * Carries a registration request between Android components as a Parcelable: an email, the user's
 * previous username and password, and answers keyed by hint. writeToParcel and the protected
 * Parcel constructor must handle the four fields in the same order, because CREATOR relies on that
 * constructor to rebuild the object. equals and hashCode cover all four fields and treat two null
 * fields as equal.
 */
package coop.nisc.android.core.pojo.registration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SimpleRegistrationSubmission implements Parcelable {
    private static final long serialVersionUID = 1L;

    private String email;
    private String oldUsername;
    private String oldPassword;
    private Map<String, String> hintAnswerMap;

    public SimpleRegistrationSubmission(String email, String oldUsername, String oldPassword,
            Map<String, String> hintAnswerMap) {
        this.email = email;
        this.oldUsername = oldUsername;
        this.oldPassword = oldPassword;
        this.hintAnswerMap = hintAnswerMap;
    }

    public SimpleRegistrationSubmission() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Map<String, String> getHintAnswerMap() {
        return hintAnswerMap;
    }

    public void setHintAnswerMap(Map<String, String> hintAnswerMap) {
        this.hintAnswerMap = hintAnswerMap;
    }

    public String getOldUsername() {
        return this.oldUsername;
    }

    public void setOldUsername(String oldUsername) {
        this.oldUsername = oldUsername;
    }

    public String getOldPassword() {
        return this.oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SimpleRegistrationSubmission that = (SimpleRegistrationSubmission) o;

        if (email != null ? !email.equals(that.email) : that.email != null)
            return false;
        if (oldUsername != null ? !oldUsername.equals(that.oldUsername) : that.oldUsername != null)
            return false;
        if (oldPassword != null ? !oldPassword.equals(that.oldPassword) : that.oldPassword != null)
            return false;
        // Map.equals compares entries, so a HashMap and a TreeMap holding the same pairs are
        // equal.
        return hintAnswerMap != null ? hintAnswerMap.equals(that.hintAnswerMap) : that.hintAnswerMap == null;

    }

    @Override
    public int hashCode() {
        // Each null field contributes 0 and each step multiplies by 31, which keeps the result
        // consistent with equals. For example, with only email "a" set, the result is 97·31³ =
        // 2,889,727.
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (oldUsername != null ? oldUsername.hashCode() : 0);
        result = 31 * result + (oldPassword != null ? oldPassword.hashCode() : 0);
        result = 31 * result + (hintAnswerMap != null ? hintAnswerMap.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (email, oldUsername, oldPassword, then the map) must match the read
        // order in the Parcel constructor. writeString accepts null.
        dest.writeString(this.email);
        dest.writeString(this.oldUsername);
        dest.writeString(this.oldPassword);
        dest.writeMap(this.hintAnswerMap);
    }

    protected SimpleRegistrationSubmission(Parcel in) {
        this.email = in.readString();
        this.oldUsername = in.readString();
        this.oldPassword = in.readString();
        // readMap fills an existing map rather than returning one, so a fresh HashMap is created
        // first. After unparcelling, the map is a HashMap whatever Map type was written.
        this.hintAnswerMap = new HashMap<>();
        // String's class loader is enough because the keys and values are strings.
        in.readMap(this.hintAnswerMap, String.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray lets it build
     * arrays of them.
     */
    public static final Parcelable.Creator<SimpleRegistrationSubmission> CREATOR = new Parcelable.Creator<SimpleRegistrationSubmission>() {
        @Override
        public SimpleRegistrationSubmission createFromParcel(Parcel source) {
            return new SimpleRegistrationSubmission(source);
        }

        @Override
        public SimpleRegistrationSubmission[] newArray(int size) {
            return new SimpleRegistrationSubmission[size];
        }
    };
}
