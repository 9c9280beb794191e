/*
 * Lists the four service states; ServiceLocation parcels them by name.
 */
package coop.nisc.android.core.pojo.servicelocation

enum class ServiceStatus {
    ACTIVE,
    PENDING_CONNECT,
    PENDING_DISCONNECT,
    INACTIVE
}
