/*
 * Presents checkboxes for showing offices, drop boxes and the current location on a map, backed by
 * the activity's private SharedPreferences. Ticking current location without permission requests
 * fine and coarse location permissions, and the result either keeps or clears the tick. A denial
 * is recorded in the provider preferences and can disable the checkbox. OK saves all three values
 * and posts a RefreshMapEvent on the bus. Saved state carries the checkbox value and a rotated
 * flag across recreation.
 */
package coop.nisc.android.core.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.map.RefreshMapEvent;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.util.UtilPermission;

import javax.inject.Inject;

/**
 * Dialog for allowing the user to change current location/global map settings.
 */
public final class MapOptionsDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public static String TAG = "MapOptionsDialogFragment";

    private final static String CURRENT_LOCATION_CHECKBOX_IS_CHECKED = "currentLocationCheckboxIsChecked";
    private final static String ROTATED = "rotated";
    private SharedPreferences activityPreferences;
    private SharedPreferences providerPreferences;
    /**
     * Set from saved state after recreation, and cleared by the first permission result, which is
     * then ignored.
     */
    private boolean rotated = false;
    private boolean currentLocationCheckboxChecked;

    private CheckBox officesCheckbox;
    private CheckBox dropboxesCheckbox;
    private CheckBox currentLocationCheckbox;

    @Inject Bus bus;
    @Inject PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map settings live in the activity's own preferences file, while permission-denial
        // records go to the provider preferences.
        activityPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        providerPreferences = preferenceManager.getProviderPreferences();
        if (savedInstanceState != null) {
            rotated = savedInstanceState.getBoolean(ROTATED);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_map_options, null);

        if (savedInstanceState != null) {
            // Holds a restored tick; on a fresh start this stays false and the stored preference
            // decides the checkbox.
            currentLocationCheckboxChecked = savedInstanceState.getBoolean(CURRENT_LOCATION_CHECKBOX_IS_CHECKED);
        }

        officesCheckbox = (CheckBox) layout.findViewById(R.id.show_offices_cb);
        // Offices and drop boxes default to shown when no value has been stored yet.
        officesCheckbox.setChecked(activityPreferences.getBoolean("showOffices", true));
        dropboxesCheckbox = (CheckBox) layout.findViewById(R.id.show_dropboxes_cb);
        dropboxesCheckbox.setChecked(activityPreferences.getBoolean("showDropboxes", true));
        currentLocationCheckbox = (CheckBox) layout.findViewById(R.id.show_current_loc_cb);
        currentLocationCheckbox.setChecked(shouldCheckCurrentLocationCheckBox());
        // Once the user has blocked the location prompt, the checkbox is disabled because a new
        // request cannot show a dialog.
        if (UtilPermission.neverAskAgainSelected(getActivity(), providerPreferences,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            currentLocationCheckbox.setEnabled(false);
        }
        // The listener is attached after the initial setChecked, so restoring the state does not
        // trigger a permission request.
        currentLocationCheckbox.setOnCheckedChangeListener(this);

        return new AlertDialog.Builder(getActivity()).setTitle(R.string.map_dialog_title_map_options)
                .setNegativeButton(R.string.generic_btn_cancel, null)
                .setPositiveButton(R.string.generic_btn_ok, this)
                .setView(layout)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live checkbox value and marks the instance as rotated for the recreated
        // fragment.
        outState.putBoolean(CURRENT_LOCATION_CHECKBOX_IS_CHECKED, currentLocationCheckbox.isChecked());
        outState.putBoolean(ROTATED, true);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean offices = officesCheckbox.isChecked();
        boolean drops = dropboxesCheckbox.isChecked();
        // Current location is stored as shown only while permission is held; for example, a ticked
        // box with permission revoked saves false.
        boolean current = currentLocationCheckbox.isChecked()
                && UtilPermission.hasLocationPermission(getActivity());
        activityPreferences.edit()
                .putBoolean("showOffices", offices)
                .putBoolean("showDropboxes", drops)
                .putBoolean("showCurrentLocation", current).apply();
        // The map is told to reload only on OK; the Cancel button saves nothing.
        bus.post(new RefreshMapEvent());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        currentLocationCheckboxChecked = isChecked;
        // Unticking, or ticking while permission is already held, makes no request.
        if (isChecked && !UtilPermission.hasLocationPermission(buttonView.getContext())) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, RequestCode.REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isFineGranted = UtilPermission.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION,
                permissions, grantResults);
        boolean isCoarseGranted = UtilPermission.isPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                permissions, grantResults);

        if (!rotated) {
            // The tick stays only if either location permission was granted. Clearing it re-enters
            // onCheckedChanged with false, which asks for nothing.
            currentLocationCheckbox.setChecked(currentLocationCheckboxChecked && (isFineGranted || isCoarseGranted));

            // Both permissions are recorded as denied only when neither was granted; a coarse-only
            // grant counts as success.
            if (!isFineGranted && !isCoarseGranted) {
                UtilPermission.setPermissionDenied(providerPreferences, Manifest.permission.ACCESS_FINE_LOCATION);
                UtilPermission.setPermissionDenied(providerPreferences, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (UtilPermission
                        .neverAskAgainSelected(requireActivity(), providerPreferences,
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                    currentLocationCheckbox.setEnabled(false);
                }
            }
        } else {
            // After a recreation the result is skipped and the flag is reset, so the next request
            // is handled normally.
            rotated = false;
        }
    }

    private boolean shouldCheckCurrentLocationCheckBox() {
        // The checkbox is ticked when either the restored tick or the stored preference (default
        // true) says so, and only if permission is held. For example, restored false, no stored
        // value and no permission gives (false || true) && false = false.
        return (currentLocationCheckboxChecked || activityPreferences.getBoolean(
                "showCurrentLocation", true)) && UtilPermission.hasLocationPermission(getActivity());
    }

    @Override
    public String getPageName() {
        return null;
    }
}
