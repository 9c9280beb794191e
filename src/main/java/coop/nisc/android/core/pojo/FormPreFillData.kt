package coop.nisc.android.core.pojo

/**
 * Member details the server offers for filling in a program form; every field may be missing and
 * only the present ones are added to the form address.
 */
data class FormPreFillData(
    val first: String? = null,
    val last: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val customerNumber: String? = null,
    val accountNumber: String? = null,
    val meterNumber: String? = null,
    val serviceLocationNumber: String? = null
)
