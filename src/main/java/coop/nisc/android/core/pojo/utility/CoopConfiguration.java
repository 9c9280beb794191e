/*
 * Holds one utility's configuration: contact details, addresses, enabled systems, per-application
 * version records, gateway values and a nested ConsumerGlobalInformation. Gson fills it from JSON,
 * and it is passed between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries no field
 * names. The lockout, offline and industry-keyword accessors forward to consumerGlobalInformation,
 * so that object must be set before any of them is called. getVersion and isUtilityAndTelecom
 * answer lookups against the versions and availableSystems lists.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions;
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.ArrayList;
import java.util.List;

public class CoopConfiguration implements Parcelable {
    private String name;
    private String email;
    private String phoneNumber;
    private String faxNumber;
    private String domain;
    private String companyId;
    private String imageResource;
    private Boolean isWeatherEnabled;
    private List<CoopAddress> addressList;
    private List<String> availableSystems;
    private List<Version> versions;

    /**
     * Gson skips transient fields, so JSON never fills this list, but the Parcel methods do carry
     * it; after JSON parsing it stays null until setGadgets is called.
     */
    private transient ArrayList<HomeGadgetInfo> gadgets;
    /**
     * Gson maps the JSON key "configurations" onto this field.
     */
    @SerializedName("configurations")
    private CoopSettings settings;
    private String gatewayCompanyId;
    private ConsumerGlobalInformation consumerGlobalInformation;
    private int minVersion;
    private int actualVersion;
    private String gatewayURL;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public int getMinServicesVersion() {
        return minVersion;
    }

    /**
     * Sets minVersion, the value getMinServicesVersion returns.
     */
    public void setMinServicesVersion(int minServicesVersion) {
        this.minVersion = minServicesVersion;
    }

    public int getActualVersion() {
        return actualVersion;
    }

    public void setActualVersion(int actualVersion) {
        this.actualVersion = actualVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getImageResource() {
        return imageResource;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public List<CoopAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<CoopAddress> addressList) {
        this.addressList = addressList;
    }

    public ArrayList<HomeGadgetInfo> getGadgets() {
        return gadgets;
    }

    public void setGadgets(ArrayList<HomeGadgetInfo> gadgets) {
        this.gadgets = gadgets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoopConfiguration() {}

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * moving, adding or removing one read without the matching write shifts every value after it.
     */
    CoopConfiguration(Parcel in) {
        EnhancedParcel helper = new EnhancedParcel(in);
        name = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        faxNumber = in.readString();
        domain = in.readString();
        companyId = in.readString();
        imageResource = in.readString();
        isWeatherEnabled = helper.readBoolean();
        // readTypedList, readStringList and readList fill a list they are given, so each target
        // list is allocated before its read.
        addressList = new ArrayList<>();
        in.readTypedList(addressList, CoopAddress.CREATOR);
        gadgets = new ArrayList<>();
        in.readTypedList(gadgets, HomeGadgetInfo.CREATOR);
        settings = (CoopSettings) in.readParcelable(CoopSettings.class.getClassLoader());
        minVersion = in.readInt();
        actualVersion = in.readInt();
        gatewayURL = in.readString();
        gatewayCompanyId = in.readString();
        availableSystems = new ArrayList<>();
        versions = new ArrayList<>();
        in.readStringList(availableSystems);
        consumerGlobalInformation = in.readParcelable(ConsumerGlobalInformation.class.getClassLoader());
        in.readList(versions, Version.class.getClassLoader());
        // Reads the slot that writeToParcel fills with a null CoopContactUsOptions and drops the
        // result; keeping the read makes the bytes consumed match the bytes written when this
        // object sits inside a larger Parcel.
        in.readParcelable(CoopContactUsOptions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // EnhancedParcel wraps the same Parcel, so its writes interleave with the direct dest
        // writes in call order.
        EnhancedParcel helper = new EnhancedParcel(dest);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(faxNumber);
        dest.writeString(domain);
        dest.writeString(companyId);
        dest.writeString(imageResource);
        helper.writeBoolean(isWeatherEnabled);
        dest.writeTypedList(addressList);
        dest.writeTypedList(gadgets);
        dest.writeParcelable(settings, 0);
        dest.writeInt(minVersion);
        dest.writeInt(actualVersion);
        dest.writeString(gatewayURL);
        dest.writeString(gatewayCompanyId);
        dest.writeStringList(availableSystems);
        dest.writeParcelable(consumerGlobalInformation, flags);
        dest.writeList(versions);
        // This slot always receives null, and the constructor reads and discards it.
        dest.writeParcelable((CoopContactUsOptions) null, flags);
    }

    /**
     * The framework calls createFromParcel to rebuild instances and newArray to size typed arrays.
     */
    public static final Creator<CoopConfiguration> CREATOR = new Creator<CoopConfiguration>() {
        @Override
        public CoopConfiguration createFromParcel(Parcel in) {
            return new CoopConfiguration(in);
        }

        @Override
        public CoopConfiguration[] newArray(int size) {
            return new CoopConfiguration[size];
        }
    };

    public CoopSettings getSettings() {
        return settings;
    }

    public void setSettings(CoopSettings settings) {
        this.settings = settings;
    }

    public String getGatewayURL() {
        return gatewayURL;
    }

    public void setGatewayURL(String gatewayURL) {
        this.gatewayURL = gatewayURL;
    }

    /**
     * Unboxes the Boolean field, so a null value, for example from JSON without that key, throws
     * NullPointerException here.
     */
    public boolean isWeatherEnabled() {
        return isWeatherEnabled;
    }

    public void setWeatherEnabled(boolean isWeatherEnabled) {
        this.isWeatherEnabled = isWeatherEnabled;
    }

    public void setGatewayCompanyId(String gatewayCompanyId) {
        this.gatewayCompanyId = gatewayCompanyId;
    }

    public String getGatewayCompanyId() {
        return gatewayCompanyId;
    }

    public void setAvailableSystems(List<String> systems) {
        availableSystems = systems;
    }

    public List<String> getAvailableSystems() {
        return availableSystems;
    }

    /**
     * Forwards to consumerGlobalInformation and throws NullPointerException if that object was
     * never set.
     */
    public void setLockoutMessage(String lockoutMessage) {
        consumerGlobalInformation.setLockoutMessage(lockoutMessage);
    }

    public String getLockoutMessage() {
        return consumerGlobalInformation.getLockoutMessage();
    }

    public String getUtilityIndustryKeyword() {
        return consumerGlobalInformation.getUtilityIndustryKeyword();
    }

    public void setUtilityIndustryKeyword(String utilityIndustryKeyword) {
        consumerGlobalInformation.setUtilityIndustryKeyword(utilityIndustryKeyword);
    }

    public String getTelecomIndustryKeyword() {
        return consumerGlobalInformation.getTelecomIndustryKeyword();
    }

    public void setTelecomIndustryKeyword(String telecomIndustryKeyword) {
        consumerGlobalInformation.setTelecomIndustryKeyword(telecomIndustryKeyword);
    }

    public void setConsumerGlobalInformation(ConsumerGlobalInformation consumerGlobalInformation) {
        this.consumerGlobalInformation = consumerGlobalInformation;
    }

    public ConsumerGlobalInformation getConsumerGlobalInformation() {
        return consumerGlobalInformation;
    }

    /**
     * Linear search that returns the first Version whose application equals versionName ignoring
     * case, or null when versions is null or nothing matches. For example, an entry with
     * application "Billing" is found by "billing". Every entry must have a non-null application,
     * because getApplication() is dereferenced. A null versionName matches nothing, since
     * equalsIgnoreCase(null) is false.
     */
    public Version getVersion(String versionName) {
        Version version = null;
        if (versions != null) {
            for (Version currentVersion : versions) {
                if (currentVersion.getApplication().equalsIgnoreCase(versionName)) {
                    version = currentVersion;
                    break;
                }
            }
        }
        return version;
    }

    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }

    /**
     * Like the other forwarding accessors, this needs consumerGlobalInformation to be non-null.
     */
    public void setOfflineMessage(String offlineMessage) {
        consumerGlobalInformation.setOfflineMessage(offlineMessage); }

    public String getOfflineMessage() {
        return consumerGlobalInformation.getOfflineMessage(); }

    /**
     * True only when the list exists and holds both exact, case-sensitive strings "CIS" and "SIS".
     * For example, ["SIS","CIS"] gives true, while ["CIS"] or ["cis","SIS"] gives false.
     */
    public boolean isUtilityAndTelecom() {
        List<String> availableSystems = getAvailableSystems();
        return null != availableSystems && availableSystems.contains("CIS") && availableSystems.contains("SIS");
    }
}
