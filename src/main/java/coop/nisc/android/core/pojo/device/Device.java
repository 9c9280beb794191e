/*
 * Value object filled only through its Builder, which writes the private fields directly. equals
 * and hashCode use id, alias and type, each of which may be null, so two devices with the same
 * three values match.
 */
package coop.nisc.android.core.pojo.device;

/**
 * The device a push registration is made for: its id, a readable alias and its platform.
 * Mutable value object, so changing a field after it is used as a HashMap or HashSet key makes it
 * unfindable there.
 */
public class Device {

    private String     id;
    private String     alias;
    private DeviceType type;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public DeviceType getType() {
        return type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass compare equal to a Device with the same fields.
        if (!(o instanceof Device)) return false;
        Device that = (Device) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (alias != null ? !alias.equals(that.alias) : that.alias != null) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    /**
     * Each setter returns the builder for chaining; a field never set stays null.
     */
    public static class Builder {
        /**
         * build() returns the instance this builder fills, as DeviceRegistration's builder does.
         */
        private Device device = new Device();

        public Builder id(String id) {
            device.id = id;
            return this;
        }

        public Builder alias(String alias) {
            device.alias = alias;
            return this;
        }

        public Builder type(DeviceType type) {
            device.type = type;
            return this;
        }

        /**
         * Calling build twice returns the same object, and setters called after build still change
         * it.
         */
        public Device build() {
            return device;
        }
    }
}
