/*
 * Describes a utility: domain, name, phone, branding colors, a version range and root path,
 * addresses, enabled systems, registration parameters, ISP options and a nested
 * ConsumerGlobalInformation. Gson loads it from JSON, and it moves between components as a Parcel.
 * The Parcel constructor reads values in exactly the order writeToParcel writes them, so any
 * change to one must be mirrored in the other. The version numbers are nullable Integers and
 * travel through EnhancedParcel's nullable-integer calls, so a null survives a round trip.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.smarthubwifi.pojo.IspOptions;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

public class CoopDetail implements Parcelable {

    public CoopDetail() {
    }

    /**
     * Each read corresponds position for position to a write in writeToParcel; a missing or
     * reordered read shifts every value after it.
     */
    public CoopDetail(Parcel readParcel) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(readParcel);
        domain = readParcel.readString();
        name = readParcel.readString();
        phoneNumber = readParcel.readString();
        imageResource = readParcel.readString();
        versionRootPath = readParcel.readString();
        // Uses the EnhancedParcel nullable reader, paired with writeNullableInteger, because
        // minVersion and actualVersion are Integer; a plain readInt could not restore null.
        minVersion = enhancedParcel.readNullableInteger();
        actualVersion = enhancedParcel.readNullableInteger();
        // The create methods allocate the list themselves and return null when null was written.
        addressList = readParcel.createTypedArrayList(CoopAddress.CREATOR);
        availableSystems = readParcel.createStringArrayList();
        registrationParameters = readParcel.readParcelable(RegistrationParameters.class.getClassLoader());
        consumerGlobalInformation = readParcel.readParcelable(ConsumerGlobalInformation.class.getClassLoader());
        primaryColor = readParcel.readString();
        primaryTextColor = readParcel.readString();
        smarthubWifiEnabled = enhancedParcel.readBoolean();
        isNonMember = enhancedParcel.readBoolean();
        ispOptions = readParcel.readParcelable(IspOptions.class.getClassLoader());
        isNonMember = enhancedParcel.readBoolean();
        awsSpillwayServiceUrl = readParcel.readString();
    }

    /**
     * Gson maps the JSON key "registrationInformation" onto this field.
     */
    @SerializedName("registrationInformation")
    private RegistrationParameters registrationParameters;

    private String domain;
    private String name;
    private String phoneNumber;
    private String imageResource;
    private Integer minVersion;
    private Integer actualVersion;
    private String versionRootPath;
    private List<CoopAddress> addressList;
    private List<String> availableSystems;
    private ConsumerGlobalInformation consumerGlobalInformation;
    private String primaryColor;
    private String primaryTextColor;
    /**
     * The framework calls createFromParcel to rebuild instances and newArray to allocate arrays.
     */
    public static final Creator<CoopDetail> CREATOR = new Creator<CoopDetail>() {
        @Override
        public CoopDetail createFromParcel(Parcel in) {
            return new CoopDetail(in);
        }

        @Override
        public CoopDetail[] newArray(int size) {
            return new CoopDetail[size];
        }
    };


    public RegistrationParameters getRegistrationParameters() {
        return registrationParameters;
    }

    public void setRegistrationParameters(RegistrationParameters registrationParameters) {
        this.registrationParameters = registrationParameters;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CoopAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<CoopAddress> addressList) {
        this.addressList = addressList;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImageResource() {
        return imageResource;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public Integer getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(Integer minVersion) {
        this.minVersion = minVersion;
    }

    public Integer getActualVersion() {
        return actualVersion;
    }

    public void setActualVersion(Integer actualVersion) {
        this.actualVersion = actualVersion;
    }

    public String getVersionRootPath() {
        return versionRootPath;
    }

    public void setVersionRootPath(String versionRootPath) {
        this.versionRootPath = versionRootPath;
    }

    public List<String> getAvailableSystems() {
        return availableSystems;
    }

    public void setAvailableSystems(List<String> availableSystems) {
        this.availableSystems = availableSystems;
    }

    public ConsumerGlobalInformation getConsumerGlobalInformation() {
        return consumerGlobalInformation;
    }

    public void setConsumerGlobalInformation(ConsumerGlobalInformation consumerGlobalInformation) {
        this.consumerGlobalInformation = consumerGlobalInformation;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public String getAwsSpillwayServiceUrl() {
        return awsSpillwayServiceUrl;
    }

    public void setAwsSpillwayServiceUrl(String awsSpillwayServiceUrl) {
        this.awsSpillwayServiceUrl = awsSpillwayServiceUrl;
    }

    public Boolean getSmarthubWifiEnabled() {
        return smarthubWifiEnabled;
    }

    public void setSmarthubWifiEnabled(Boolean smarthubWifiEnabled) {
        this.smarthubWifiEnabled = smarthubWifiEnabled;
    }

    public Boolean getIsNonMember() {
        return isNonMember;
    }

    public void setIsNonMember(Boolean nonMember) {
        isNonMember = nonMember;
    }

    public IspOptions getIspOptions() {
        return ispOptions;
    }

    public void setIspOptions(IspOptions ispOptions) {
        this.ispOptions = ispOptions;
    }

    /**
     * Both flags start as false through the no-argument constructor, so they stay false when Gson
     * finds no value for them; the Parcel constructor overwrites them with the values that were
     * written.
     */
    private Boolean smarthubWifiEnabled = false;
    private Boolean isNonMember = false;
    private IspOptions ispOptions;
    private String awsSpillwayServiceUrl;


    /**
     * Same rule as in CoopConfiguration: true only when availableSystems is non-null and holds
     * both exact strings "CIS" and "SIS". For example, ["CIS","SIS"] gives true and ["CIS"] gives
     * false.
     */
    public boolean isUtilityAndTelecom() {
        List<String> availableSystems = getAvailableSystems();
        return null != availableSystems && availableSystems.contains("CIS") && availableSystems.contains("SIS");
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them; the two nullable
     * Integers and the Boolean flags go through EnhancedParcel.
     */
    @Override
    public void writeToParcel(Parcel writeParcel, int writeFlags) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(writeParcel);
        writeParcel.writeString(domain);
        writeParcel.writeString(name);
        writeParcel.writeString(phoneNumber);
        writeParcel.writeString(imageResource);
        writeParcel.writeString(versionRootPath);
        enhancedParcel.writeNullableInteger(minVersion);
        enhancedParcel.writeNullableInteger(actualVersion);
        writeParcel.writeTypedList(addressList);
        writeParcel.writeStringList(availableSystems);
        writeParcel.writeParcelable(registrationParameters, 0);
        writeParcel.writeParcelable(consumerGlobalInformation, 0);
        writeParcel.writeString(primaryColor);
        writeParcel.writeString(primaryTextColor);
        enhancedParcel.writeBoolean(smarthubWifiEnabled);
        enhancedParcel.writeBoolean(isNonMember);
        writeParcel.writeParcelable(ispOptions, 0);
        enhancedParcel.writeBoolean(isNonMember);
        writeParcel.writeString(awsSpillwayServiceUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
