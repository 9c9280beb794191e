/*
 * Provides a full-width row with an optional left image, left and right texts and a progress bar,
 * all inflated from the list_button layout. Texts and the image can come from XML attributes or
 * from the setters. Each setter only switches its view to visible when given a non-empty value and
 * never hides it, so clearing a value keeps the view's current visibility. Click listeners and the
 * clickable flag are passed to an inner clickable region rather than handled only by the row
 * itself.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilView;

public class ListButton extends RelativeLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private View container;

    public ListButton(Context context) {
        super(context);
        // Code-built rows start with no texts or image; callers set them afterwards.
        init(context);
    }

    public ListButton(Context context, final AttributeSet attrs) {
        super(context, attrs);
        // init must come first, because the attribute-driven setters below use the views it looks
        // up.
        init(context);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ListButton);
        // Attributes are applied only when the array holds entries, and it is recycled only inside
        // this branch.
        if ((styledAttributes != null) && (styledAttributes.length() > 0)) {
            // display left text
            String lefText = styledAttributes.getString(R.styleable.ListButton_leftText);
            // Empty or missing attribute text is skipped, so that text view keeps the visibility
            // given by the inflated layout.
            if (!UtilString.isNullOrEmpty(lefText)) {
                setLeftText(lefText);
            }
            // display right text
            String rightText = styledAttributes.getString(R.styleable.ListButton_rightText);
            if (!UtilString.isNullOrEmpty(rightText)) {
                setRightText(rightText);
            }
            // display left image
            Drawable leftImage = styledAttributes.getDrawable(R.styleable.ListButton_leftImage);
            if (leftImage != null) {
                setLeftImage(leftImage);
            }
            // After recycle the TypedArray must not be read again.
            styledAttributes.recycle();
        }
    }

    private void init(final Context context) {
        // These params fill the width and wrap the height; a parent that adds the row with its own
        // params, as ListButtonContainer does, replaces them.
        setLayoutParams( new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
        LayoutInflater.from(context).inflate(R.layout.list_button, this);

        // Kept so setClickable can forward the flag to the region that receives clicks.
        container = findViewById(R.id.list_button_clickable_region);
        imageView = (ImageView)findViewById(R.id.list_button_left_img);
        progressBar = (ProgressBar)findViewById(R.id.list_button_progress);
        leftTextView = (TextView)findViewById(R.id.list_button_left_text);
        rightTextView = (TextView)findViewById(R.id.list_button_right_text);
    }

    /**
     * set the left text and show it's text view
     * @param leftText displayed text
     */
    public void setLeftText(CharSequence leftText) {
        // Only a non-null, non-empty value makes the view visible; null or empty text is still
        // passed to setText, but the view is not hidden.
        if( (leftText != null) && !"".equals(leftText) && (leftTextView.getVisibility() != TextView.VISIBLE) ) {
            leftTextView.setVisibility(TextView.VISIBLE);
        }
        leftTextView.setText(leftText);
    }

    /**
     * set the left text and show it's text view
     * @param leftText displayed text resource
     */
    public void setLeftText(int leftText) {
        // Only a positive resource id switches the view to visible; the id is passed to setText in
        // every case.
        if( (leftText > 0) && (leftTextView.getVisibility() != TextView.VISIBLE) ) {
            leftTextView.setVisibility(TextView.VISIBLE);
        }
        leftTextView.setText(leftText);
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * set the right text and show it's text view
     * @param rightText displayed text
     */
    public void setRightText(CharSequence rightText) {
        if( (rightText != null) && !"".equals(rightText) && (rightTextView.getVisibility() != TextView.VISIBLE) ) {
            rightTextView.setVisibility(TextView.VISIBLE);
        }
        rightTextView.setText(rightText);
    }

    /** @see ListButton#setRightText(CharSequence) */
    public void setRightText(int rightText) {
        if( (rightText > 0) && (rightTextView.getVisibility() != TextView.VISIBLE) ) {
            rightTextView.setVisibility(TextView.VISIBLE);
        }
        rightTextView.setText(rightText);
    }

    /**
     * set the left image and show it
     * @param image the image resource
     * @see #setLeftImage(int)
     */
    @SuppressWarnings("deprecation")
    public void setLeftImage(Drawable image) {
        // The drawable is applied as the view's background, not its image content; a null drawable
        // is still passed on.
        if( (image != null) && (imageView.getVisibility() != ImageView.VISIBLE)) {
            imageView.setVisibility(ImageView.VISIBLE);
        }
        imageView.setBackgroundDrawable(image);
    }

    /**
     * shows the progress bar and sets it visibility
     * @param visible true to make the progress visible, false to make gone.
     */
    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no space in the row.
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * set the left image and show it
     * @param imageResource the image resource
     * @see #setLeftImage(Drawable)
     */
    public void setLeftImage(int imageResource) {
        // Same rule as the Drawable overload: only a positive id makes the image visible.
        if( (imageResource > 0) && (imageView.getVisibility() != ImageView.VISIBLE)) {
            imageView.setVisibility(ImageView.VISIBLE);
        }
        imageView.setBackgroundResource(imageResource);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener goes to the inner region, looked up by id on each call, so the row's own
        // click listener is never set.
        findViewById(R.id.list_button_clickable_region).setOnClickListener(onClickListener);
    }

    public void setExpired() {
        // 0xffff0000 is opaque red in ARGB, applied to both texts; only setLeftTextColor can later
        // change the left one back.
        leftTextView.setTextColor(0xffff0000);
        rightTextView.setTextColor(0xffff0000);
    }

    @Override
    public String getContentDescription() {
        // Built from the two text views, so the description follows whatever texts are currently
        // set.
        return UtilView.getContentDescription(leftTextView, rightTextView);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Guards the case where container has not been assigned yet, as before init has run.
        if (container != null) {
        	container.setClickable(clickable);
        }
    }
}
