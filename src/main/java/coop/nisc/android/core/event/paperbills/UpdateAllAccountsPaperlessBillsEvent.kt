/*
 * Event carrying one printed-bill flag and no account, unlike the per-account variant.
 */
package coop.nisc.android.core.event.paperbills

class UpdateAllAccountsPaperlessBillsEvent(val isPrintedBillOn: Boolean)
