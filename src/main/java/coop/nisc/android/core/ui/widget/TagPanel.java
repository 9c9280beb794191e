/*
 * Lays out colored, upper-cased text tags in horizontal rows stacked vertically, starting a new
 * row when the next tag would pass the available width. The panel needs an Activity context, from
 * which initLayout reads the display size used later to measure each tag. setWidthFromParent sets
 * the wrap width and should run before tags are added, because rows already built are never
 * re-flowed. addTag measures each inflated tag, then appends it to the current row or opens a new
 * one through addRow. clearTags empties both the tag list and the child views, so the next tag
 * starts a fresh first row.
 */
package coop.nisc.android.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;

import java.util.ArrayList;
import java.util.List;

public class TagPanel extends LinearLayout {

    /**
     * This gap is in pixels, not dp. It is used both as each tag's right margin and in the
     * row-width sum, so the two stay in step.
     */
    private final static int TAG_PADDING = 20;

    private final static LinearLayout.LayoutParams ROW_PARAMS = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
    private final static LinearLayout.LayoutParams COLUMN_PARAMS = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    static {
        COLUMN_PARAMS.setMargins(0, 0, TAG_PADDING, 0);
    }

    /**
     * The number of tags in the current row. It is reset, together with rowWidth, by addRow.
     */
    private int columnCount;
    private LinearLayout currentRow;
    private final List<Tag> tags = new ArrayList<>();
    private int rowWidth;
    /**
     * The wrap width in pixels, which is 0 until setWidthFromParent runs. With 0, any tag after
     * the first in a row overflows, so each tag gets its own row.
     */
    private int width;
    private final Point displaySize = new Point();

    public static class Tag {
        public final String text;
        public final int tagColor;
        public final int tagId;

        public Tag(String text, int tagColor, int tagId) {
            // The text is upper-cased once, here; a null text throws NullPointerException.
            this.text = text.toUpperCase();
            this.tagColor = tagColor;
            this.tagId = tagId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Tag)) return false;
            Tag otherTag = (Tag) other;
            // Equality and hashCode use only tagId, so tags with the same id but different text or
            // color are equal. addTag does not check for duplicates.
            return tagId == otherTag.tagId;
        }

        @Override
        public int hashCode() {
            return tagId;
        }
    }

    public TagPanel(Context context) {
        super(context);
        initLayout();
    }

    public TagPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        // Throws ClassCastException unless the context is an Activity.
        final Activity activity = (Activity) getContext();
        final Display display = activity.getWindowManager().getDefaultDisplay();

        display.getSize(displaySize);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        currentRow = null;
        width = 0;
    }

    public void setWidthFromParent(ViewGroup parent) {
        final float paddingPixels = 5;
        final Resources resources = getContext().getResources();
        final int parentWidth = parent.getWidth();

        // 5 dp on each side, rounded up. For example, a 720 px parent at density 2.0 gives padding
        // 10 and width 700. Before the parent is laid out, getWidth returns 0, so the width is
        // negative.
        int padding = (int) Math.ceil(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, paddingPixels, resources.getDisplayMetrics()));

        this.width = parentWidth - 2 * padding;
    }

    public void addTag(Tag tag) {
        tags.add(tag);

        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tag, this, false);
        tagView.setText(tag.text);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tag.tagColor);
        float cornerRadius = getResources().getDimensionPixelSize(R.dimen.tag_corner);
        bg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius,
                                      cornerRadius, cornerRadius, cornerRadius,
                                      cornerRadius, cornerRadius});
        tagView.setBackgroundDrawable(bg);
        // The tag is measured against the screen size so its width is known before it is placed.
        tagView.measure(displaySize.x, displaySize.y);
        // A new row starts when the tag plus its gap would pass the width. For example, width 300,
        // rowWidth 200 and a 90 px tag give 200+90+20 = 310 > 300, so the tag goes to a new row.
        // Only a row that already holds a tag can overflow.
        if (currentRow == null || (columnCount > 0
                && rowWidth + tagView.getMeasuredWidth() + TAG_PADDING > width)) {
            addRow();
        }
        currentRow.addView(tagView, COLUMN_PARAMS);
        rowWidth += tagView.getMeasuredWidth() + TAG_PADDING;
        columnCount++;
    }

    /**
     * Returns the live list, not a copy; changing it adds or removes no views.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public int getTagCount() {
        return tags.size();
    }

    public void clearTags() {
        tags.clear();
        // Nulling currentRow makes the next addTag call addRow, which resets rowWidth and
        // columnCount. After removeAllViews, that row counts as the first and gets no top padding.
        currentRow = null;
        removeAllViews();
    }

    private void addRow() {
        final float paddingPixels = 5;
        currentRow = new LinearLayout(getContext());
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        int paddingTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, paddingPixels, getContext().getResources().getDisplayMetrics());
        // A 5 dp top gap for every row except the first, which is added while the panel has no
        // children.
        currentRow.setPadding(0, getChildCount() == 0 ? 0 : paddingTop, 0, 0);
        addView(currentRow, ROW_PARAMS);
        rowWidth = 0;
        columnCount = 0;
    }
}
