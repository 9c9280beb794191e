package coop.nisc.android.core.pojo.miscellaneousreceivable;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.location.AddressFormat;

/**
 * An enum containing all possible invoice statuses.
 *
 * Some invoice statuses are considered to be the billed yet unpaid invoices.
 * This property is stored in the boolean variable "active".
 */
public enum InvoiceStatus {

    /**
     * The second argument marks billed but unpaid statuses; only OWES and PARTIALLY_PAID are
     * active.
     */
    OWES(1, true),
    PAID(2, false),
    PARTIALLY_PAID(3, true),
    TRANSFERRED(4, false),
    VOIDED(5, false),
    WRITTEN_OFF(6, false);

    /**
     * Numeric id used for lookup by fromID; ids must stay unique or the first match in declaration
     * order wins.
     */
    private final int id;

    private final boolean active;

    InvoiceStatus(int id, boolean active) {
        this.id = id;
        this.active = active;
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Used to convert an id to the enum value.
     *
     * @param id An integer to convert to the enum.
     * @return The enum corresponding to the given id. Null if there is no corresponding id.
     */
    public static InvoiceStatus fromID(Integer id) {
        // A null id never matches, so it falls through to the log line and returns null.
        for (InvoiceStatus invoiceType : InvoiceStatus.values()) {
            if (id != null && invoiceType.getId() == id) {
                return invoiceType;
            }
        }
        // Logs under the AddressFormat class tag, not InvoiceStatus.
        Logger.d(AddressFormat.class, "Could not find value for specified ID.");
        return null;
    }

}
