/*
 * Immutable pairing of a domain string with a CloudEnvironment that acts as a value, since equals
 * and hashCode both use exactly those two fields. Its Parcel form writes the domain and then the
 * environment through EnhancedParcel, and they are read back in the same order.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.domain.CloudEnvironment;
import coop.nisc.android.core.util.EnhancedParcel;

public class ServiceProvider implements Parcelable {
    private final String domain;
    private final CloudEnvironment cloud;

    public ServiceProvider(String domain, CloudEnvironment cloudEnvironment) {
        this.domain = domain;
        this.cloud = cloudEnvironment;
    }

    public String getDomain() {
        return domain;
    }

    public CloudEnvironment getCloudEnvironment() {
        return cloud;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServiceProvider that = (ServiceProvider) o;

        // Null-safe comparison: two null domains count as equal, while a null and a non-null
        // domain do not.
        if (domain != null ? !domain.equals(that.domain) : that.domain != null) {
            return false;
        }
        // Compared with ==, so the result is true only when both hold the same constant or both
        // are null.
        return cloud == that.cloud;

    }

    @Override
    public int hashCode() {
        // Combines the two fields with a multiplier of 31, consistent with equals. A null field
        // counts as 0, so with both fields null the hash is 0, and with only the domain null it
        // equals cloud.hashCode().
        int result = domain != null ? domain.hashCode() : 0;
        result = 31 * result + (cloud != null ? cloud.hashCode() : 0);
        return result;
    }

    /**
     * Reads the domain before the cloud to mirror writeToParcel.
     */
    ServiceProvider(Parcel parcel) {
        final EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);
        this.domain = parcel.readString();
        this.cloud = enhancedParcel.readEnum(CloudEnvironment.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final EnhancedParcel enhancedParcel = new EnhancedParcel(dest);
        dest.writeString(domain);
        enhancedParcel.writeEnum(cloud);
    }

    public static final Creator<ServiceProvider> CREATOR = new Creator<ServiceProvider>() {
        @Override
        public ServiceProvider createFromParcel(Parcel parcel) {
            return new ServiceProvider(parcel);
        }

        @Override
        public ServiceProvider[] newArray(int size) {
            return new ServiceProvider[size];
        }
    };
}
