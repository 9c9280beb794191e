/*
 * Pairs a DeviceRegistration with a push token and a PushRegistrationStatus, set through setters
 * or the nested Builder. equals and hashCode cover all three fields and delegate to
 * DeviceRegistration's own equality. Two push registrations therefore match only when their device
 * registrations also match field by field.
 */
package coop.nisc.android.core.pojo.device;

public class PushRegistration {
    private DeviceRegistration      deviceRegistration;
    private String                  pushToken;
    private PushRegistrationStatus  pushRegistrationStatus;

    public DeviceRegistration getDeviceRegistration() {
        return deviceRegistration;
    }

    public void setDeviceRegistration(DeviceRegistration deviceRegistration) {
        this.deviceRegistration = deviceRegistration;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public PushRegistrationStatus getPushRegistrationStatus() {
        return pushRegistrationStatus;
    }

    public void setPushRegistrationStatus(PushRegistrationStatus pushRegistrationStatus) {
        this.pushRegistrationStatus = pushRegistrationStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushRegistration)) return false;
        PushRegistration that = (PushRegistration) o;
        // The nested device registration is compared with its equals rather than by reference, so
        // separately built but identical registrations count as equal.
        if (deviceRegistration != null ? !deviceRegistration.equals(that.deviceRegistration) : that.deviceRegistration != null)
            return false;
        // Enum constants are singletons, so an identity check is enough here, and it also treats
        // two null statuses as equal.
        if (pushRegistrationStatus != that.pushRegistrationStatus) return false;
        return pushToken != null ? pushToken.equals(that.pushToken) : that.pushToken == null;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based combination over the same three fields equals uses, so equal
        // objects always get equal hashes.
        int result = (deviceRegistration != null ? deviceRegistration.hashCode() : 0);
        result = 31 * result + (pushToken != null ? pushToken.hashCode() : 0);
        result = 31 * result + (pushRegistrationStatus != null ? pushRegistrationStatus.hashCode() : 0);
        return result;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * As in DeviceRegistration, build hands back the single instance this builder keeps writing
     * to. Reusing a builder for a second object therefore changes the first one.
     */
    public static class Builder {
        private PushRegistration pushRegistration = new PushRegistration();

        public Builder deviceRegistration(DeviceRegistration deviceRegistration) {
            pushRegistration.deviceRegistration = deviceRegistration;
            return this;
        }

        public Builder pushToken(String pushToken) {
            pushRegistration.pushToken = pushToken;
            return this;
        }

        public Builder pushRegistrationStatus(PushRegistrationStatus pushRegistrationStatus) {
            pushRegistration.pushRegistrationStatus = pushRegistrationStatus;
            return this;
        }

        public PushRegistration build() {
            return pushRegistration;
        }
    }
}
