/*
 * An event that carries a single CPE id string, set once at construction.
 */
package coop.nisc.android.core.smarthubwifi.event

class CpeSelectedEvent(val cpeId: String)
