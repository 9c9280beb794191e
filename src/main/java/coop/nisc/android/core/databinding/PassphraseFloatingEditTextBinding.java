/*
 * Binds the passphrase entry layout, a LinearLayout root holding a Material TextInputLayout and a
 * TextInputEditText. inflate creates the tree from its layout resource, and bind resolves both
 * views once. Callers can then reach the edit text and its layout directly through fields. A
 * missing view makes bind throw with that view's resource name instead of returning a partial
 * binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import coop.nisc.android.core.R;

public final class PassphraseFloatingEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText basePassphraseEditText;

  @NonNull
  public final TextInputLayout basePassphraseLayout;

  private PassphraseFloatingEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText basePassphraseEditText,
      @NonNull TextInputLayout basePassphraseLayout) {
    this.rootView = rootView;
    this.basePassphraseEditText = basePassphraseEditText;
    this.basePassphraseLayout = basePassphraseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassphraseFloatingEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassphraseFloatingEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attaching is done below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.passphrase_floating_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassphraseFloatingEditTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The edit text is looked up before the layout. If both are missing, the error names
    // base_passphrase_edit_text.
    missingId: {
      id = R.id.base_passphrase_edit_text;
      TextInputEditText basePassphraseEditText = ViewBindings.findChildViewById(rootView, id);
      if (basePassphraseEditText == null) {
        break missingId;
      }

      id = R.id.base_passphrase_layout;
      TextInputLayout basePassphraseLayout = ViewBindings.findChildViewById(rootView, id);
      if (basePassphraseLayout == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after both lookups succeed.
      return new PassphraseFloatingEditTextBinding((LinearLayout) rootView, basePassphraseEditText,
          basePassphraseLayout);
    }
    // id holds the ID of the lookup that returned null, and getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
