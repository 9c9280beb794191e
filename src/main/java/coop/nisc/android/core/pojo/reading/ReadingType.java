/*
 * Pairs each kind of reading with whether it is shown and a numeric code from 0 to 3;
 * getReadingTypeByValue maps a code back to its constant.
 */
package coop.nisc.android.core.pojo.reading;

public enum ReadingType
{
    NEVER_SHOW(false, 0),
    SHOW_IF_INTERVALS_EXISTS(false, 1),
    CUMULATIVE(true, 2),
    INTERVAL(true, 3);
    private final boolean show;
    private final int value;


    ReadingType(final boolean show, final int value)
    {
        this.show = show;
        this.value = value;
    }


    public boolean show()
    {
        return this.show;
    }


    public int getValue()
    {
        return this.value;
    }


    /**
     * Codes follow declaration order, 0 through 3; any other code, such as -1 or 4, throws instead
     * of falling back.
     */
    public static ReadingType getReadingTypeByValue(final int value)
    {
        switch (value)
        {
            case 0:
                return NEVER_SHOW;
            case 1:
                return SHOW_IF_INTERVALS_EXISTS;
            case 2:
                return CUMULATIVE;
            case 3:
                return INTERVAL;
            default:
                throw new IllegalArgumentException("value = " + value + " is invalid");
        }
    }
}
