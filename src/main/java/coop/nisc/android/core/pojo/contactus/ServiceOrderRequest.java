/*
 * Holds a single service order request and sends it between Android components as a Parcelable.
 * The request covers who started it, its order number and location, the disconnecting and
 * connecting parties, what kind of request it is, the affected services, its status, an optional
 * needed-by time, a description and the app type. writeToParcel and the Parcel constructor handle
 * the same fifteen fields in the same order, mixing plain Parcel calls for strings and lists with
 * EnhancedParcel calls for enums and the nullable long. Any field added or moved must change both
 * methods in the same way.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

/**
 * A service order request and its details.
 */
public final class ServiceOrderRequest implements Parcelable {

    private String initiatedUser;
    private String serviceOrderNumber;
    private String serviceLocation;
    private String disconnectingCustomer;
    private String disconnectingAccount;
    private String connectingCustomer;
    private String connectingAccount;
    /**
     * Parceled through EnhancedParcel's enum read and write instead of as a string.
     */
    private FunctionCode functionCode;
    private String type;
    private String typeDescription;
    private List<String> services;
    private ServiceOrderStatus status;
    /**
     * Boxed so a request with no needed-by time stays distinct from a zero value; the
     * nullable-long parcel calls keep that null.
     */
    private Long neededDateTime;
    private String description;
    private AppType appType;

    // region Parcelable implementation
    public static final Creator<ServiceOrderRequest> CREATOR = new Creator<ServiceOrderRequest>() {
        @Override
        public ServiceOrderRequest createFromParcel(Parcel source) {
            // Builds the object through the package-private Parcel constructor below.
            return new ServiceOrderRequest(source);
        }

        @Override
        public ServiceOrderRequest[] newArray(int size) {
            // The new array's slots all start as null.
            return new ServiceOrderRequest[size];
        }
    };

    /**
     * Leaves every field null, because all fields here are reference types, until the setters fill
     * them.
     */
    public ServiceOrderRequest() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading a string where an
     * enum or a long was written would shift every value after it.
     */
    ServiceOrderRequest(Parcel source) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(source);
        this.initiatedUser = source.readString();
        this.serviceOrderNumber = source.readString();
        this.serviceLocation = source.readString();
        this.disconnectingCustomer = source.readString();
        this.disconnectingAccount = source.readString();
        this.connectingCustomer = source.readString();
        this.connectingAccount = source.readString();
        this.functionCode = enhancedParcel.readEnum(FunctionCode.class);
        this.type = source.readString();
        this.typeDescription = source.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.services = source.createStringArrayList();
        this.status = enhancedParcel.readEnum(ServiceOrderStatus.class);
        this.neededDateTime = enhancedParcel.readNullableLong();
        this.description = source.readString();
        this.appType = enhancedParcel.readEnum(AppType.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wrapper and the raw Parcel both write to dest, so the sequence below is the complete
        // layout the constructor expects.
        EnhancedParcel enhancedParcel = new EnhancedParcel(dest);
        dest.writeString(this.initiatedUser);
        dest.writeString(this.serviceOrderNumber);
        dest.writeString(this.serviceLocation);
        dest.writeString(this.disconnectingCustomer);
        dest.writeString(this.disconnectingAccount);
        dest.writeString(this.connectingCustomer);
        dest.writeString(this.connectingAccount);
        enhancedParcel.writeEnum(this.functionCode);
        dest.writeString(this.type);
        dest.writeString(this.typeDescription);
        dest.writeStringList(this.services);
        enhancedParcel.writeEnum(this.status);
        // Must stay paired with readNullableLong at the same position, or null handling fails to
        // line up.
        enhancedParcel.writeNullableLong(this.neededDateTime);
        dest.writeString(this.description);
        enhancedParcel.writeEnum(this.appType);
    }
    // endregion

    // region Getters and Setters
    public String getInitiatedUser() {
        return initiatedUser;
    }

    public void setInitiatedUser(String initiatedUser) {
        this.initiatedUser = initiatedUser;
    }

    public String getServiceOrderNumber() {
        return serviceOrderNumber;
    }

    public void setServiceOrderNumber(String serviceOrderNumber) {
        this.serviceOrderNumber = serviceOrderNumber;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getDisconnectingCustomer() {
        return disconnectingCustomer;
    }

    public void setDisconnectingCustomer(String disconnectingCustomer) {
        this.disconnectingCustomer = disconnectingCustomer;
    }

    public String getDisconnectingAccount() {
        return disconnectingAccount;
    }

    public void setDisconnectingAccount(String disconnectingAccount) {
        this.disconnectingAccount = disconnectingAccount;
    }

    public String getConnectingCustomer() {
        return connectingCustomer;
    }

    public void setConnectingCustomer(String connectingCustomer) {
        this.connectingCustomer = connectingCustomer;
    }

    public String getConnectingAccount() {
        return connectingAccount;
    }

    public void setConnectingAccount(String connectingAccount) {
        this.connectingAccount = connectingAccount;
    }

    public FunctionCode getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(FunctionCode functionCode) {
        this.functionCode = functionCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public List<String> getServices() {
        return services;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are visible through
     * getServices.
     */
    public void setServices(List<String> services) {
        this.services = services;
    }

    public ServiceOrderStatus getStatus() {
        return status;
    }

    public void setStatus(ServiceOrderStatus status) {
        this.status = status;
    }

    public Long getNeededDateTime() {
        return neededDateTime;
    }

    public void setNeededDateTime(Long neededDateTime) {
        this.neededDateTime = neededDateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }
    // endregion
}
