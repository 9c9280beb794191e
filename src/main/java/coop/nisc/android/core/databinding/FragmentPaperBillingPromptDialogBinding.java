/*
 * Binds the paper billing prompt dialog layout, a LinearLayout root with a custom message text, a
 * note text and a Switch. inflate passes the inflated root to bind, which looks up the three
 * children in order. bind throws a NullPointerException naming the first one that is absent, so a
 * binding is made only when all three exist.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaperBillingPromptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paperBillsCustomMessage;

  @NonNull
  public final TextView paperBillsNote;

  @NonNull
  public final Switch paperBillsSwitch;

  private FragmentPaperBillingPromptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paperBillsCustomMessage, @NonNull TextView paperBillsNote,
      @NonNull Switch paperBillsSwitch) {
    this.rootView = rootView;
    this.paperBillsCustomMessage = paperBillsCustomMessage;
    this.paperBillsNote = paperBillsNote;
    this.paperBillsSwitch = paperBillsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperBillingPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperBillingPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added to parent afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paper_billing_prompt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperBillingPromptDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id. If
    // paper_bills_note is absent, the break leaves id as R.id.paper_bills_note and
    // paper_bills_switch is never searched.
    missingId: {
      id = R.id.paper_bills_custom_message;
      TextView paperBillsCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (paperBillsCustomMessage == null) {
        break missingId;
      }

      id = R.id.paper_bills_note;
      TextView paperBillsNote = ViewBindings.findChildViewById(rootView, id);
      if (paperBillsNote == null) {
        break missingId;
      }

      id = R.id.paper_bills_switch;
      Switch paperBillsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paperBillsSwitch == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPaperBillingPromptDialogBinding((LinearLayout) rootView,
          paperBillsCustomMessage, paperBillsNote, paperBillsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
