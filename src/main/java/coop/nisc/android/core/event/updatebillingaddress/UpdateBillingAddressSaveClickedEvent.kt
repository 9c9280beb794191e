/*
 * Marker event with no fields, so its type alone is the signal.
 */
package coop.nisc.android.core.event.updatebillingaddress

class UpdateBillingAddressSaveClickedEvent
