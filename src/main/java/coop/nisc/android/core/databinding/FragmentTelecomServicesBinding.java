/*
 * Binds a layout made of a single ListView, which serves as both the root and the accounts field.
 * bind does no child lookups; it only checks for null and casts.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class FragmentTelecomServicesBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView accounts;

  private FragmentTelecomServicesBinding(@NonNull ListView rootView, @NonNull ListView accounts) {
    this.rootView = rootView;
    this.accounts = accounts;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelecomServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelecomServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_telecom_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelecomServicesBinding bind(@NonNull View rootView) {
    // Explicit null check, since the annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // accounts and the root are the same ListView; a root of another type throws
    // ClassCastException.
    ListView accounts = (ListView) rootView;

    return new FragmentTelecomServicesBinding((ListView) rootView, accounts);
  }
}
