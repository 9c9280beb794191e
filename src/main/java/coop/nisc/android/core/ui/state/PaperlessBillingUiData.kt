/*
 * Holds immutable state for a paperless billing screen, with its lines, loading state, error
 * resource, switch states and update result.
 */
package coop.nisc.android.core.ui.state

import coop.nisc.android.core.pojo.industry.SystemOfRecord

/**
 * The private constructor leaves the outer class usable only as a namespace.
 */
class PaperlessBillingUiData private constructor() {

    data class UiState(
        val lines: List<Line> = listOf(),
        val loading: LoadingState = LoadingState(true),
        val errorMsgRes: Int? = null,
        val switchStateMap: Map<Int, Boolean>? = null,
        val updateSuccess: Boolean = false,
    )

    data class LoadingState(
        val isLoading: Boolean = false,
        val loadingMsgRes: Int? = null
    )

    data class Line(
        val customerName: String,
        val accountNumber: String,
        val systemOfRecord: SystemOfRecord,
    )

}
