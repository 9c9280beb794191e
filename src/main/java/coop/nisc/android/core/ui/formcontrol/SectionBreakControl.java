/*
 * Adds a plain divider between form controls; it keeps no state and reads nothing from the
 * setting.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

/**
 * Used to display a simple divider between controls.
 */
public final class SectionBreakControl extends FormControl {
    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting formControl,
                          final ContactUsFormSettings settings) {
        // Passing true attaches the divider to parentView directly, so no addView call follows.
        LayoutInflater.from(context).inflate(R.layout.list_divider, parentView, true);
    }
}
