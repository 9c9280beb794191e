/*
 * A multi-line version of the text box: the field wraps, shows at least four lines and caps input
 * at 400 characters.
 */
package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;

import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

public final class ParagraphControl extends TextBoxControl {

    @Override
    public void buildView(Context context, ViewGroup parent, FormControlSetting settings, ContactUsFormSettings formSettings) {
        super.buildView(context, parent, settings, formSettings);
        editText.setSingleLine(false);
        editText.setMinLines(4);
        // setFilters replaces every filter the base buildView may have set, so the only limit left
        // is 400 characters.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(400)});
    }
}
