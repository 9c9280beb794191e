/*
 * Holds three nullable Long identifiers and carries them across Android Parcel boundaries.
 * writeToParcel and the Parcel constructor move the fields through EnhancedParcel's nullable-long
 * helpers in the same fixed order: customer, account, company. toString turns the identifiers into
 * an underscore-joined key. equals and hashCode both use all three fields, so two instances with
 * the same identifiers, nulls included, are interchangeable in hashed collections.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilObject;

/**
 * CustomerIdentifierParam groups the identifiers of a customer.
 */
public final class CustomerIdentifierParam implements Parcelable {
    private Long customerNbr;
    private Long accountNbr;
    private Long companyId;

    public CustomerIdentifierParam() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on one
     * side only would put values into the wrong fields.
     */
    public CustomerIdentifierParam(Parcel in) {
        EnhancedParcel ep = new EnhancedParcel(in);
        customerNbr = ep.readNullableLong();
        accountNbr = ep.readNullableLong();
        companyId = ep.readNullableLong();
    }

    public static final Creator<CustomerIdentifierParam> CREATOR = new Creator<CustomerIdentifierParam>() {
        @Override
        public CustomerIdentifierParam createFromParcel(Parcel in) {
            return new CustomerIdentifierParam(in);
        }

        @Override
        public CustomerIdentifierParam[] newArray(int size) {
            return new CustomerIdentifierParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the contract that the Parcel constructor reads back. Keep the
        // two in step when adding or moving a field.
        EnhancedParcel ep = new EnhancedParcel(parcel);
        ep.writeNullableLong(customerNbr);
        ep.writeNullableLong(accountNbr);
        ep.writeNullableLong(companyId);
    }

    //region Getters & Setters

    public Long getCustomerNbr() {
        return customerNbr;
    }

    public void setCustomerNbr(Long customerNbr) {
        this.customerNbr = customerNbr;
    }

    public Long getAccountNbr() {
        return accountNbr;
    }

    public void setAccountNbr(Long accountNbr) {
        this.accountNbr = accountNbr;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    //endregion


    //region Public-Methods

    @Override
    public String toString() {
        // Null customer and account numbers become "0", but a null company is left out along with
        // its separator. Example: 12, null, 7 gives "12_0_7", and 12, 5, null gives "12_5". A null
        // and an actual 0 produce the same text.
        StringBuilder sb = new StringBuilder();
        if (customerNbr != null) {
            sb.append(customerNbr.toString());
        } else {
            sb.append("0");
        }
        sb.append("_");
        if (accountNbr != null) {
            sb.append(accountNbr.toString());
        } else {
            sb.append("0");
        }
        if (companyId != null) {
            sb.append("_");
            sb.append(companyId.toString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so comparing getClass here gives the same result as an instanceof
        // check.
        if (o == null || getClass() != o.getClass()) return false;

        CustomerIdentifierParam that = (CustomerIdentifierParam) o;

        if (!UtilObject.equals(customerNbr, that.customerNbr)) return false;
        if (!UtilObject.equals(accountNbr, that.accountNbr)) return false;
        return UtilObject.equals(companyId, that.companyId);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same three fields equals compares, with null
        // counting as 0. Example: all null gives 0, and customer 1 with the others null gives
        // 31*31 times the hash of 1.
        int result = customerNbr != null ? customerNbr.hashCode() : 0;
        result = 31 * result + (accountNbr != null ? accountNbr.hashCode() : 0);
        result = 31 * result + (companyId != null ? companyId.hashCode() : 0);
        return result;
    }

    //endregion

}
