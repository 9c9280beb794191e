/*
 * Binds the account list layout's single ListView, which uses the framework list id, and gives
 * callers both the list and the view it was found under. Unlike the other bindings here, inflate
 * adds the layout's views straight into the given parent and then binds that parent. The root
 * returned is therefore the caller's own container, not a new view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentContactUsAccountListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ListView list;

    private FragmentContactUsAccountListBinding(@NonNull View rootView, @NonNull ListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsAccountListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws with the message "parent" before inflating, so a null parent never reaches the
        // inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, which is why the parent is
        // what gets bound next.
        inflater.inflate(R.layout.fragment_contact_us_account_list, parent);
        return bind(parent);
    }

    @NonNull
    public static FragmentContactUsAccountListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ListView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
            if (list == null) {
                id = android.R.id.list;
                break missingId;
            }
            return new FragmentContactUsAccountListBinding(rootView, list);
        }
        // Reached only when the list is absent; the message then names "android:id/list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
