/*
 * Payment extension states, with safeValueOf turning a name into a constant.
 */
package coop.nisc.android.core.pojo.payment;

    public enum PaymentExtensionStatus {
        UNPAID,
        SETTLED,
        BROKEN;

        /**
         * Returns null for null input and for names that don't match exactly, for example
         * lowercase "settled". Any exception from valueOf is caught and ignored.
         */
        public static PaymentExtensionStatus safeValueOf(String status) {
            if (status == null) return null;

            try {
                return PaymentExtensionStatus.valueOf(status);
            } catch (Exception e) {
                return null;
            }
        }

    }
