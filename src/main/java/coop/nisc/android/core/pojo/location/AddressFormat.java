/*
 * Maps numeric ids 1 to 3 to the address formats US, CANADA and OTHER.
 */
package coop.nisc.android.core.pojo.location;

import coop.nisc.android.core.log.impl.Logger;

public enum AddressFormat
{
    US(1),
    CANADA(2),
    OTHER(3);

    private final int id;

    AddressFormat(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    /**
     * fromID(2) gives CANADA. A null or unknown id logs a debug message and returns null, so
     * callers must check the result.
     */
    public static AddressFormat fromID(Integer id)
    {
        for(AddressFormat f : values())
        {
            if(null != id && f.id == id)
            {
                return f;
            }
        }
        Logger.d(AddressFormat.class, "Could not find value for specified ID.");
        return null;
    }
}
