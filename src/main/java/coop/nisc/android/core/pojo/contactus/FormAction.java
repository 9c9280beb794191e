/*
 * Lists the two actions a ContactUsFormSettings can hold: create a service order or create a
 * contact-tracking record.
 */
package coop.nisc.android.core.pojo.contactus;

public enum FormAction {
    CREATE_SERVICE_ORDER,
    CREATE_CONTACT_TRACKING
}
