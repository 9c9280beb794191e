/*
 * Holds the configuration for one form control: its position, whether it is required, its control
 * type, label, help text, choice list and an optional IvueFormField mapping. Instances travel
 * between Android components as Parcelables, with writeToParcel and the Parcel constructor
 * handling the same seven fields in the same order, because a Parcel is read back strictly in
 * sequence. compareTo orders settings by their order value, with missing orders first, so a list
 * of settings can be sorted by position.
 */
package coop.nisc.android.core.pojo.contactus;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

/**
 * Represents a configuration for a FormControl object
 */
public final class FormControlSetting implements Parcelable, Comparable<FormControlSetting> {

    /**
     * Boxed so a setting can have no position; the nullable-integer parcel calls keep null as
     * null, and compareTo ranks null below every number.
     */
    private Integer order;
    private boolean required;
    private FormControlType controlType;
    private String label;
    private String helpText;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so the restored value
     * is a new ArrayList with the same strings, and a null list comes back as null.
     */
    private List<String> options;
    private IvueFormField ivueFormField;

    // region Parcelable implementation
    public static final Creator<FormControlSetting> CREATOR = new Creator<FormControlSetting>() {
        @Override
        public FormControlSetting createFromParcel(Parcel source) {
            return new FormControlSetting(source);
        }

        @Override
        public FormControlSetting[] newArray(int size) {
            return new FormControlSetting[size];
        }
    };

    public FormControlSetting() {
    }

    /**
     * Package-private and reached through CREATOR; each read must match writeToParcel's write at
     * the same position, or every later field receives the wrong value.
     */
    FormControlSetting(Parcel source) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(source);
        this.order = enhancedParcel.readNullableInteger();
        this.required = enhancedParcel.readBoolean();
        this.controlType = enhancedParcel.readEnum(FormControlType.class);
        this.label = source.readString();
        this.helpText = source.readString();
        this.options = source.createStringArrayList();
        this.ivueFormField = enhancedParcel.readEnum(IvueFormField.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        EnhancedParcel enhancedParcel = new EnhancedParcel(dest);
        enhancedParcel.writeNullableInteger(this.order);
        enhancedParcel.writeBoolean(this.required);
        enhancedParcel.writeEnum(this.controlType);
        dest.writeString(this.label);
        dest.writeString(this.helpText);
        dest.writeStringList(this.options);
        enhancedParcel.writeEnum(this.ivueFormField);
    }
    // endregion

    @Override
    public int compareTo(FormControlSetting another) {
        // Any setting sorts after null. Two null orders compare as equal. A null order sorts
        // before any number, so orders 3, null, 1 sort to null, 1, 3.
        if (another == null) {
            return 1;
        }
        if (order == null) {
            return another.order == null ? 0 : -1; // null is less than non-null
        }
        if (another.order == null) {
            return 1;
        }
        // Both orders are present here, so Integer.compareTo compares them numerically; for
        // example, 2 against 5 gives a negative result and this setting sorts first.
        return order.compareTo(another.order);
    }

    // region Getters and Setters
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public FormControlType getControlType() {
        return controlType;
    }

    public void setControlType(FormControlType controlType) {
        this.controlType = controlType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public IvueFormField getIvueFormField() {
        return ivueFormField;
    }

    public void setIvueFormField(IvueFormField ivueFormField) {
        this.ivueFormField = ivueFormField;
    }
    // endregion
}
