/*
 * Draws a full-width light-gray horizontal line, its height taken from a dimension resource, using
 * LinearLayout params for stacking between rows in ListButtonContainer.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import coop.nisc.android.core.R;

public class ListDivider extends View {

    public ListDivider(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                getResources().getDimensionPixelSize(R.dimen.list_button_divider_height)));
        this.setBackgroundResource(R.color.lighter_gray);
    }
}
