/*
 * Event wrapping one NiscEAcct payment method value, with no logic.
 */
package coop.nisc.android.core.event.payment

import coop.nisc.android.core.pojo.payment.NiscEAcct

class UpdatePaymentMethodEvent(val paymentMethod: NiscEAcct)
