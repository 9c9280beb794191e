/*
 * Binds the change-email layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up nine child views by ID and packs them,
 * with the scrolling root, into one holder whose fields are set once. The constructor is private,
 * so every instance comes from bind. If a view is missing, bind stops at the first absent ID in
 * lookup order and throws a NullPointerException naming that ID's resource, so a layout edit that
 * drops an ID fails at bind time.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentChangeEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root after binding.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView changeLoginEmailCurrentEmailHeader;

  @NonNull
  public final TextView changeLoginEmailEmailListHeader;

  @NonNull
  public final TextView changeLoginEmailPendingEmailHeader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView currentEmail;

  /**
   * Both RecyclerViews are only exposed here; nothing in this class sets an adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView emailListContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView pendingEmailContainer;

  /**
   * Receives views that bind has already checked for null, so the constructor itself does no
   * checks.
   */
  private FragmentChangeEmailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView changeLoginEmailCurrentEmailHeader,
      @NonNull TextView changeLoginEmailEmailListHeader,
      @NonNull TextView changeLoginEmailPendingEmailHeader, @NonNull LinearLayout container,
      @NonNull TextView currentEmail, @NonNull RecyclerView emailListContainer,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorText,
      @NonNull RecyclerView pendingEmailContainer) {
    this.rootView = rootView;
    this.changeLoginEmailCurrentEmailHeader = changeLoginEmailCurrentEmailHeader;
    this.changeLoginEmailEmailListHeader = changeLoginEmailEmailListHeader;
    this.changeLoginEmailPendingEmailHeader = changeLoginEmailPendingEmailHeader;
    this.container = container;
    this.currentEmail = currentEmail;
    this.emailListContainer = emailListContainer;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.pendingEmailContainer = pendingEmailContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and its layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With true, LayoutInflater returns
    // the parent instead, and bind would then search the wrong view. The parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Each ID is stored before its lookup. For example, if the first four views exist but
      // current_email does not, id holds R.id.current_email at the break, and the views after it
      // are never searched.
      id = R.id.change_login_email_current_email_header;
      // The generic lookup returns the declared type, so a view with this ID but a different class
      // throws ClassCastException here rather than returning null.
      TextView changeLoginEmailCurrentEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeLoginEmailCurrentEmailHeader == null) {
        break missingId;
      }

      id = R.id.change_login_email_email_list_header;
      TextView changeLoginEmailEmailListHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeLoginEmailEmailListHeader == null) {
        break missingId;
      }

      id = R.id.change_login_email_pending_email_header;
      TextView changeLoginEmailPendingEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeLoginEmailPendingEmailHeader == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_email;
      TextView currentEmail = ViewBindings.findChildViewById(rootView, id);
      if (currentEmail == null) {
        break missingId;
      }

      id = R.id.email_list_container;
      RecyclerView emailListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailListContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.pending_email_container;
      RecyclerView pendingEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmailContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentChangeEmailBinding((NestedScrollView) rootView,
          changeLoginEmailCurrentEmailHeader, changeLoginEmailEmailListHeader,
          changeLoginEmailPendingEmailHeader, container, currentEmail, emailListContainer,
          errorContainer, errorText, pendingEmailContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
