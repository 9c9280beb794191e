/*
 * Binds the fragment_track_power_outage layout to typed public fields: a LinearLayout root holding
 * a text view, a tab layout, a view pager and two included sections. bind looks up the ids in a
 * fixed order. Each of the two included containers is found as a plain View and immediately
 * wrapped in its own binding class, so callers reach those inner views through powerOutageListCont
 * and resolvePowerOutageCont. Either inflate path ends in bind, and any absent id ends binding
 * with an exception that names it.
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
import androidx.viewpager2.widget.ViewPager2;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomTabLayout;

public final class FragmentTrackPowerOutageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * Wraps the included list container, built from the view found under power_outage_list_cont.
   */
  @NonNull
  public final FragmentPowerOutageListBinding powerOutageListCont;

  @NonNull
  public final ResolvePowerOutageBinding resolvePowerOutageCont;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTrackPowerOutageBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull FragmentPowerOutageListBinding powerOutageListCont,
      @NonNull ResolvePowerOutageBinding resolvePowerOutageCont,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.empty = empty;
    this.powerOutageListCont = powerOutageListCont;
    this.resolvePowerOutageCont = resolvePowerOutageCont;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackPowerOutageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, then adds the root to parent itself when asked.
   * Passing true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentTrackPowerOutageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_track_power_outage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackPowerOutageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks here with id naming it. For example, if resolve_power_outage_cont is
    // absent, the empty view and list container have already been found and bound, and the error
    // names resolve_power_outage_cont.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.power_outage_list_cont;
      View powerOutageListCont = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageListCont == null) {
        break missingId;
      }
      // The nested binding is built before the remaining ids are checked, so it is created even if
      // a later lookup then fails and the whole call throws.
      FragmentPowerOutageListBinding binding_powerOutageListCont = FragmentPowerOutageListBinding.bind(powerOutageListCont);

      id = R.id.resolve_power_outage_cont;
      View resolvePowerOutageCont = ViewBindings.findChildViewById(rootView, id);
      if (resolvePowerOutageCont == null) {
        break missingId;
      }
      ResolvePowerOutageBinding binding_resolvePowerOutageCont = ResolvePowerOutageBinding.bind(resolvePowerOutageCont);

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; another root type throws ClassCastException after all
      // lookups have succeeded.
      return new FragmentTrackPowerOutageBinding((LinearLayout) rootView, empty,
          binding_powerOutageListCont, binding_resolvePowerOutageCont, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
