/*
 * Sorts HomeGadgetInfo entries: nulls last, non-custom gadgets ahead of custom ones, and
 * non-custom gadgets by their position in the list given to the constructor. Custom gadgets are
 * ordered by an integer priority in their args when both have one, then by title ignoring case,
 * with empty titles last.
 */
package coop.nisc.android.core.comparator;

import android.os.Bundle;

import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;

import java.util.Comparator;
import java.util.List;

public class HomeGadgetInfoComparator implements Comparator<HomeGadgetInfo> {

    /**
     * Reference order for non-custom gadgets, which is looked up with indexOf and therefore
     * depends on HomeGadgetInfo equality.
     */
    private final List<HomeGadgetInfo> gadgets;

    public HomeGadgetInfoComparator(List<HomeGadgetInfo> gadgets) {
        this.gadgets = gadgets;
    }

    @Override
    public int compare(HomeGadgetInfo first, HomeGadgetInfo second) {
        // Two nulls tie, and a single null sorts after any non-null entry.
        if(first == null && second == null){
            return 0;
        }
        if(first == null){
            return 1;
        } else if(second == null){
            return -1;
        }
        String customGadgetName = HomeGadgets.CUSTOM_GADGET.getGadgetName();
        
        // A custom gadget sorts after any non-custom one, in both argument orders.
        if (UtilString.equals(first.getName(), customGadgetName)) {
            if (UtilString.equals(second.getName(), customGadgetName)) {
                Bundle gadgetOneArgs = first.getArgs();
                Bundle gadgetTwoArgs = second.getArgs();
                // Priority decides only when both args carry the key and the values differ; for
                // example, 2 vs 5 returns a negative value, so the lower number comes first.
                // Otherwise the titles decide.
                if (hasPrioritySetting(gadgetOneArgs) && hasPrioritySetting(gadgetTwoArgs)) {
                    Integer gadgetOnePriority = gadgetOneArgs.getInt("coop.nisc.android.core.customGadgetPriority");
                    Integer gadgetTwoPriority = gadgetTwoArgs.getInt("coop.nisc.android.core.customGadgetPriority");
                    
                    if (!UtilObject.equals(gadgetOnePriority, gadgetTwoPriority)) {
                        return gadgetOnePriority.compareTo(gadgetTwoPriority);
                    }
                }
                // Null titles become empty, and an empty title sorts last; for example, "Alerts"
                // vs "bills" compares negative ignoring case, so Alerts comes first.
                String firstTitle = first.getTitle() != null ? first.getTitle() : "";
                String secondTitle = second.getTitle() != null ? second.getTitle() : "";
                if(UtilString.isNullOrEmpty(firstTitle)){
                    return 1;
                }else if(UtilString.isNullOrEmpty(secondTitle)){
                    return -1;
                }
                return firstTitle.compareToIgnoreCase(secondTitle);
            } else {
                return 1;
            }
        } else if (UtilString.equals(second.getName(), customGadgetName)) {
            return -1;
        } else if (gadgets.indexOf(first) < gadgets.indexOf(second)) {
            return -1;
        } else {
            return 1;
        }
    }

    private static boolean hasPrioritySetting(Bundle gadgetArgs) {
        return gadgetArgs != null && gadgetArgs.containsKey("coop.nisc.android.core.customGadgetPriority");
    }
}
