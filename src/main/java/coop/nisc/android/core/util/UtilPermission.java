/*
 * Checks runtime permissions, reads the arrays of a permission request result, and keeps a denial
 * flag per permission in the SharedPreferences it is given. neverAskAgainSelected can only return
 * true after setPermissionDenied has recorded a refusal. Without that flag, a missing rationale
 * could also mean the permission was never requested. Both methods must be given the same
 * preferences.
 */
package coop.nisc.android.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class UtilPermission {

    /**
     * Prefix of the preference flag recorded once a permission has been denied.
     */
    private static final String PERMISSION_DENIED_PREFIX = "permissionDenied_";

    private UtilPermission() {}

    public static boolean hasPermission(final Context pContext, final String pPermission) {
        // Only PERMISSION_GRANTED counts; a denied permission gives false.
        return ContextCompat.checkSelfPermission(pContext, pPermission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when either fine or coarse location is granted.
     */
    public static boolean hasLocationPermission(final Context pContext) {
        // Fine is checked first, and coarse is only queried when fine is missing.
        return hasPermission(pContext, Manifest.permission.ACCESS_FINE_LOCATION)
            || hasPermission(pContext, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Reads a permission request result: true when the permission is among those requested and its
     * result is a grant.
     */
    public static boolean isPermissionGranted(final String pPermission, final String[] pPermissions,
                                              final int[] pGrantResults) {
        // Null arrays read as not granted.
        if (pPermissions == null || pGrantResults == null) {
            return false;
        }
        // The loop is bounded by both lengths, so arrays of unequal size are never read past their
        // end. The first entry matching the permission decides the result, and a permission that
        // was not requested gives false.
        for (int i = 0; i < pPermissions.length && i < pGrantResults.length; i++) {
            if (pPermission.equals(pPermissions[i])) {
                return pGrantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Records that the user denied the permission, so a later neverAskAgainSelected can tell a
     * permanent refusal from a first request.
     */
    public static void setPermissionDenied(final SharedPreferences pPreferences, final String pPermission) {
        // The key is the prefix plus the permission name, for example
        // permissionDenied_android.permission.CAMERA. The flag is only ever set to true here, and
        // apply writes it asynchronously.
        pPreferences.edit().putBoolean(PERMISSION_DENIED_PREFIX + pPermission, true).apply();
    }

    /**
     * True when the permission is not held, was denied before and the system will no longer show
     * a rationale, i.e. the user chose "never ask again" and a request would show no dialog.
     */
    public static boolean neverAskAgainSelected(final Activity pActivity, final SharedPreferences pPreferences,
                                                final String pPermission) {
        // All three conditions must hold. A held permission, or a denial never recorded, returns
        // false before shouldShowRequestPermissionRationale is consulted.
        return !hasPermission(pActivity, pPermission)
            && pPreferences.getBoolean(PERMISSION_DENIED_PREFIX + pPermission, false)
            && !ActivityCompat.shouldShowRequestPermissionRationale(pActivity, pPermission);
    }
}
