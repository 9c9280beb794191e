package coop.nisc.android.core.ui.formcontrol;

import android.content.Context;
import android.view.ViewGroup;

import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;

/**
 * Base class for one contact-form field. toBundle()/setValue() save and restore its state, and
 * getValue() gives the submitted text.
 */
public abstract class FormControl {

    public abstract void buildView(Context context, ViewGroup parent, FormControlSetting settings, 
        ContactUsFormSettings formSettings);
    
    /**
     * Receives toBundle() output, or null when nothing was saved, which should reset the field.
     */
    public void setValue(String value) { }

    public String getValue() {
        return null;
    }

    public String toBundle() {
        // do the same thing as getValue() by default.
        return getValue();
    }

    /**
     * validates FormControl values and returns human-readable feedback as a String if there are any
     * issues, otherwise just returns null
     *
     * @return a string describing any errors, and null if there are no errors
     */
    public String validate(Context context) { return null; }
}
