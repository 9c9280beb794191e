/*
 * Describes each home-screen gadget by a lookup name, title and icon resources, whether it needs
 * service locations, and an optional terms-and-conditions type. A static map is built once at
 * class load from every constant's name. getHomeGadgetByName uses it to turn a stored or received
 * name string back into its constant.
 */
package coop.nisc.android.core.pojo.gadget;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;

import java.util.HashMap;
import java.util.Map;

public enum HomeGadgets
{
      /**
       * Entries with 0 for the title or icon have no resource set in that slot, so code that shows
       * them must handle the zero. SERVICE_STATUS_GADGET and TROUBLE_STATUS_GADGET share the same
       * title and icon. Only USAGE_ANALYSIS_GADGET carries a terms type.
       */
      BILLING_GADGET("billingGadget",R.string.home_text_gadget_bill_and_pay, R.drawable.ic_nav_bill_pay,false, null)
    , CONTACT_US_GADGET("contactUsGadget", R.string.home_text_gadget_contact_us, R.drawable.ic_nav_contact_us,false, null )
    , MANAGE_DEVICES("manageDevices", R.string.home_text_gadget_smarthub_wifi, R.drawable.wifi_nav_drawer_image,false, null)
    , DOCUMENTS("documentVault", R.string.home_text_gadget_documents, R.drawable.ic_nav_documents, false, null)
    , NEWS_FEED_GADGET("newsFeedGadget", R.string.home_text_gadget_news, R.drawable.member_news,false, null)
    , OFFICE_MAP_GADGET("officeMapGadget", R.string.home_text_gadget_map, R.drawable.member_map,false, null )
    , SERVICE_STATUS_GADGET("serviceStatusGadget", R.string.home_text_gadget_service_status, R.drawable.service_status,true, null)
    , TROUBLE_STATUS_GADGET("troubleStatusGadget", R.string.home_text_gadget_service_status, R.drawable.service_status, true, null)
    , SETTINGS_GADGET("settingsGadget", R.string.home_text_gadget_settings, R.drawable.ic_nav_settings, false, null)
    , USAGE_ANALYSIS_GADGET("usageAnalysisGadget", R.string.home_text_gadget_usage_analysis, R.drawable.ic_nav_usage,true, TermsAndConditionsTypes.SMARTHUB_MOBILE_USAGE)
    , HOME_GADGET("homeGadget", 0, R.drawable.ic_nav_home,false, null)
    , WELCOME_GADGET("welcomeGadget", 0, 0,false, null)
    , CUSTOM_GADGET("customGadget", 0, 0, false, null);

    private final String                    gadgetName;
    private final int                       titleResId;
    private final int                       iconResId;
    private final boolean                   requiresServiceLocations;
    private final TermsAndConditionsTypes   termsType;

    
    HomeGadgets(String gadgetName, int titleResId, int iconResId, boolean requiresServiceLocations, TermsAndConditionsTypes termsType)
    {
        this.gadgetName = gadgetName;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.requiresServiceLocations = requiresServiceLocations;
        this.termsType = termsType;
    }

    public String getGadgetName()
    {
        return gadgetName;
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public int getTitleResId()
    {
        return titleResId;
    }

    public boolean requiresServiceLocations()
    {
        return this.requiresServiceLocations;
    }

    public TermsAndConditionsTypes getTermsType()
    {
        return this.termsType;
    }

    /**
     * Keyed by gadgetName; the shown names are all distinct, so no constant overwrites another in
     * the map.
     */
    private static final Map<String, HomeGadgets>   validNames;

    /**
     * An enum's static block runs after all its constants are constructed, so values() is complete
     * at this point.
     */
    static
    {
        validNames = new HashMap<String, HomeGadgets>();
        
        for (HomeGadgets homeGadget : HomeGadgets.values())
        {
            validNames.put(homeGadget.gadgetName, homeGadget);
        }
    }

    /**
     * For example, "usageAnalysisGadget" yields USAGE_ANALYSIS_GADGET. An unknown name, a
     * differently cased one such as "UsageAnalysisGadget", or null finds no entry and throws
     * IllegalArgumentException rather than returning null.
     */
    public static HomeGadgets getHomeGadgetByName(String name)
    {
        HomeGadgets homeGadget = validNames.get(name);

        if (null == homeGadget)
        {
            throw new IllegalArgumentException("Parameter [name=" + name + "] is invalid.");
        }

        return homeGadget;
    }
}
