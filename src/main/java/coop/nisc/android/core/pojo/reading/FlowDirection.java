/*
 * Names the direction of metered flow, each with a display label and a numeric priority. Two
 * further methods give separate sort orders for the summary details view and the graph, and
 * safeValueOf turns a constant name into a direction, defaulting to FORWARD.
 */
package coop.nisc.android.core.pojo.reading;

public enum FlowDirection
{
    NET(1, "Net"),
    FORWARD(2, "Consumption"),
    REVERSE(3, "Generation"),
    TOTAL(4, "Total");
    /**
     * Taken from the constructor, giving the order NET 1, FORWARD 2, REVERSE 3, TOTAL 4.
     */
    private final Integer displayPriority;
    private final String  displayValue;


    FlowDirection(final int displayPriority, final String displayValue)
    {
        this.displayPriority = displayPriority;
        this.displayValue = displayValue;
    }


    public Integer getDisplayPriority()
    {
        return this.displayPriority;
    }


    /**
     * Orders FORWARD, REVERSE, NET, then TOTAL, which the final branch covers.
     */
    public Integer getSummaryDetailsDisplayPriority()
    {
        if (this == FORWARD)
        {
            return 1;
        }
        else if (this == REVERSE)
        {
            return 2;
        }
        else if (this == NET)
        {
            return 3;
        }
        else
        {
            return 4;
        }
    }


    /**
     * Orders REVERSE, NET, FORWARD, then TOTAL.
     */
    public Integer getGraphDisplayPriority()
    {
        if (this == REVERSE)
        {
            return 1;
        }
        else if (this == NET)
        {
            return 2;
        }
        else if (this == FORWARD)
        {
            return 3;
        }
        else
        {
            return 4;
        }
    }


    public String getDisplayValue()
    {
        return this.displayValue;
    }


    /**
     * valueOf is case-sensitive, so "net" as well as null or any unmatched text falls back to
     * FORWARD.
     */
    public static FlowDirection safeValueOf(final String name)
    {
        try
        {
            return valueOf(name);
        }
        catch (final Exception e)
        {
            return FORWARD;
        }
    }
}
