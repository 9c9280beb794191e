package coop.nisc.android.core.smarthubwifi.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.util.UtilPrimaryColors

class CircleBackgroundImageView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        val inflater = LayoutInflater.from(context)
        // This init block runs before the property initialisers below, so the layout must be
        // inflated first or every findViewById returns null.
        inflater.inflate(R.layout.circle_background_image, this, true)
    }

    private val image: ImageView = findViewById(R.id.image)
    private val circleBackground: ImageView = findViewById(R.id.circle_background)
    private val label: TextView = findViewById(R.id.label)
    private val imageLoading: ContentEmptyProgressView = findViewById(R.id.circle_image_loading)

    /**
     * Sets size of ImageView container and background circle.
     * Adjusts underlying image ImageView proportionally.
     *
     * @param size Size of container and background circle, as Integer for pixel height
     */
    fun setSize(size: Int) {
        circleBackground.layoutParams.height = size
        circleBackground.layoutParams.width = size
        // Each view needs requestLayout because changing layoutParams fields in place does not
        // trigger a new layout pass.
        circleBackground.requestLayout()

        // The inner image and loading view take 65% of the circle, rounded down; a size of 100
        // gives 65, and 0 gives 0.
        val imageSize = Math.floor(size * 0.65).toInt()
        image.layoutParams.height = imageSize
        image.layoutParams.width = imageSize
        image.requestLayout()

        imageLoading.layoutParams.height = imageSize
        imageLoading.layoutParams.width = imageSize
        imageLoading.requestLayout()
    }

    /**
     * Set the ImageView's image to res resource
     * @param drawableId Resource for drawable
     */
    fun setImage(drawableId : Int) {
        this.image.setImageResource(drawableId)
    }

    /**
     * Set label TextView's text to labelText
     * @param labelText String to display in label TextView
     */
    fun setLabelText(labelText : String?) {
        // Setting text always makes the label visible, even after hideLabel.
        this.showLabel()

        label.text = labelText
    }

    /**
     * Set label TextView's padding to given pixel values
     * @param left Left padding in pixels
     * @param top Top padding in pixels
     * @param right Right padding in pixels
     * @param bottom Bottom padding in pixels
     */
    fun setLabelPadding(left: Int, top: Int, right: Int, bottom: Int) {
        label.setPadding(left, top, right, bottom)
    }

    /**
     * Set label TextView's text size
     * @param textSize Text size, in scaled pixels
     */
    fun setLabelTextSize(textSize: Float) {
        label.textSize = textSize
    }

    /**
     * Set label TextView's text color to Primary Color
     */
    fun setLabelPrimaryColor() {
        label.setTextColor(Color.parseColor(UtilPrimaryColors.primaryColor))
    }

    /**
     * Shows the image loading wheel
     */
    fun showLoading() {
        imageLoading.showProgressView()
    }

    /**
     * Removes the image loading wheel
     */
    fun removeLoading() {
        // Swapping back to the content view hides the progress wheel.
        imageLoading.showContentView()
    }

    /**
     * Displays the label TextView
     */
    fun showLabel() {
        label.visibility = View.VISIBLE
    }

    /**
     * Hides the label TextView
     */
    fun hideLabel() {
        // GONE, so the label also gives up its layout space.
        label.visibility = View.GONE
    }

    /**
     * Apply primary colors to image, background circle and loading view
     */
    private fun updateImageColors() {
        // The image takes the primary text colour so it contrasts with the circle, which takes the
        // primary colour.
        UtilPrimaryColors.setSVGAsPrimaryTextColor(image)
        UtilPrimaryColors.setSVGAsPrimaryColor(circleBackground)
        imageLoading.setBackgroundColor(Color.parseColor(UtilPrimaryColors.primaryColor))
    }

    /**
     * Placed after the view properties so colours are applied only once the views are found;
     * moving it above them would read uninitialised fields.
     */
    init {
        updateImageColors()
    }
}
