/*
 * Lists the form control kinds the app supports and binds each to the FormControl class that
 * implements it. A FormControlSetting stores one of these constants, and createFormControl turns
 * that constant into a fresh control instance by reflection, so adding a kind only needs a new
 * constant naming its class.
 */
package coop.nisc.android.core.pojo.contactus;

import coop.nisc.android.core.ui.formcontrol.AddressControl;
import coop.nisc.android.core.ui.formcontrol.CheckBoxControl;
import coop.nisc.android.core.ui.formcontrol.DateControl;
import coop.nisc.android.core.ui.formcontrol.DropDownControl;
import coop.nisc.android.core.ui.formcontrol.EmailControl;
import coop.nisc.android.core.ui.formcontrol.FormControl;
import coop.nisc.android.core.ui.formcontrol.MultiSelectControl;
import coop.nisc.android.core.ui.formcontrol.ParagraphControl;
import coop.nisc.android.core.ui.formcontrol.PriceControl;
import coop.nisc.android.core.ui.formcontrol.RadioButtonControl;
import coop.nisc.android.core.ui.formcontrol.SectionBreakControl;
import coop.nisc.android.core.ui.formcontrol.StaticTextControl;
import coop.nisc.android.core.ui.formcontrol.StaticTextValueControl;
import coop.nisc.android.core.ui.formcontrol.TextBoxControl;
import coop.nisc.android.core.ui.formcontrol.TimeControl;

/**
 * The controls currently supported by the app, each mapped to the FormControl implementation
 * to instantiate.
 */
public enum FormControlType {
    TEXT_BOX(TextBoxControl.class),
    DROP_DOWN(DropDownControl.class),
    MULTI_SELECT(MultiSelectControl.class),
    RADIO_BUTTON(RadioButtonControl.class),
    CHECK_BOX(CheckBoxControl.class),
    EMAIL(EmailControl.class),
    PRICE(PriceControl.class),
    DATE(DateControl.class),
    TIME(TimeControl.class),
    PARAGRAPH(ParagraphControl.class),
    ADDRESS(AddressControl.class),
    SECTION_BREAK(SectionBreakControl.class),
    STATIC_TEXT(StaticTextControl.class),
    STATIC_TEXT_VALUE(StaticTextValueControl.class);

    /**
     * Set once per constant from its declaration; the bound type keeps every entry a FormControl
     * subclass.
     */
    private final Class<? extends FormControl> formControlClass;

    FormControlType(Class<? extends FormControl> formControlClass) {
        this.formControlClass = formControlClass;
    }

    /**
     * Class.newInstance calls the no-argument constructor, so every mapped class needs an
     * accessible one; otherwise the call throws InstantiationException or IllegalAccessException,
     * and exceptions thrown by the constructor itself also propagate. Each call returns a new
     * object.
     */
    public FormControl createFormControl() throws InstantiationException, IllegalAccessException {
        return formControlClass.newInstance();
    }
}
