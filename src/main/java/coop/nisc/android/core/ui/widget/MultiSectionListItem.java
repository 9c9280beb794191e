package coop.nisc.android.core.ui.widget;

/**
 * An element which is rendered in a list with sections.
 */
public interface MultiSectionListItem {

    /**
     * @return the text to display
     */
    String getText();


    /**
     * @return true if the list item is a header.  False otherwise.
     */
    boolean isSection();

}
