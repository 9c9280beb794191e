/*
 * Maps numeric system-of-record ids 1 to 3 to constants, with fromID falling back to UTILITY.
 */
package coop.nisc.android.core.pojo.industry;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.location.AddressFormat;

public enum SystemOfRecord
{
    TELECOM(1),
    UTILITY(2),
    ABS(3);

    private final int id;

    SystemOfRecord(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    /**
     * fromID(3) gives ABS. A null or unmatched id such as 7 logs a debug line and returns UTILITY,
     * never null. The null check comes first, so a null Integer is never unboxed.
     */
    public static SystemOfRecord fromID(Integer id)
    {
        for(SystemOfRecord e : values())
        {
            if(null != id && e.id == id)
            {
                return e;
            }
        }
        Logger.d(AddressFormat.class, "Could not find value for specified ID.");
        return UTILITY;
    }
}
