/*
 * Gives typed access to a CardView-rooted layout holding one TextView with the id form_name. Both
 * inflate overloads end in bind, which either finds that view and builds the binding or throws a
 * NullPointerException naming the missing id.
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

public final class ProgramFormListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView formName;

  private ProgramFormListItemBinding(@NonNull CardView rootView, @NonNull TextView formName) {
    this.rootView = rootView;
    this.formName = formName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramFormListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramFormListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent needs it non-null, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.program_form_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramFormListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView formName = ViewBindings.findChildViewById(rootView, R.id.form_name);
      if (formName == null) {
        id = R.id.form_name;
        break missingId;
      }
      return new ProgramFormListItemBinding((CardView) rootView, formName);
    }
    // Reached only when form_name is absent, producing "Missing required view with ID:
    // <package>:id/form_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
