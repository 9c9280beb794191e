/*
 * Each constant ties a server address to a view resource id and a short environment name. toString
 * yields the address, and get turns an address string back into its constant. An environment
 * written out through toString can therefore be looked up again.
 */
package coop.nisc.android.core.pojo.domain;

import coop.nisc.android.core.R;
import coop.nisc.android.core.util.UtilString;

public enum CloudEnvironment
{
    DEVELOPEMENT("dev-portal.example", R.id.development_domain, "arcus"),
    STAGING("stage-portal.example", R.id.staging_domain, "stratus"),
    PRODUCTION("prod-portal.example", R.id.production_domain, "cloud"),
    LOCALHOST("10.0.2.2:8080", R.id.localhost_domain, "");

    private final String address;
    private final int resourceId;
    private final String niscCloudEnvironment;

    CloudEnvironment(String address, int resourceId, String niscCloudEnvironment)
    {
        this.address = address;
        this.resourceId = resourceId;
        this.niscCloudEnvironment = niscCloudEnvironment;
    }

    public int getId()
    {
        return resourceId;
    }

    public String getAddress() {
        return address;
    }

    public String getNiscCloudEnvironment() {
        return niscCloudEnvironment;
    }

    public String toString()
    {
        return address;
    }

    /**
     * Scans the constants in declaration order and returns the first whose address matches. It
     * returns null when none does, so callers must check the result.
     */
    public static CloudEnvironment get(String address)
    {
        for (CloudEnvironment cloudEnvironment : CloudEnvironment.values())
        {
            if (UtilString.equals(cloudEnvironment.address, address))
            {
                return cloudEnvironment;
            }
        }

        return null;
    }
}
