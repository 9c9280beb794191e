/*
 * Draws legend forms for MPAndroidChart, replacing the default form with an asterisk from
 * AsteriskShapeRenderer. Every other form, and any call with a null canvas or entry, falls back to
 * the library's own drawing.
 */
package coop.nisc.android.core.graph.renderer

import android.graphics.Canvas
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.renderer.LegendRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class UtilityUsageLegendRenderer(val port: ViewPortHandler, legend: Legend) : LegendRenderer(port, legend) {

    override fun drawForm(c: Canvas?, x: Float, y: Float, entry: LegendEntry?, legend: Legend?) {
        // Handle asterisks form
        if (c != null && entry != null && entry.form === Legend.LegendForm.DEFAULT) {

            // An entry-level size is used unless it is NaN. In that case the legend-wide size is
            // used, which needs legend to be non-null.
            val formSize = if (!java.lang.Float.isNaN(entry.formSize))
                entry.formSize
            else
                legend!!.formSize

            // The form slot begins at x, so the asterisk centre is shifted right by half the form
            // width in pixels; for an 8 dp form at density 1, that is x + 4.
            val formHalfSize = Utils.convertDpToPixel(formSize) / 2f
            // A new renderer is made on each call. It also switches mLegendFormPaint to stroke
            // style at 2 dp width, and that setting remains after this form is drawn.
            val asteriskRenderer = AsteriskShapeRenderer()
            mLegendFormPaint.color = entry.formColor

            //! Adjusted the size here to make the legend asterisk
            //! match the size of rendered asterisks a little better
            asteriskRenderer.renderShape(c, formSize * 0.75f, x + formHalfSize, y, mLegendFormPaint)
        } else {
            super.drawForm(c, x, y, entry, legend)
        }
    }
}
