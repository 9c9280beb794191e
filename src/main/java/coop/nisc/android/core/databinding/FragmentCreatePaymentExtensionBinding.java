/*
 * Binds the payment extension layout: a ContentEmptyProgressView root with a details card and a
 * label beneath it. inflate inflates the layout detached, adds the result to a parent when asked,
 * then passes it to bind. bind looks up the card and then the label, and stops at the first one
 * missing. The root is exposed twice, through getRoot and through progressSwitcher, and both are
 * the same object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class FragmentCreatePaymentExtensionBinding implements ViewBinding {
    @NonNull
    private final ContentEmptyProgressView rootView;

    @NonNull
    public final CardView paymentExtensionDetailsCard;

    @NonNull
    public final TextView paymentExtensionLabel;

    /**
     * Same instance as rootView, set in bind; it is not a separate child view.
     */
    @NonNull
    public final ContentEmptyProgressView progressSwitcher;

    private FragmentCreatePaymentExtensionBinding(@NonNull ContentEmptyProgressView rootView,
            @NonNull CardView paymentExtensionDetailsCard, @NonNull TextView paymentExtensionLabel,
            @NonNull ContentEmptyProgressView progressSwitcher) {
        this.rootView = rootView;
        this.paymentExtensionDetailsCard = paymentExtensionDetailsCard;
        this.paymentExtensionLabel = paymentExtensionLabel;
        this.progressSwitcher = progressSwitcher;
    }

    @Override
    @NonNull
    public ContentEmptyProgressView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePaymentExtensionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreatePaymentExtensionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_create_payment_extension, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePaymentExtensionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order, so if both the card and the label are missing, the error
            // names the card.
            CardView paymentExtensionDetailsCard = ViewBindings.findChildViewById(rootView,
                    R.id.payment_extension_details_card);
            if (paymentExtensionDetailsCard == null) {
                id = R.id.payment_extension_details_card;
                break missingId;
            }
            TextView paymentExtensionLabel = ViewBindings.findChildViewById(rootView, R.id.payment_extension_label);
            if (paymentExtensionLabel == null) {
                id = R.id.payment_extension_label;
                break missingId;
            }
            // The root itself fills this field, so it needs no lookup and can never be reported as
            // missing.
            ContentEmptyProgressView progressSwitcher = (ContentEmptyProgressView) rootView;

            return new FragmentCreatePaymentExtensionBinding((ContentEmptyProgressView) rootView,
                    paymentExtensionDetailsCard, paymentExtensionLabel, progressSwitcher);
        }
        // id was set just before the break that led here, so the message names the one view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
