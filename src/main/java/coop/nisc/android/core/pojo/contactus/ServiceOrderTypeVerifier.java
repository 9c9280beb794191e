/*
 * Holds the inputs for checking a service order type, namely type, function code, account, service
 * location and service, along with the result: a validity flag and a list of messages. It crosses
 * Android component boundaries as a Parcelable. The constructor and writeToParcel must handle the
 * seven fields in one shared order. A new instance starts with valid set to false and every other
 * field null.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

/**
 * Holds the data used to verify a service order type and the result of that verification.
 */
public final class ServiceOrderTypeVerifier implements Parcelable {

    private String type;
    private FunctionCode functionCode;
    private String account;
    private String serviceLocation;
    private String service;
    /**
     * A primitive, so it defaults to false until set and is never null after unparceling.
     */
    private boolean valid;
    /**
     * Written with writeStringList and rebuilt as a new ArrayList, or as null if no list was set.
     */
    private List<String> verifyMessage;

    // region Parcelable implementation
    public static final Creator<ServiceOrderTypeVerifier> CREATOR = new Creator<ServiceOrderTypeVerifier>() {
        @Override
        public ServiceOrderTypeVerifier createFromParcel(Parcel source) {
            return new ServiceOrderTypeVerifier(source);
        }

        @Override
        public ServiceOrderTypeVerifier[] newArray(int size) {
            return new ServiceOrderTypeVerifier[size];
        }
    };

    public ServiceOrderTypeVerifier() {
    }

    /**
     * Follows writeToParcel's order field for field; the boolean in sixth place must be read
     * through EnhancedParcel because it was written that way.
     */
    ServiceOrderTypeVerifier(Parcel source) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(source);
        this.type = source.readString();
        this.functionCode = enhancedParcel.readEnum(FunctionCode.class);
        this.account = source.readString();
        this.serviceLocation = source.readString();
        this.service = source.readString();
        this.valid = enhancedParcel.readBoolean();
        this.verifyMessage = source.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the sequence the Parcel constructor reads, with strings going straight to dest
        // and the enum and boolean going through the wrapper.
        EnhancedParcel enhancedParcel = new EnhancedParcel(dest);
        dest.writeString(this.type);
        enhancedParcel.writeEnum(this.functionCode);
        dest.writeString(this.account);
        dest.writeString(this.serviceLocation);
        dest.writeString(this.service);
        enhancedParcel.writeBoolean(this.valid);
        dest.writeStringList(this.verifyMessage);
    }
    // endregion

    // region Getters and Setters
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FunctionCode getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(FunctionCode functionCode) {
        this.functionCode = functionCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getService() { return this.service; }

    public void setService(String service) {
        this.service = service;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<String> getVerifyMessage() {
        return verifyMessage;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setVerifyMessage(List<String> verifyMessage) {
        this.verifyMessage = verifyMessage;
    }
    // endregion
}
