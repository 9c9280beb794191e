/*
 * An immutable holder for two counts, failures and deletions, each returned by its own getter.
 */
package coop.nisc.android.core.event.payment;

public class RemovePaymentMethodResultEvent {
    private final int failCount;
    private final int deletedCount;

    /**
     * The failure count comes first and the deletion count second, so swapping the arguments would
     * silently swap the counts.
     */
    public RemovePaymentMethodResultEvent(int failedCount, int deletedCount) {
        this.failCount = failedCount;
        this.deletedCount = deletedCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getDeletedCount() {
        return deletedCount;
    }

}
