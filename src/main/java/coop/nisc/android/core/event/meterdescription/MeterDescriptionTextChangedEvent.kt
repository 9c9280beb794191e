/*
 * Event pairing a meter id with its description text, which may be null.
 */
package coop.nisc.android.core.event.meterdescription

class MeterDescriptionTextChangedEvent(val meterId: String, val meterDescription: String?)
