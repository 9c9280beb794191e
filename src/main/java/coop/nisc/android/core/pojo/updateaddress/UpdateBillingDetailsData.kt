/*
 * Holds one set of billing-detail values as an immutable data class; only the seasonal times and
 * the marital status code may be null.
 */
package coop.nisc.android.core.pojo.updateaddress

data class UpdateBillingDetailsData(
    val seasonalStartTime: Long?,
    val seasonalEndTime: Long?,
    val homePhone: String,
    val mobilePhone: String,
    val businessPhone: String,
    val employerName: String,
    val maritalStatusCode: String?,
    val additionalFirstName: String,
    val additionalMiddleName: String,
    val additionalLastName: String,
    val comments: String,
)
