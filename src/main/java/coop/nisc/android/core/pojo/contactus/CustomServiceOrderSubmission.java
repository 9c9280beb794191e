/*
 * Bundles a service order request with the form title and customer name that go with it, so the
 * three move between components as one Parcel. An instance can be built empty and filled through
 * setters, or given all three values at once. The nested request is written with writeParcelable
 * and read back with ServiceOrderRequest's class loader, before the two strings.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomServiceOrderSubmission implements Parcelable {

    public static final Parcelable.Creator<CustomServiceOrderSubmission> CREATOR =
            new Parcelable.Creator<CustomServiceOrderSubmission>() {
                @Override
                public CustomServiceOrderSubmission createFromParcel(Parcel in) {
                    return new CustomServiceOrderSubmission(in);
                }

                @Override
                public CustomServiceOrderSubmission[] newArray(int size) {
                    return new CustomServiceOrderSubmission[size];
                }
            };
    private ServiceOrderRequest serviceOrderRequest;
    private String formTitle;
    private String customerName;

    public CustomServiceOrderSubmission() {
    }

    public CustomServiceOrderSubmission(ServiceOrderRequest serviceOrderRequest, String formTitle,
                                        String customerName) {
        this.serviceOrderRequest = serviceOrderRequest;
        this.formTitle = formTitle;
        this.customerName = customerName;
    }

    /**
     * Reads the request, then the title, then the name, matching writeToParcel; a null request
     * that was written out comes back as null.
     */
    protected CustomServiceOrderSubmission(Parcel in) {
        this.serviceOrderRequest = in.readParcelable(ServiceOrderRequest.class.getClassLoader());
        this.formTitle = in.readString();
        this.customerName = in.readString();
    }

    public ServiceOrderRequest getServiceOrderRequest() {
        return serviceOrderRequest;
    }

    public void setServiceOrderRequest(ServiceOrderRequest serviceOrderRequest) {
        this.serviceOrderRequest = serviceOrderRequest;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags value is handed on to the nested request's own writeToParcel.
        dest.writeParcelable(this.serviceOrderRequest, flags);
        dest.writeString(this.formTitle);
        dest.writeString(this.customerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
