/*
 * Binds the set_identity layout, pairing an EditText input with a TextView under a LinearLayout
 * root. inflate builds the tree from that layout and passes the root to bind, which looks up both
 * children by id and throws with the resource name of the first one it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class SetIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Reference to the editable view with id set_identity_input; reading or changing its text goes
   * straight to the inflated view.
   */
  @NonNull
  public final EditText setIdentityInput;

  @NonNull
  public final TextView setIdentityText;

  private SetIdentityBinding(@NonNull LinearLayout rootView, @NonNull EditText setIdentityInput,
      @NonNull TextView setIdentityText) {
    this.rootView = rootView;
    this.setIdentityInput = setIdentityInput;
    this.setIdentityText = setIdentityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_identity, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetIdentityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.set_identity_input;
      EditText setIdentityInput = ViewBindings.findChildViewById(rootView, id);
      if (setIdentityInput == null) {
        break missingId;
      }

      // Only reached once the input was found, so the error names set_identity_text only when the
      // input exists and the text view does not.
      id = R.id.set_identity_text;
      TextView setIdentityText = ViewBindings.findChildViewById(rootView, id);
      if (setIdentityText == null) {
        break missingId;
      }

      // Casting to LinearLayout happens after both lookups, so a root of another type still runs
      // both searches before ClassCastException.
      return new SetIdentityBinding((LinearLayout) rootView, setIdentityInput, setIdentityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
