/*
 * Keys a reading summary by meter and parent number, flow direction, subtype, industry, units,
 * view type and rate type. As a data class, its equality covers all eight fields, and subtype and
 * rate type may be null.
 */
package coop.nisc.android.core.pojo.meter

import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

data class ReadingSummaryId(
    val meterNumber: String,
    val parentMeterNumber: String,
    val flowDirection: FlowDirection,
    val meterSubType: MeterSubType?,
    val industry: Industry,
    val unitsOfMeasure: UnitsOfMeasure,
    val viewType: ViewType,
    val rateTypeNameAndColor: RateTypeNameAndColor?,
)
