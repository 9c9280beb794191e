/*
 * Turns an Android Address into display and search strings. The search key joins every address
 * line, lowercased and stripped of commas and periods. The other two strings are built only from
 * the parts that UtilString reports as non-empty, so a missing part leaves no gap in the output.
 */
package coop.nisc.android.core.ui.formatter;

import android.location.Address;

import coop.nisc.android.core.util.UtilString;

public final class AddressFormatter {

    private AddressFormatter() { }

    public static String getSearchString(Address address) {
        StringBuilder sb = new StringBuilder();
        // The index bound is inclusive. An Address with no lines reports -1, so the loop never
        // runs and the result is empty.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            // For example, "12 Main St., Apt. 4" becomes "12 main st apt 4 " once lowercased. The
            // space added after each line stays in the result as a trailing space.
            sb.append(address.getAddressLine(i).replace(",", "").replace(".", "")).append(" ");
        }
        return sb.toString().toLowerCase();
    }

    public static String getAddressString(Address address) {
        StringBuilder sb = new StringBuilder();
        // Each part carries its own separator, so the full set gives "12 Main St Springfield, IL
        // 62701". If only the locality is present, the result is "Springfield, " with the comma
        // left in.
        if (!UtilString.isNullOrEmpty(address.getSubThoroughfare()))
            sb.append(address.getSubThoroughfare()).append(" ");
        if (!UtilString.isNullOrEmpty(address.getThoroughfare()))
            sb.append(address.getThoroughfare()).append(" ");
        if (!UtilString.isNullOrEmpty(address.getLocality()))
            sb.append(address.getLocality()).append(", ");
        if (!UtilString.isNullOrEmpty(address.getAdminArea()))
            sb.append(address.getAdminArea()).append(" ");
        if (!UtilString.isNullOrEmpty(address.getPostalCode()))
            sb.append(address.getPostalCode());
        return sb.toString();
    }

    public static String getCityStateString(Address address) {
        StringBuilder sb = new StringBuilder();
        if (!UtilString.isNullOrEmpty(address.getLocality()))
            sb.append(address.getLocality()).append(", ");
        if (!UtilString.isNullOrEmpty(address.getAdminArea()))
            sb.append(address.getAdminArea()).append(" ");
        // The trailing separator is kept, so a full city and state yields "Springfield, IL " with
        // a space at the end.
        return sb.toString();
    }
}
