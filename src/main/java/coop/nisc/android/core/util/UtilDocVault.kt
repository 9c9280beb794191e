/*
 * Lists the distinct document types of vault documents in sorted order, and copies the documents
 * of one exact type into a new ArrayList, leaving the input list untouched.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.VaultDocument

class UtilDocVault {
    companion object {
        fun getDocTypes(vaultDocuments: ArrayList<VaultDocument>): List<String> {
            val typeList: MutableList<String> = mutableListOf()
            vaultDocuments.forEach {
                it -> typeList.add(it.documentType)
            }
            return typeList.distinct().sorted()
        }

        fun filterVaultDocumentsByDocType(vaultDocuments: ArrayList<VaultDocument>, docType: String): ArrayList<VaultDocument> {
            val filteredList = vaultDocuments.filter { it.documentType == docType }
            return ArrayList<VaultDocument>().apply { addAll(filteredList) }
        }
    }
}
