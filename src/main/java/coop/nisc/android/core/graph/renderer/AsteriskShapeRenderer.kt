/*
 * Draws an asterisk marker as three stroked lines crossing at (x, y). It serves MPAndroidChart
 * scatter data sets and, through the size-based overload, other callers such as the legend
 * renderer.
 */
package coop.nisc.android.core.graph.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class AsteriskShapeRenderer : IShapeRenderer {

    override fun renderShape(canvas: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, x: Float, y: Float, paint: Paint) {
        renderShape(canvas, dataSet.scatterShapeSize, x, y, paint)
    }

    /**
     * formSize is taken as dp: it is halved and then converted to pixels, and every arm is scaled
     * from that half-size. The caller's paint is left set to stroke style with a 2 dp width.
     */
    fun renderShape(canvas: Canvas, formSize: Float, x: Float, y: Float, paint: Paint) {
        var shapeSize = formSize
        shapeSize = Utils.convertDpToPixel(shapeSize / 2f)

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = Utils.convertDpToPixel(2f)

        // These factors set each diagonal at about 30 degrees from horizontal with a length of
        // about 2.93 times shapeSize, close to the stem's 2.92, so the arms look even. With
        // shapeSize 10 px, the slashes span ±12.7 by ±7.3 and the stem ±14.6.
        val slashWidth = 1.27f * shapeSize
        val slashHeight = 0.73f * shapeSize
        val stemHeight = 1.46f * shapeSize

        val slashMinX = x - slashWidth
        val slashMaxX = x + slashWidth
        val slashMinY = y - slashHeight
        val slashMaxY = y + slashHeight

        // '\'
        canvas.drawLine(slashMinX, slashMinY, slashMaxX, slashMaxY, paint)
        // '/'
        canvas.drawLine(slashMaxX, slashMinY, slashMinX, slashMaxY, paint)
        // '|'
        canvas.drawLine(x, y - stemHeight, x, y + stemHeight, paint)
    }
}
