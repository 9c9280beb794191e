/*
 * A Parcelable holder for the state of a payment: the payment response, the payment method, a CVV
 * string, a store-method flag, per-system account payment lists, transactions and an amount. The
 * public constructor fills the fields directly. The Parcel constructor and writeToParcel move the
 * same seven values through one Parcel, in one fixed order. Most values are written through the
 * Parcel itself. The map and the BigDecimal go through an EnhancedParcel wrapped around the same
 * Parcel. CREATOR is the hook Android uses to rebuild an instance from a Parcel.
 */
package coop.nisc.android.core.event.payment;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.payment.AccountPayment;
import coop.nisc.android.core.pojo.payment.AcctPayment;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentResponse3;
import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicatePaymentEvent implements Parcelable {
    private final PaymentResponse3 paymentResponse;
    private final NiscEAcct paymentMethod;
    private final String cvvCode;
    private final boolean storePaymentMethod;
    private final Map<SystemOfRecord, List<AcctPayment>> paymentLists;
    private final List<AccountPayment> transactions;
    private final BigDecimal paymentAmount;

    /**
     * The constructor takes paymentAmount before transactions, while the parcel stores
     * transactions before paymentAmount. Both paths still set the same fields.
     */
    public DuplicatePaymentEvent(PaymentResponse3 paymentResponse, NiscEAcct paymentMethod, String cvvCode,
                                 boolean storePaymentMethod, Map<SystemOfRecord, List<AcctPayment>> paymentLists,
                                 BigDecimal paymentAmount, List<AccountPayment> transactions) {
        this.paymentResponse = paymentResponse;
        this.paymentMethod = paymentMethod;
        this.cvvCode = cvvCode;
        this.storePaymentMethod = storePaymentMethod;
        this.paymentLists = paymentLists;
        this.paymentAmount = paymentAmount;
        this.transactions = transactions;
    }

    public PaymentResponse3 getPaymentResponse() {
        return paymentResponse;
    }

    public NiscEAcct getPaymentMethod() {
        return paymentMethod;
    }

    public String getCvvCode() {
        return cvvCode;
    }

    public boolean isStorePaymentMethod() {
        return storePaymentMethod;
    }

    public Map<SystemOfRecord, List<AcctPayment>> getPaymentLists() {
        return paymentLists;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public List<AccountPayment> getTransactions() {
        return transactions;
    }

    /**
     * The reads must match writeToParcel one for one: response, method, cvv, flag, map,
     * transactions, amount. Reordering either side would read each value into the wrong field.
     */
    DuplicatePaymentEvent(Parcel in) {
        // The wrapper is built over the same Parcel, so its reads are interleaved with direct
        // reads on in and share the one sequence.
        EnhancedParcel parcel = new EnhancedParcel(in);
        paymentResponse = in.readParcelable(PaymentResponse3.class.getClassLoader());
        paymentMethod = in.readParcelable(NiscEAcct.class.getClassLoader());
        cvvCode = in.readString();
        // The flag is read back from a single byte: 1 becomes true and 0 becomes false, matching
        // the byte written in writeToParcel.
        storePaymentMethod = in.readByte() != 0;
        //noinspection unchecked
        paymentLists = parcel.readHashMap();
        // The class loader of AccountPayment is passed so the list items can be recreated.
        transactions = in.readArrayList(AccountPayment.class.getClassLoader());
        paymentAmount = parcel.readBigDecimal();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is flagged as holding special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel parcel = new EnhancedParcel(dest);
        dest.writeParcelable(paymentResponse, flags);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeString(cvvCode);
        dest.writeByte((byte) (storePaymentMethod ? 1 : 0));
        // The map is copied into a HashMap before it is written. A null map stays null instead of
        // becoming an empty map.
        HashMap<SystemOfRecord, List<AcctPayment>> map = null;
        if (paymentLists != null){
            map = new HashMap<>(paymentLists);
        }
        parcel.writeHashMap(map);
        // The list is written between the map and the amount, which is the slot the Parcel
        // constructor reads it from.
        dest.writeList(transactions);
        parcel.writeBigDecimal(paymentAmount);

    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to size arrays of this
     * type.
     */
    public static final Parcelable.Creator<DuplicatePaymentEvent> CREATOR =
            new Parcelable.Creator<DuplicatePaymentEvent>() {

                @Override
                public DuplicatePaymentEvent createFromParcel(Parcel source) {
                    return new DuplicatePaymentEvent(source);
                }

                @Override
                public DuplicatePaymentEvent[] newArray(int size) {
                    return new DuplicatePaymentEvent[size];
                }

            };
}
