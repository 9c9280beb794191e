/*
 * Holds two fixed tables that map marital status codes to labels, picks one by the isSis flag, and
 * looks entries up in either direction. In the SIS table the code and description are the same
 * word, while the CIS table uses one-letter codes.
 */
package coop.nisc.android.core.pojo.updateaddress

class MaritalStatus(val code: String, val description: String) {

    companion object {
        val cisMaritalStatuses: ArrayList<MaritalStatus> = arrayListOf(
            MaritalStatus("S", "Single"),
            MaritalStatus("M", "Married"),
            MaritalStatus("D", "Divorced"),
            MaritalStatus("P", "Separated"),
            MaritalStatus("W", "Widowed"),
            MaritalStatus("J", "Joint")
        )

        val sisMaritalStatuses: ArrayList<MaritalStatus> = arrayListOf(
            MaritalStatus("Single", "Single"),
            MaritalStatus("Married", "Married"),
            MaritalStatus("Separated", "Separated"),
            MaritalStatus("Divorced", "Divorced"),
            MaritalStatus("Other", "Other")
        )

        /**
         * Returns a new list of labels in table order, so callers can change it without touching
         * the table.
         */
        fun getDescriptions(isSis: Boolean): ArrayList<String> {
            return ArrayList(if (isSis) {
                sisMaritalStatuses
            } else {
                cisMaritalStatuses
            }.map { it.description })
        }

        /**
         * A null or unknown code gives an empty string. For example, "P" with isSis false gives
         * "Separated", but with isSis true it gives "".
         */
        fun getDescriptionByCode(code: String?, isSis: Boolean): String {
            return if (isSis) {
                sisMaritalStatuses
            } else {
                cisMaritalStatuses
            }.firstOrNull { it.code == code }?.description ?: ""
        }

        fun getCodeByDescription(description: String?, isSis: Boolean): String? {
            return if (isSis) {
                sisMaritalStatuses
            } else {
                cisMaritalStatuses
            }.firstOrNull { it.description == description }?.code
        }
    }
}
