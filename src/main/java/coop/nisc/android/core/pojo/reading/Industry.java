/*
 * Lists the service industries a reading can belong to, each with a display label and a numeric id
 * from 1 to 21. Gson annotations let JSON text match the constant name, its title-case form or its
 * lower-case form. Three static lookups, by id, by label and by constant name, each fall back to
 * ELECTRIC when nothing matches.
 */
package coop.nisc.android.core.pojo.reading;

import com.google.gson.annotations.SerializedName;

public enum Industry
{
    /**
     * Gson writes the value name and accepts it or either alternate when reading, so "ELECTRIC",
     * "Electric" and "electric" all parse to this constant.
     */
    @SerializedName(alternate = {"Electric", "electric"}, value = "ELECTRIC")
    ELECTRIC("Electric", 1),

    @SerializedName(alternate = {"Telephone", "telephone"}, value = "TELEPHONE")
    TELEPHONE("Telephone", 2),

    @SerializedName(alternate = {"Water", "water"}, value = "WATER")
    WATER("Water", 3),

    /**
     * The label is "Natural Gas", so a label lookup for "Gas" finds nothing and returns ELECTRIC.
     */
    @SerializedName(alternate = {"Gas", "gas"}, value = "GAS")
    GAS("Natural Gas", 4),

    @SerializedName(alternate = {"Sewer", "sewer"}, value = "SEWER")
    SEWER("Calculated Sewer", 5),

    @SerializedName(alternate = {"Trash", "trash"}, value = "TRASH")
    TRASH("Trash", 6),

    @SerializedName(alternate = {"Internet", "internet"}, value = "INTERNET")
    INTERNET("Internet", 7),

    @SerializedName(alternate = {"Propane", "propane"}, value = "PROPANE")
    PROPANE("Propane", 8),

    @SerializedName(alternate = {"Tv", "tv"}, value = "TV")
    TV("TV", 9),

    @SerializedName(alternate = {"Security", "security"}, value = "SECURITY")
    SECURITY("Security Monitoring", 10),

    @SerializedName(alternate = {"Wireless", "wireless"}, value = "WIRELESS")
    WIRELESS("Fixed Wireless", 11),

    @SerializedName(alternate = {"Other", "other"}, value = "OTHER")
    OTHER("Other", 12),

    /**
     * Shares the label "Other" with OTHER, and since the label lookup stops at the first match in
     * declaration order, "Other" always resolves to OTHER.
     */
    @SerializedName(alternate = {"Misc", "misc"}, value = "MISC")
    MISC("Other", 13),

    @SerializedName(alternate = {"Voice", "voice"}, value = "VOICE")
    VOICE("Voice", 14),

    @SerializedName(alternate = {"Pager","pager"}, value = "PAGER")
    PAGER("Pager", 15),

    @SerializedName(alternate = {"Mobile_Wireless", "mobile_wireless"}, value = "MOBILE_WIRELESS")
    MOBILE_WIRELESS("Mobile Wireless", 16),

    @SerializedName(alternate = {"Fixed_Sewer", "fixed_sewer"}, value = "FIXED_SEWER")
    FIXED_SEWER("Fixed Sewer", 17),

    @SerializedName(alternate = {"Recycling", "recycling"}, value = "RECYCLING")
    RECYCLING("Recycling", 18),

    @SerializedName(alternate = {"Broadband", "broadband"}, value = "BROADBAND")
    BROADBAND("Broadband", 19),

    @SerializedName(alternate = {"Video", "video"}, value = "VIDEO")
    VIDEO("Video", 20),

    @SerializedName(alternate = {"Mvno", "mvno"}, value = "MVNO")
    MVNO("MVNO", 21),
    ;

    private final String label;
    private final int id;


    Industry(final String label, final int id)
    {
        this.label = label;
        this.id = id;
    }


    public String getLabel()
    {
        return this.label;
    }


    public int getId()
    {
        return this.id;
    }


    /**
     * Scans all constants in declaration order, e.g. 9 returns TV, while 0 or 22 matches nothing
     * and returns ELECTRIC.
     */
    public static Industry getIndustryById(final int id)
    {
        for (final Industry industry : values())
        {
            if (id == industry.id)
            {
                return industry;
            }
        }
        return ELECTRIC;
    }


    /**
     * Matches the label exactly, case included, and equals is called on the argument, so label
     * must not be null.
     */
    public static Industry getIndustryByLabel(final String label)
    {
        for (final Industry industry : values())
        {
            if (label.equals(industry.label))
            {
                return industry;
            }
        }
        return ELECTRIC;
    }


    /**
     * Needs the exact constant name, e.g. "WATER" returns WATER but "Water" falls through to
     * ELECTRIC; only IllegalArgumentException is caught, and valueOf throws NullPointerException
     * for a null name.
     */
    public static Industry getIndustryByName(final String name)
    {
        try
        {
            return valueOf(name);
        }
        catch (final IllegalArgumentException e)
        {
            //circumvent throwing IllegalArgumentException
            //this should occur if there is no exact match on the name of the industry.
            //Maybe name casing is off or the name string could not be parsed.
        }
        return ELECTRIC;
    }
}
