/*
 * Binds the map options dialog layout, a LinearLayout root with three icons and three check boxes
 * for current location, drop boxes and offices. inflate builds the root detached, attaches it to a
 * parent only when asked, then bind fetches all six children in a fixed order. Either every field
 * is filled and a binding is returned, or a NullPointerException names the first id that could not
 * be found. The binding holds references only; callers read or wire the check boxes and icons
 * through its fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentDialogMapOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Icon fields pair by name with the check boxes below: current location, drop box, office.
     */
    @NonNull
    public final ImageView currentLocationIcon;

    @NonNull
    public final ImageView dropboxIcon;

    @NonNull
    public final ImageView officeIcon;

    @NonNull
    public final CheckBox showCurrentLocCb;

    @NonNull
    public final CheckBox showDropboxesCb;

    @NonNull
    public final CheckBox showOfficesCb;

    private FragmentDialogMapOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView currentLocationIcon, @NonNull ImageView dropboxIcon,
            @NonNull ImageView officeIcon, @NonNull CheckBox showCurrentLocCb,
            @NonNull CheckBox showDropboxesCb, @NonNull CheckBox showOfficesCb) {
        this.rootView = rootView;
        this.currentLocationIcon = currentLocationIcon;
        this.dropboxIcon = dropboxIcon;
        this.officeIcon = officeIcon;
        this.showCurrentLocCb = showCurrentLocCb;
        this.showDropboxesCb = showDropboxesCb;
        this.showOfficesCb = showOfficesCb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogMapOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogMapOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets its layout parameters apply without attaching;
        // addView then attaches only when the flag is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialog_map_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogMapOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Icons are looked up before check boxes, so a layout missing both an icon and a box
            // reports the icon.
            ImageView currentLocationIcon = ViewBindings.findChildViewById(rootView, R.id.current_location_icon);
            if (currentLocationIcon == null) {
                id = R.id.current_location_icon;
                break missingId;
            }
            ImageView dropboxIcon = ViewBindings.findChildViewById(rootView, R.id.dropbox_icon);
            if (dropboxIcon == null) {
                id = R.id.dropbox_icon;
                break missingId;
            }
            ImageView officeIcon = ViewBindings.findChildViewById(rootView, R.id.office_icon);
            if (officeIcon == null) {
                id = R.id.office_icon;
                break missingId;
            }
            // Same pattern for the three check boxes; each break stores the failing id before
            // leaving the block.
            CheckBox showCurrentLocCb = ViewBindings.findChildViewById(rootView, R.id.show_current_loc_cb);
            if (showCurrentLocCb == null) {
                id = R.id.show_current_loc_cb;
                break missingId;
            }
            CheckBox showDropboxesCb = ViewBindings.findChildViewById(rootView, R.id.show_dropboxes_cb);
            if (showDropboxesCb == null) {
                id = R.id.show_dropboxes_cb;
                break missingId;
            }
            CheckBox showOfficesCb = ViewBindings.findChildViewById(rootView, R.id.show_offices_cb);
            if (showOfficesCb == null) {
                id = R.id.show_offices_cb;
                break missingId;
            }
            // Reached only when all six lookups succeeded; the cast fails for a root that is not a
            // LinearLayout.
            return new FragmentDialogMapOptionsBinding((LinearLayout) rootView, currentLocationIcon,
                    dropboxIcon, officeIcon, showCurrentLocCb, showDropboxesCb, showOfficesCb);
        }
        // The message reads "Missing required view with ID: " followed by the resource name, such
        // as one ending in "id/show_offices_cb".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
