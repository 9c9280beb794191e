/*
 * Wraps the program form selection layout: a ConstraintLayout root holding a CardView and TextView
 * for the no-forms state, and a RecyclerView for the form list. inflate builds the view tree, adds
 * it to a parent only when requested, then calls bind. bind resolves the three children in order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentProgramFormSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView noFormsCard;

  @NonNull
  public final TextView noFormsText;

  @NonNull
  public final RecyclerView programFormList;

  private FragmentProgramFormSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView noFormsCard, @NonNull TextView noFormsText,
      @NonNull RecyclerView programFormList) {
    this.rootView = rootView;
    this.noFormsCard = noFormsCard;
    this.noFormsText = noFormsText;
    this.programFormList = programFormList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramFormSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramFormSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_program_form_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramFormSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the constructor and goes to the error path with id set to the
    // id that failed.
    missingId: {
      id = R.id.no_forms_card;
      CardView noFormsCard = ViewBindings.findChildViewById(rootView, id);
      if (noFormsCard == null) {
        break missingId;
      }

      id = R.id.no_forms_text;
      TextView noFormsText = ViewBindings.findChildViewById(rootView, id);
      if (noFormsText == null) {
        break missingId;
      }

      id = R.id.program_form_list;
      RecyclerView programFormList = ViewBindings.findChildViewById(rootView, id);
      if (programFormList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentProgramFormSelectBinding((ConstraintLayout) rootView, noFormsCard,
          noFormsText, programFormList);
    }
    // For example, a layout without program_form_list yields a message ending in
    // "id/program_form_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
