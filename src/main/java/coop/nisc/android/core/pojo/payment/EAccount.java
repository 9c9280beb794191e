/*
 * Holds one stored payment account, with its card fields plus the holder's name and address, as a
 * mutable Parcelable. It is built either through the eighteen-argument constructor or empty and
 * then filled with setters, which store values as given with no checks. The Parcel constructor and
 * writeToParcel walk the eighteen fields in the same declaration order. All are strings except
 * businessAcctSw, which goes through writeValue so that null stays distinct from false.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account part of a stored payment method: a card or a bank account with its holder's name
 * and address. Card numbers travel masked, the actual number only when a method is added or
 * updated.
 */
public class EAccount implements Parcelable {
    /**
     * No field is required and any may be null; nothing here ties cardAcctType to creditCardType
     * or to which number fields are set.
     */
    private String cardAcctType;
    private String creditCardType;
    private String tokenNbr;
    private String maskedNbr;
    private String actualNbr;
    private String expireMthYr;
    private String cardCode;
    private String firstName;
    private String lastName;
    private String addr1;
    private String addr2;
    private String addr3;
    private String city;
    private String state;
    private String zip;
    private String country;
    private Boolean businessAcctSw;
    private String description;

    public EAccount() {
    }

    /**
     * The first sixteen parameters are Strings in a row, so passing two of them in swapped order
     * still compiles; the order follows the field list above.
     */
    public EAccount(String cardAcctType, String creditCardType, String tokenNbr, String maskedNbr, String actualNbr, String expireMthYr, String cardCode, String firstName, String lastName, String addr1, String addr2, String addr3, String city, String state, String zip, String country, Boolean businessAcctSw, String description) {
        this.cardAcctType = cardAcctType;
        this.creditCardType = creditCardType;
        this.tokenNbr = tokenNbr;
        this.maskedNbr = maskedNbr;
        this.actualNbr = actualNbr;
        this.expireMthYr = expireMthYr;
        this.cardCode = cardCode;
        this.firstName = firstName;
        this.lastName = lastName;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.businessAcctSw = businessAcctSw;
        this.description = description;
    }

    /**
     * A field added to one side but not the other shifts every later value into the wrong field,
     * and this can surface only as a ClassCastException at the businessAcctSw cast.
     */
    protected EAccount(Parcel in) {
        cardAcctType = in.readString();
        creditCardType = in.readString();
        tokenNbr = in.readString();
        maskedNbr = in.readString();
        actualNbr = in.readString();
        expireMthYr = in.readString();
        cardCode = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        addr1 = in.readString();
        addr2 = in.readString();
        addr3 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        country = in.readString();
        // readValue returns the boxed Boolean written by writeValue, or null when null was
        // written.
        businessAcctSw = (Boolean) in.readValue(Boolean.class.getClassLoader());
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardAcctType);
        dest.writeString(creditCardType);
        dest.writeString(tokenNbr);
        dest.writeString(maskedNbr);
        dest.writeString(actualNbr);
        dest.writeString(expireMthYr);
        dest.writeString(cardCode);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(addr1);
        dest.writeString(addr2);
        dest.writeString(addr3);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(country);
        // writeValue writes a type tag before the value, so null, true and false all come back as
        // written.
        dest.writeValue(businessAcctSw);
        // description is the last field in the parcel, so a new field written after it must also
        // be read after it.
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EAccount> CREATOR = new Creator<EAccount>() {
        @Override
        public EAccount createFromParcel(Parcel in) {
            return new EAccount(in);
        }

        @Override
        public EAccount[] newArray(int size) {
            return new EAccount[size];
        }
    };

    /**
     * cardAcctType and creditCardType are free-form strings; no enum limits their values.
     */
    public String getCardAcctType() {
        return cardAcctType;
    }

    public void setCardAcctType(String cardAcctType) {
        this.cardAcctType = cardAcctType;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getTokenNbr() {
        return tokenNbr;
    }

    public void setTokenNbr(String tokenNbr) {
        this.tokenNbr = tokenNbr;
    }

    public String getMaskedNbr() {
        return maskedNbr;
    }

    public void setMaskedNbr(String maskedNbr) {
        this.maskedNbr = maskedNbr;
    }

    public String getActualNbr() {
        return actualNbr;
    }

    public void setActualNbr(String actualNbr) {
        this.actualNbr = actualNbr;
    }

    public String getExpireMthYr() {
        return expireMthYr;
    }

    public void setExpireMthYr(String expireMthYr) {
        this.expireMthYr = expireMthYr;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddr1() {
        return addr1;
    }

    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public void setAddr3(String addr3) {
        this.addr3 = addr3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * May return null, and unboxing that into a boolean throws NullPointerException, so callers
     * needing a plain boolean must test for null first.
     */
    public Boolean getBusinessAcctSw() {
        return businessAcctSw;
    }

    public void setBusinessAcctSw(Boolean businessAcctSw) {
        this.businessAcctSw = businessAcctSw;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
