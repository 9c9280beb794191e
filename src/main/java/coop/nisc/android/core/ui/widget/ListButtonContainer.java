package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ListButtonContainer extends LinearLayout {

    /**
     * The flag stays set once clickable buttons are added, until displayMessage forces a
     * replacement.
     */
    private AtomicBoolean hasClickableValues;

    public ListButtonContainer(Context context) {
        super(context);
        hasClickableValues = new AtomicBoolean(false);
        init();
    }

    public ListButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasClickableValues = new AtomicBoolean(false);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /** @see ListButtonContainer#addListButtons(boolean, ListButton...)  */
    public void addListButtons(List<ListButton> listButtons) {
        addListButtons(listButtons, false);
    }

    /** @see ListButtonContainer#addListButtons(boolean, ListButton...) */
    public void addListButtons(ListButton... listButtons) {
        addListButtons(false, listButtons);
    }

    /**
     * Adds a list of {@link ListButton}s to this container.
     *
     * @param containsClickableValues whether the list button list has clickable values
     * @param listButtons the checked listButtons element to add.
     */
    public void addListButtons(boolean containsClickableValues, ListButton... listButtons) {
        addListButtons(Arrays.asList(listButtons), containsClickableValues);
    }

    /**
     * Adds a list of {@link ListButton}s to this container.
     *
     * @param containsClickableValues whether the list button list has clickable values
     * @param listButtons listButtons to add.
     */
    public void addListButtons(List<ListButton> listButtons, boolean containsClickableValues) {
        if ((listButtons != null) && !listButtons.isEmpty()) {
            if(containsClickableValues) {
                hasClickableValues.set(true);
            }
            // if there isn't a divider between the last child and the next view, add one.
            View lastChild = getChildAt(getChildCount() - 1);
            if (lastChild instanceof ListButton) {
                addView(new ListDivider(getContext()));
            }
            // add list buttons
            Iterator<ListButton> iterator = listButtons.iterator();
            while (iterator.hasNext()) {
                // Dividers go only between buttons in a batch, never after the last one.
                addView(iterator.next(), (ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.WRAP_CONTENT));
                if(iterator.hasNext()) {
                   addView(new ListDivider(getContext()));
                }
            }
        }
    }

    /** @see ListButtonContainer#addListButton(ListButton, boolean, boolean)  */
    public void addListButton(ListButton listButton, boolean includeDivider) {
        addListButton(listButton, includeDivider, false);
    }

    /**
     * Add the checked listButton element to the view then optionally add a divider beneath it.
     *
     * @param listButton the checked listButton element to add.
     * @param includeDivider whether to include a divider beneath the added item.
     * @param containsClickableValues whether the added item is clickable.
     */
    public void addListButton(ListButton listButton, boolean includeDivider, boolean containsClickableValues) {
        // add list button
        addView(listButton, (ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.WRAP_CONTENT));
        // add divider
        if(includeDivider) {
            addView(new ListDivider(getContext()));
        }
        // set optional clickable flag
        if(containsClickableValues) {
            hasClickableValues.set(true);
        }
    }

    /** @see ListButtonContainer#displayMessage(String, boolean, boolean, android.view.View.OnClickListener) */
    public void displayMessage(String message) {
        displayMessage(message, false);
    }

    /** @see ListButtonContainer#displayMessage(String, boolean, boolean, android.view.View.OnClickListener) */
    public void displayMessage(String message, boolean forceDisplayOverClickableItems) {
        displayMessage(message, forceDisplayOverClickableItems, false);
    }

    /** @see ListButtonContainer#displayMessage(String, boolean, boolean, android.view.View.OnClickListener) */
    public void displayMessage(String message, boolean forceDisplayOverClickableItems, boolean displayProgress) {
        displayMessage(message, forceDisplayOverClickableItems, displayProgress, null);
    }

    /**
     * Replaces the list buttons in the container with a single text result identified by the checked message parameter.
     *
     * @param message the message to display in the list button.
     * @param forceDisplayOverClickableItems true to display the message over clickable items, false to not display over those items.
     * @param displayProgress true to display the simple progress view, false to not.
     * @param onClickListener message click listener
     */
    public void displayMessage(String message, boolean forceDisplayOverClickableItems, boolean displayProgress, OnClickListener onClickListener) {
        // if there are no clickable items, or request to display even if there are, then remove items
        if (!hasClickableValues.get() || forceDisplayOverClickableItems) {
            // Clearing the flag lets a later message replace this one without being forced.
            hasClickableValues.set(false);
            removeAllViews();
            // create the message view
            ListButton messageView = new ListButton(getContext());
            // The listener may be null, which leaves the message with no click action.
            messageView.setOnClickListener(onClickListener);
            messageView.setLeftText(message);
            messageView.setProgressVisible(displayProgress);
            // The message row is added without a divider and is not marked clickable.
            addListButton(messageView, false, false);
        }
    }

}
