/*
 * Switches a ViewAnimator between one caller-supplied content view and an optional progress view.
 * The constructor first adds an internal FrameLayout as child 0. The addView override puts every
 * other child, including those inflated from XML, into that container, so CONTENT doubles as the
 * container's child index. The progress view is added as a direct child, either from the
 * contentAuxiliaryViews flags or by addProgressView, and its index is stored for getCurrentViewId
 * and showProgressView.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import androidx.annotation.IntDef;

import coop.nisc.android.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shows either a content view or a progress view.
 *
 * <p>This view can have only one external child, which is treated as the content view.  Use {@code showView(int)} with
 * {@link #CONTENT} and {@link #PROGRESS} to switch between {@link #getContentView()} and the {@link ProgressView}.
 * Include the progress flag in the {@code contentAuxiliaryViews} attribute, or call {@link #addProgressView()},
 * to add the progress view.</p>
 */
public final class ContentEmptyProgressView extends ViewAnimator {

    /**
     * Bit flags read from the contentAuxiliaryViews attribute; the constructor acts only on the
     * progress bit.
     */
    private static final int FLAG_AUXILIARY_VIEW_EMPTY = 0x00000001;
    private static final int FLAG_AUXILIARY_VIEW_PROGRESS = 0x00000002;

    /**
     * View ids for showView and getCurrentViewId, not child indices, except that CONTENT matches
     * the container at index 0.
     */
    public static final int CONTENT = 0;
    public static final int EMPTY = 1;
    public static final int PROGRESS = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CONTENT, EMPTY, PROGRESS})
    public @interface ViewType {}

    private final FrameLayout internalContentContainer;

    /**
     * -1 means that view is absent, so no displayed index matches it.
     */
    private int emptyStateIndex = -1;
    private int progressIndex = -1;

    private View contentView;
    private ProgressView progressView;

    public ContentEmptyProgressView(Context context) {
        this(context, null);
    }

    public ContentEmptyProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        internalContentContainer = new FrameLayout(context);
        // Must come before any other child so the content container sits at index 0, the index
        // showContentView displays.
        addView(internalContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentEmptyProgressView);
        final int auxiliaryViewsFlags = a.getInt(R.styleable.ContentEmptyProgressView_contentAuxiliaryViews, 0);

        if ((auxiliaryViewsFlags & FLAG_AUXILIARY_VIEW_PROGRESS) != 0) {
            ProgressView progressView = addProgressView();
            progressView.setHeadlineText(a.getText(R.styleable.ContentEmptyProgressView_progressHeadlineText));
            progressView.setCaptionText(a.getText(R.styleable.ContentEmptyProgressView_progressCaptionText));
        }

        a.recycle();
    }

    @Override
    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        // The identity checks let this class add its own two children directly. All other addView
        // overloads end here, so any other child becomes the content view inside the container,
        // and a second such child throws.
        if (child == internalContentContainer || child == progressView) {
            super.addView(child, index, params);
        } else {
            if (contentView != null) {
                throw new IllegalStateException("ContentEmptyProgressView can only have one external child");
            }

            contentView = child;
            // The requested index is ignored; the child goes into the container with its own
            // layout params.
            internalContentContainer.addView(child, params);
        }
    }

    /**
     * Returns the existing view on repeat calls. The index is read before adding, e.g. 1 when only
     * the container exists, and progressView is assigned before addView so the override adds it
     * directly.
     */
    public ProgressView addProgressView() {
        if (progressView == null) {
            progressIndex = getChildCount();

            progressView = new ProgressView(getContext());
            progressView.setEnabled(false);

            addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return progressView;
    }

    public View getContentView() {
        return contentView;
    }

    public ProgressView getProgressView() {
        return progressView;
    }

    @ViewType
    public int getCurrentViewId() {
        int index = getDisplayedChild();
        if (index == progressIndex) {
            return PROGRESS;
        } else if (index == emptyStateIndex) {
            return EMPTY;
        } else {
            return CONTENT;
        }
    }

    /**
     * Shows child 0, the content container, and turns off clicking and focus on the hidden
     * progress view, which must already exist.
     */
    public void showContentView() {
        if(getCurrentViewId() != ContentEmptyProgressView.CONTENT){
            setDisplayedChild(ContentEmptyProgressView.CONTENT);
            progressView.setClickable(false);
            progressView.setFocusable(false);
        }
    }

    public void showProgressView() {
        if (progressView == null) {
            throw new IllegalStateException("There is no progress view to show. Be sure the 'contentAuxiliaryViews' attribute includes 'progress' or that addProgressView() was called.");
        }

        // Clicking and focus are enabled while the progress view is displayed.
        if(getCurrentViewId() != ContentEmptyProgressView.PROGRESS){
            setDisplayedChild(progressIndex);
            progressView.setClickable(true);
            progressView.setFocusable(true);
        }
    }

    /**
     * Only CONTENT and PROGRESS are accepted; EMPTY and any other value throw
     * IllegalArgumentException.
     */
    public void showView(@ViewType int viewId) {
        switch (viewId) {
            case CONTENT:
                showContentView();
                break;
            case PROGRESS:
                showProgressView();
                break;
            default:
                throw new IllegalArgumentException("Invalid ViewType constant: " + viewId);
        }
    }

    /**
     * Forwards to the progress view, which must already exist.
     */
    public void setHeadlineText(String headlineText){
        progressView.setHeadlineText(headlineText);
    }
}
