/*
 * Holds a device together with an application string and an application id. You can fill it
 * through the setters or through the nested Builder. equals and hashCode compare all three fields,
 * and a null only matches a null. That lets instances serve as map keys or set members, as long as
 * they are not changed after insertion.
 */
package coop.nisc.android.core.pojo.device;

public class DeviceRegistration {

    private Device   device;
    private String            application;
    private String            applicationId;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to a base instance with the
        // same fields.
        if (!(o instanceof DeviceRegistration)) return false;
        DeviceRegistration that = (DeviceRegistration) o;
        if (application != null ? !application.equals(that.application) : that.application != null) return false;
        if (applicationId != null ? !applicationId.equals(that.applicationId) : that.applicationId != null) {
            return false;
        }
        return device != null ? device.equals(that.device) : that.device == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, using the usual 31 multiplier; an
        // instance with every field null hashes to 0.
        int result = (device != null ? device.hashCode() : 0);
        result = 31 * result + (application != null ? application.hashCode() : 0);
        result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
        return result;
    }

    /**
     * The builder creates one instance up front and writes fields straight into it. build
     * therefore returns that same object every time, and any builder call made after build changes
     * the object already handed out.
     */
    public static class Builder {
        private DeviceRegistration registration = new DeviceRegistration();

        public Builder device(Device device) {
            registration.device = device;
            return this;
        }

        public Builder application(String application) {
            registration.application = application;
            return this;
        }

        public Builder applicationId(String applicationId) {
            registration.applicationId = applicationId;
            return this;
        }

        public DeviceRegistration build() {
            return registration;
        }
    }
}
