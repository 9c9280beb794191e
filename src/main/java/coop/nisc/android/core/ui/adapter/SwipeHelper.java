/*
 * Base ItemTouchHelper callback that sends every select, draw and clear call to getForeground, so
 * the default UI helper moves and resets that view instead of the whole item view.
 */
package coop.nisc.android.core.ui.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reveal callback for RecyclerView rows. Only the row's foreground view follows the
 * finger, so the view behind it (a delete background, for example) shows through as the row is
 * swiped. Rows swipe to the left unless getSwipeDirs says otherwise; dragging is not supported.
 * Subclasses give the foreground of a row and handle onSwiped.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    public SwipeHelper() {
        super(0, ItemTouchHelper.LEFT);
    }

    /**
     * @return the part of the row that moves with the swipe
     */
    public abstract View getForeground(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every move; with no drag directions, none is started anyway.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A null holder means the swipe ended; clearView then puts the foreground back.
        if (viewHolder != null) {
            // super is not called, so the default selection handling is applied to the foreground
            // only and never to the whole item view.
            getDefaultUIUtil().onSelected(getForeground(viewHolder));
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // dX is the swipe offset; passing the foreground instead of the item view translates only
        // it, and the item view stays in place to show what lies behind.
        getDefaultUIUtil().onDraw(c, recyclerView, getForeground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        // The draw-over pass goes to the foreground too, keeping both drawing passes on the same
        // view.
        getDefaultUIUtil().onDrawOver(c, recyclerView, getForeground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground's translation when the swipe ends or is cancelled, so a recycled
        // row shows unshifted.
        getDefaultUIUtil().clearView(getForeground(viewHolder));
    }
}
