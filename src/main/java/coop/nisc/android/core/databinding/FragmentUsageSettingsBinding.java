/*
 * Binds the fragment_usage_settings layout, rooted in a RelativeLayout, to twenty-five public
 * child-view fields: containers, buttons, a guideline, radio buttons, radio groups, switches and
 * plain dividers. inflate builds the tree and calls bind; bind searches for every child by id in
 * field-name order and constructs the object only once all are found. No child is optional, so a
 * layout variant lacking any one id, even a divider, cannot be bound and throws a
 * NullPointerException naming that id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomRadioButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class FragmentUsageSettingsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final LinearLayout displayCont;

  /**
   * The display radio buttons are held as separate fields apart from the radio group fields; which
   * group contains which button is set by the layout and is not checked by bind.
   */
  @NonNull
  public final CustomRadioButton displayCostRadiobutton;

  @NonNull
  public final CustomRadioButton displayTouRadiobutton;

  @NonNull
  public final CustomRadioButton displayUsageRadiobutton;

  /**
   * The three dividers are typed as plain View, so any view class under these ids satisfies bind;
   * only their presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View generationDivider;

  @NonNull
  public final View netDivider;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final LinearLayout timeOfUseCont;

  @NonNull
  public final LinearLayout touRateContainer;

  @NonNull
  public final LinearLayout usageCategoryCont;

  /**
   * CustomSwitch is the app's own widget type; the view under this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomSwitch usageSettingsConsumptionSwitch;

  /**
   * Two separate RadioGroup fields; bind checks only that each exists and has the right class, not
   * which radio buttons sit inside it.
   */
  @NonNull
  public final RadioGroup usageSettingsDisplayRadioGroup;

  @NonNull
  public final CustomSwitch usageSettingsGenerationSwitch;

  @NonNull
  public final CustomSwitch usageSettingsNetSwitch;

  @NonNull
  public final RadioGroup usageSettingsUsageTypeRadioGroup;

  @NonNull
  public final LinearLayout usageTypeCont;

  @NonNull
  public final CustomRadioButton usageTypeDemandRadiobutton;

  @NonNull
  public final CustomRadioButton usageTypeEnergyAndDemandRadiobutton;

  @NonNull
  public final CustomRadioButton usageTypeEnergyRadiobutton;

  @NonNull
  public final LinearLayout weatherCont;

  @NonNull
  public final CustomSwitch weatherSwitch;

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentUsageSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull CustomButton cancelButton,
      @NonNull Guideline centerGuideLine, @NonNull LinearLayout displayCont,
      @NonNull CustomRadioButton displayCostRadiobutton,
      @NonNull CustomRadioButton displayTouRadiobutton,
      @NonNull CustomRadioButton displayUsageRadiobutton, @NonNull View divider,
      @NonNull View generationDivider, @NonNull View netDivider, @NonNull CustomButton saveButton,
      @NonNull LinearLayout timeOfUseCont, @NonNull LinearLayout touRateContainer,
      @NonNull LinearLayout usageCategoryCont,
      @NonNull CustomSwitch usageSettingsConsumptionSwitch,
      @NonNull RadioGroup usageSettingsDisplayRadioGroup,
      @NonNull CustomSwitch usageSettingsGenerationSwitch,
      @NonNull CustomSwitch usageSettingsNetSwitch,
      @NonNull RadioGroup usageSettingsUsageTypeRadioGroup, @NonNull LinearLayout usageTypeCont,
      @NonNull CustomRadioButton usageTypeDemandRadiobutton,
      @NonNull CustomRadioButton usageTypeEnergyAndDemandRadiobutton,
      @NonNull CustomRadioButton usageTypeEnergyRadiobutton, @NonNull LinearLayout weatherCont,
      @NonNull CustomSwitch weatherSwitch) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.displayCont = displayCont;
    this.displayCostRadiobutton = displayCostRadiobutton;
    this.displayTouRadiobutton = displayTouRadiobutton;
    this.displayUsageRadiobutton = displayUsageRadiobutton;
    this.divider = divider;
    this.generationDivider = generationDivider;
    this.netDivider = netDivider;
    this.saveButton = saveButton;
    this.timeOfUseCont = timeOfUseCont;
    this.touRateContainer = touRateContainer;
    this.usageCategoryCont = usageCategoryCont;
    this.usageSettingsConsumptionSwitch = usageSettingsConsumptionSwitch;
    this.usageSettingsDisplayRadioGroup = usageSettingsDisplayRadioGroup;
    this.usageSettingsGenerationSwitch = usageSettingsGenerationSwitch;
    this.usageSettingsNetSwitch = usageSettingsNetSwitch;
    this.usageSettingsUsageTypeRadioGroup = usageSettingsUsageTypeRadioGroup;
    this.usageTypeCont = usageTypeCont;
    this.usageTypeDemandRadiobutton = usageTypeDemandRadiobutton;
    this.usageTypeEnergyAndDemandRadiobutton = usageTypeEnergyAndDemandRadiobutton;
    this.usageTypeEnergyRadiobutton = usageTypeEnergyRadiobutton;
    this.weatherCont = weatherCont;
    this.weatherSwitch = weatherSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentUsageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; with attachToParent true the
    // root is added by hand, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_usage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null result breaks out to the error code after this block, skipping the constructor; id
    // is reassigned before every lookup, so it names the view being checked.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The same cancel_button and center_guide_line ids are bound in the meter-select layout too;
      // each lookup here searches only under this root, so the two layouts do not interfere.
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.display_cont;
      LinearLayout displayCont = ViewBindings.findChildViewById(rootView, id);
      if (displayCont == null) {
        break missingId;
      }

      id = R.id.display_cost_radiobutton;
      CustomRadioButton displayCostRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (displayCostRadiobutton == null) {
        break missingId;
      }

      id = R.id.display_tou_radiobutton;
      CustomRadioButton displayTouRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (displayTouRadiobutton == null) {
        break missingId;
      }

      id = R.id.display_usage_radiobutton;
      CustomRadioButton displayUsageRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (displayUsageRadiobutton == null) {
        break missingId;
      }

      // Found as View with no narrowing cast, so this lookup fails only when no child has this id.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.generation_divider;
      View generationDivider = ViewBindings.findChildViewById(rootView, id);
      if (generationDivider == null) {
        break missingId;
      }

      id = R.id.net_divider;
      View netDivider = ViewBindings.findChildViewById(rootView, id);
      if (netDivider == null) {
        break missingId;
      }

      // Checked after the dividers, so when both a divider and the save button are absent, the
      // divider's id is the one reported.
      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.time_of_use_cont;
      LinearLayout timeOfUseCont = ViewBindings.findChildViewById(rootView, id);
      if (timeOfUseCont == null) {
        break missingId;
      }

      id = R.id.tou_rate_container;
      LinearLayout touRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (touRateContainer == null) {
        break missingId;
      }

      id = R.id.usage_category_cont;
      LinearLayout usageCategoryCont = ViewBindings.findChildViewById(rootView, id);
      if (usageCategoryCont == null) {
        break missingId;
      }

      // The four switches are each looked up on their own rather than through a shared container,
      // and every one must be present.
      id = R.id.usage_settings_consumption_switch;
      CustomSwitch usageSettingsConsumptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageSettingsConsumptionSwitch == null) {
        break missingId;
      }

      // Only the group's presence and class are checked; its selection is left as the layout sets
      // it.
      id = R.id.usage_settings_display_radio_group;
      RadioGroup usageSettingsDisplayRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (usageSettingsDisplayRadioGroup == null) {
        break missingId;
      }

      id = R.id.usage_settings_generation_switch;
      CustomSwitch usageSettingsGenerationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageSettingsGenerationSwitch == null) {
        break missingId;
      }

      id = R.id.usage_settings_net_switch;
      CustomSwitch usageSettingsNetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageSettingsNetSwitch == null) {
        break missingId;
      }

      id = R.id.usage_settings_usage_type_radio_group;
      RadioGroup usageSettingsUsageTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (usageSettingsUsageTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.usage_type_cont;
      LinearLayout usageTypeCont = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeCont == null) {
        break missingId;
      }

      id = R.id.usage_type_demand_radiobutton;
      CustomRadioButton usageTypeDemandRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeDemandRadiobutton == null) {
        break missingId;
      }

      // Comes before usage_type_energy_radiobutton because lookups follow field-name order; that
      // order only affects which id an error names.
      id = R.id.usage_type_energy_and_demand_radiobutton;
      CustomRadioButton usageTypeEnergyAndDemandRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeEnergyAndDemandRadiobutton == null) {
        break missingId;
      }

      id = R.id.usage_type_energy_radiobutton;
      CustomRadioButton usageTypeEnergyRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (usageTypeEnergyRadiobutton == null) {
        break missingId;
      }

      id = R.id.weather_cont;
      LinearLayout weatherCont = ViewBindings.findChildViewById(rootView, id);
      if (weatherCont == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every required child has been found and construction
      // follows.
      id = R.id.weather_switch;
      CustomSwitch weatherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (weatherSwitch == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child exists.
      return new FragmentUsageSettingsBinding((RelativeLayout) rootView, buttonContainer,
          cancelButton, centerGuideLine, displayCont, displayCostRadiobutton,
          displayTouRadiobutton, displayUsageRadiobutton, divider, generationDivider, netDivider,
          saveButton, timeOfUseCont, touRateContainer, usageCategoryCont,
          usageSettingsConsumptionSwitch, usageSettingsDisplayRadioGroup,
          usageSettingsGenerationSwitch, usageSettingsNetSwitch, usageSettingsUsageTypeRadioGroup,
          usageTypeCont, usageTypeDemandRadiobutton, usageTypeEnergyAndDemandRadiobutton,
          usageTypeEnergyRadiobutton, weatherCont, weatherSwitch);
    }
    // Reached only through a break; for example, if the layout lacked weather_switch but had
    // everything else, id is R.id.weather_switch and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
