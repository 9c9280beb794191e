/*
 * Lists the amount bases a payment extension can use, each with a display label from
 * getDescription. PaymentExtensionOptions parcels these by ordinal, so reordering the constants
 * changes what stored parcels mean.
 */
package coop.nisc.android.core.pojo.payment;

public enum PaymentExtensionAmountType {

    TOTAL_DUE_AMOUNT("Amount Due"),
    PAST_DUE_AMOUNT("Past Due"),
    THIRTY_DAY_AMOUNT("30 Day"),
    SIXTY_PLUS_NINETY_DAY_AMOUNT("60+90 Day"),
    NINETY_DAY_AMOUNT("90 Day"),
    OTHER_AMOUNT("Other Amount");

    private String description;

    PaymentExtensionAmountType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
