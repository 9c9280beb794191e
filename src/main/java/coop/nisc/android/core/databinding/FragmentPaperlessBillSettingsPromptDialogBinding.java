/*
 * Binds the paperless settings prompt dialog layout, a LinearLayout root holding one text view for
 * a custom message. inflate inflates the layout and passes the root to bind, which looks the text
 * view up by id and throws if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaperlessBillSettingsPromptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paperlessBillsCustomMessage;

  private FragmentPaperlessBillSettingsPromptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paperlessBillsCustomMessage) {
    this.rootView = rootView;
    this.paperlessBillsCustomMessage = paperlessBillsCustomMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperlessBillSettingsPromptDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperlessBillSettingsPromptDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true the root is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_paperless_bill_settings_prompt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperlessBillSettingsPromptDialogBinding bind(@NonNull View rootView) {
    // With a single view to find, the check is inline. A null result becomes a
    // NullPointerException whose message carries the id's full resource name from getResourceName.
    int id = R.id.paperless_bills_custom_message;
    TextView paperlessBillsCustomMessage = ViewBindings.findChildViewById(rootView, id);
    if (paperlessBillsCustomMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPaperlessBillSettingsPromptDialogBinding((LinearLayout) rootView,
        paperlessBillsCustomMessage);
  }
}
