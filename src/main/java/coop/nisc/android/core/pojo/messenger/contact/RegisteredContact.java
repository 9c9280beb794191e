/*
 * Holds one messaging contact registration (its transport type and identifier, a subscriber id, a
 * status, and optional validation code, blocked-by, contact type and new-username values) and
 * carries it between Android components as a Parcelable. Each constructor fills a different subset
 * of fields and leaves the rest null. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. equals and hashCode both use all
 * eight fields, and a null field matches only another null.
 */
package coop.nisc.android.core.pojo.messenger.contact;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.messenger.MessengerSubscriberId;
import coop.nisc.android.core.pojo.messenger.MessengerTransport;
import coop.nisc.android.core.pojo.messenger.MessengerTransportType;
import coop.nisc.android.core.util.EnhancedParcel;

/**
 * A registered contact with a messaging platform.
 * These objects hold the information for a method of communication, including
 * a reference to the contact and its SubscriberId and Transport info.
 */
public class RegisteredContact implements Parcelable {
    private MessengerTransport transport;
    private MessengerSubscriberId subscriberId;
    private String registeredContactId;
    private RegisteredContactStatus registeredContactStatus;
    private String validationCode;
    private String blockedBy;
    private String contactType;
    private Boolean newUsername;

    /**
     * Builds the transport and subscriber id from their parts; registeredContactId,
     * validationCode, blockedBy, contactType and newUsername stay null.
     */
    public RegisteredContact(MessengerTransportType type, String identifier, String subscriberIdNbr, String subscriberIdClass, 
                             RegisteredContactStatus status) {
        this.transport = new MessengerTransport(type, identifier);
        this.subscriberId = new MessengerSubscriberId(subscriberIdNbr, subscriberIdClass);
        this.registeredContactStatus = status;
    }

    /**
     * Here contactType sits between subscriberIdNbr and subscriberIdClass; all three are Strings,
     * so swapped arguments still compile.
     */
    public RegisteredContact(MessengerTransportType type, String identifier, String subscriberIdNbr, String contactType,
                             String subscriberIdClass, RegisteredContactStatus status) {
        this.transport = new MessengerTransport(type, identifier);
        this.subscriberId = new MessengerSubscriberId(subscriberIdNbr, subscriberIdClass);
        this.registeredContactStatus = status;
        this.contactType = contactType;
    }

    /**
     * Leaves subscriberId null, which getSubscriberId then returns unchanged.
     */
    public RegisteredContact(MessengerTransportType type, String identifier, 
                             RegisteredContactStatus status) {
        this.transport = new MessengerTransport(type, identifier);
        this.registeredContactStatus = status;
    }

    /**
     * Only the id is set, so transport is null and getTransportType returns null for such an
     * object.
     */
    public RegisteredContact (String registeredContactId) {
        this.registeredContactId = registeredContactId;
    }

    protected RegisteredContact(Parcel in) {
        // The wrapper reads from the same Parcel, so its reads and the direct in.read calls share
        // one position and must keep this sequence.
        EnhancedParcel parcel = new EnhancedParcel(in);
        registeredContactId = in.readString();
        transport = in.readParcelable(MessengerTransport.class.getClassLoader());
        subscriberId = in.readParcelable(MessengerSubscriberId.class.getClassLoader());
        // The status goes through EnhancedParcel.readEnum, paired with writeEnum in writeToParcel.
        registeredContactStatus = parcel.readEnum(RegisteredContactStatus.class);
        validationCode = in.readString();
        blockedBy = in.readString();
        contactType = in.readString();
        // newUsername is boxed and goes through the nullable-Boolean reader, paired with
        // writeNullableBoolean.
        newUsername = parcel.readNullableBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel parcel = new EnhancedParcel(dest);
        // Order must match the Parcel constructor field for field; reading in any other order
        // hands each later field a value written for a different one.
        dest.writeString(registeredContactId);
        dest.writeParcelable(transport, flags);
        dest.writeParcelable(subscriberId, flags);
        parcel.writeEnum(registeredContactStatus);
        dest.writeString(validationCode);
        dest.writeString(blockedBy);
        dest.writeString(contactType);
        parcel.writeNullableBoolean(newUsername);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild objects from a Parcel; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<RegisteredContact> CREATOR = new Creator<RegisteredContact>() {
        @Override
        public RegisteredContact createFromParcel(Parcel in) {
            return new RegisteredContact(in);
        }

        @Override
        public RegisteredContact[] newArray(int size) {
            return new RegisteredContact[size];
        }
    };

    public MessengerTransport getTransport() {
        return transport;
    }

    public MessengerTransportType getTransportType() {
        // Returns null when no transport was set, for example after the id-only constructor,
        // instead of throwing.
        return transport != null ? transport.getType() : null;
    }

    public MessengerSubscriberId getSubscriberId(){
        return subscriberId;
    }

    public String getRegisteredContactId() {
        return registeredContactId;
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getBlockedBy() {
        return blockedBy;
    }

    public void setBlockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public RegisteredContactStatus getRegisteredContactStatus() {
        return this.registeredContactStatus;
    }

    public void setRegisteredContactStatus(RegisteredContactStatus status) {
        this.registeredContactStatus = status;
    }

    public void setTransport(MessengerTransport transport) {
        this.transport = transport;
    }

    /**
     * Returns the boxed value, so it is null when never set or parceled as null; unboxing that
     * result directly throws.
     */
    public Boolean isNewUsername() {
        return newUsername;
    }

    public void setNewUsername(Boolean newUsername) {
        this.newUsername = newUsername;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegisteredContact that = (RegisteredContact) o;
        if (registeredContactId != null ? !registeredContactId.equals(that.registeredContactId) : that.registeredContactId != null)
            return false;
        if (transport != null ? !transport.equals(that.transport) : that.transport != null) return false;
        if (subscriberId != null ? !subscriberId.equals(that.subscriberId) : that.subscriberId != null)
            return false;
        // Enum constants are singletons, so a reference comparison is enough and also covers null
        // on either side.
        if (registeredContactStatus != that.registeredContactStatus) return false;
        if (validationCode != null ? !validationCode.equals(that.validationCode) : that.validationCode != null)
            return false;
        if (contactType != null ? !contactType.equals(that.contactType) : that.contactType != null)
            return false;
        if (newUsername != null ? !newUsername.equals(that.newUsername) : that.newUsername != null)
            return false;
        return blockedBy != null ? blockedBy.equals(that.blockedBy) : that.blockedBy == null;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the usual multiplier 31, and a null field
        // adds 0; a field added to equals must be added here too.
        int result = registeredContactId != null ? registeredContactId.hashCode() : 0;
        result = 31 * result + (transport != null ? transport.hashCode() : 0);
        result = 31 * result + (subscriberId != null ? subscriberId.hashCode() : 0);
        result = 31 * result + (registeredContactStatus != null ? registeredContactStatus.hashCode() : 0);
        result = 31 * result + (validationCode != null ? validationCode.hashCode() : 0);
        result = 31 * result + (blockedBy != null ? blockedBy.hashCode() : 0);
        result = 31 * result + (contactType != null ? contactType.hashCode() : 0);
        result = 31 * result + (newUsername != null ? newUsername.hashCode() : 0);
        return result;
    }
}
