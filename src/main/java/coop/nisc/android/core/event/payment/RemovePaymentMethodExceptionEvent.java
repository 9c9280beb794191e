/*
 * An immutable holder for one Exception, which is handed back unchanged by getError.
 */
package coop.nisc.android.core.event.payment;

public class RemovePaymentMethodExceptionEvent {
    private final Exception error;

    public RemovePaymentMethodExceptionEvent(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }

}
