/*
 * Binds the custom form layout, a ScrollView root holding two LinearLayout containers and four
 * text fields for a customer name, two address lines and a provider description. inflate builds
 * the root detached, adds it to the parent only when attachToParent is true, and hands it to bind.
 * bind finds the six children one after another and throws at the first missing one, so either
 * every field is set or no binding is returned. serviceOrderDetailsContainer is not a child but
 * the root ScrollView again.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentCustomFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout accountDetailsContainer;

    @NonNull
    public final LinearLayout customFormContainer;

    @NonNull
    public final TextView customFormCustAddr1;

    @NonNull
    public final TextView customFormCustAddr2;

    @NonNull
    public final TextView customFormCustName;

    @NonNull
    public final TextView customFormProviderDescription;

    /**
     * Holds the same ScrollView as rootView; bind fills it from the root rather than from a child
     * lookup.
     */
    @NonNull
    public final ScrollView serviceOrderDetailsContainer;

    private FragmentCustomFormBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout accountDetailsContainer,
            @NonNull LinearLayout customFormContainer, @NonNull TextView customFormCustAddr1,
            @NonNull TextView customFormCustAddr2, @NonNull TextView customFormCustName,
            @NonNull TextView customFormProviderDescription,
            @NonNull ScrollView serviceOrderDetailsContainer) {
        this.rootView = rootView;
        this.accountDetailsContainer = accountDetailsContainer;
        this.customFormContainer = customFormContainer;
        this.customFormCustAddr1 = customFormCustAddr1;
        this.customFormCustAddr2 = customFormCustAddr2;
        this.customFormCustName = customFormCustName;
        this.customFormProviderDescription = customFormProviderDescription;
        this.serviceOrderDetailsContainer = serviceOrderDetailsContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCustomFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCustomFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies only layout parameters here; with false, the view stays
        // unattached until the addView call below.
        View root = inflater.inflate(R.layout.fragment_custom_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCustomFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in this order: account details, form container, address 1, address 2,
            // name, provider description. If address 2 and name are both missing, only address 2
            // appears in the error.
            LinearLayout accountDetailsContainer = ViewBindings.findChildViewById(rootView,
                    R.id.account_details_container);
            if (accountDetailsContainer == null) {
                id = R.id.account_details_container;
                break missingId;
            }
            LinearLayout customFormContainer = ViewBindings.findChildViewById(rootView, R.id.custom_form_container);
            if (customFormContainer == null) {
                id = R.id.custom_form_container;
                break missingId;
            }
            TextView customFormCustAddr1 = ViewBindings.findChildViewById(rootView, R.id.custom_form_cust_addr_1);
            if (customFormCustAddr1 == null) {
                id = R.id.custom_form_cust_addr_1;
                break missingId;
            }
            TextView customFormCustAddr2 = ViewBindings.findChildViewById(rootView, R.id.custom_form_cust_addr_2);
            if (customFormCustAddr2 == null) {
                id = R.id.custom_form_cust_addr_2;
                break missingId;
            }
            TextView customFormCustName = ViewBindings.findChildViewById(rootView, R.id.custom_form_cust_name);
            if (customFormCustName == null) {
                id = R.id.custom_form_cust_name;
                break missingId;
            }
            TextView customFormProviderDescription = ViewBindings.findChildViewById(rootView,
                    R.id.custom_form_provider_description);
            if (customFormProviderDescription == null) {
                id = R.id.custom_form_provider_description;
                break missingId;
            }
            // The root is cast, not searched for, so a root that is not a ScrollView throws
            // ClassCastException instead of the missing-view error.
            ScrollView serviceOrderDetailsContainer = (ScrollView) rootView;

            return new FragmentCustomFormBinding((ScrollView) rootView, accountDetailsContainer,
                    customFormContainer, customFormCustAddr1, customFormCustAddr2, customFormCustName,
                    customFormProviderDescription, serviceOrderDetailsContainer);
        }
        // getResourceName gives a "package:id/entry" string, for example one ending in
        // "id/custom_form_cust_name" when the name field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
