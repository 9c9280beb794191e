/*
 * Binds the paperless bill settings layout, whose root is a ContentEmptyProgressView, exposing an
 * account ListView, an empty-state container, a list container and a label. inflate hands the
 * inflated root to bind, which finds four children by id in turn and throws naming the first one
 * missing. progressSwitcher is not looked up but is the root itself, so it and getRoot return the
 * same view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class FragmentPaperlessBillSettingsBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final ListView accountList;

  @NonNull
  public final LinearLayout emptyCont;

  @NonNull
  public final TextView goPaperlessLabel;

  @NonNull
  public final LinearLayout listCont;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ContentEmptyProgressView progressSwitcher;

  private FragmentPaperlessBillSettingsBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull ListView accountList, @NonNull LinearLayout emptyCont,
      @NonNull TextView goPaperlessLabel, @NonNull LinearLayout listCont,
      @NonNull ContentEmptyProgressView progressSwitcher) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.emptyCont = emptyCont;
    this.goPaperlessLabel = goPaperlessLabel;
    this.listCont = listCont;
    this.progressSwitcher = progressSwitcher;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperlessBillSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperlessBillSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the root the parent's layout params without adding
    // it. addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paperless_bill_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperlessBillSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to that lookup's id. For instance, a missing
    // list_cont leaves id as R.id.list_cont after the first three lookups succeeded.
    missingId: {
      id = R.id.account_list;
      ListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.empty_cont;
      LinearLayout emptyCont = ViewBindings.findChildViewById(rootView, id);
      if (emptyCont == null) {
        break missingId;
      }

      id = R.id.go_paperless_label;
      TextView goPaperlessLabel = ViewBindings.findChildViewById(rootView, id);
      if (goPaperlessLabel == null) {
        break missingId;
      }

      id = R.id.list_cont;
      LinearLayout listCont = ViewBindings.findChildViewById(rootView, id);
      if (listCont == null) {
        break missingId;
      }

      // The cast needs a ContentEmptyProgressView root and throws ClassCastException otherwise,
      // but only after all four children were found.
      ContentEmptyProgressView progressSwitcher = (ContentEmptyProgressView) rootView;

      return new FragmentPaperlessBillSettingsBinding((ContentEmptyProgressView) rootView,
          accountList, emptyCont, goPaperlessLabel, listCont, progressSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
