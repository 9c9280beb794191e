/*
 * Shows a form setting's label as a read-only paragraph and keeps no reference to the view once it
 * is added.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.extensions.ViewExtensionKt;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

/**
 * Used for paragraphs of static text that describe fields and sections.
 */
public final class StaticTextControl extends FormControl {

    @Override
    public void buildView(final Context context, final ViewGroup parentView, final FormControlSetting formControl,
                          final ContactUsFormSettings settings) {
        final View formControlView = LayoutInflater.from(context).inflate(R.layout.form_control_static_text,
                parentView, false);
        TextView textView = formControlView.findViewById(R.id.label);
        // The label goes through the setTextWithHtmlLinks extension instead of plain setText, so
        // how its text is shown depends on that helper.
        ViewExtensionKt.setTextWithHtmlLinks(textView, formControl.getLabel());
        // Clearing the id keeps repeated static-text rows in one parent from sharing R.id.label.
        textView.setId(View.NO_ID);
        parentView.addView(formControlView);
    }
}
