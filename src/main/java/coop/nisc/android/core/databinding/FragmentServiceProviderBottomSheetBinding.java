/*
 * Binds the service-provider bottom sheet layout: a CoordinatorLayout root whose descendants
 * include a LinearLayout, a ListView and a TextView. Both inflate overloads end in bind, which
 * looks up the three children in order and throws naming the first absent id. Every field is
 * therefore non-null in any instance that is returned.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentServiceProviderBottomSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView addNewProvider;

    @NonNull
    public final LinearLayout bottomSheetLayout;

    @NonNull
    public final ListView providerList;

    private FragmentServiceProviderBottomSheetBinding(@NonNull CoordinatorLayout rootView,
        @NonNull TextView addNewProvider, @NonNull LinearLayout bottomSheetLayout,
        @NonNull ListView providerList) {
        this.rootView = rootView;
        this.addNewProvider = addNewProvider;
        this.bottomSheetLayout = bottomSheetLayout;
        this.providerList = providerList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceProviderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceProviderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the returned view is the layout root; attaching happens just
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_service_provider_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceProviderBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // A null result at any step breaks out here with id still set to that step's id; for
        // example, a missing provider_list leaves id equal to R.id.provider_list.
        missingId: {
            id = R.id.add_new_provider;
            TextView addNewProvider = ViewBindings.findChildViewById(rootView, id);
            if (addNewProvider == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_layout;
            LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetLayout == null) {
                break missingId;
            }

            id = R.id.provider_list;
            ListView providerList = ViewBindings.findChildViewById(rootView, id);
            if (providerList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout, otherwise it throws
            // ClassCastException.
            return new FragmentServiceProviderBottomSheetBinding((CoordinatorLayout) rootView,
                addNewProvider, bottomSheetLayout, providerList);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
