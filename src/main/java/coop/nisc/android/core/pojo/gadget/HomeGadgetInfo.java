/*
 * Mutable bean with getters and setters that is also Parcelable, so a gadget's settings can be
 * passed inside bundles and intents. writeToParcel and the Parcel constructor must list the fields
 * in the same order. The screen class is sent by name and looked up again with Class.forName, and
 * the arguments travel as a nested bundle.
 */
package coop.nisc.android.core.pojo.gadget;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gadget of the home screen as configured by the co-op: its name, title and icon (a resource
 * or a URL), the screen it opens with its arguments, and for internal links the destination name.
 */
public class HomeGadgetInfo implements Parcelable {
    private String name;
    private String title;
    private int icon;
    private String iconUrl;
    private boolean enabled;
    private Class<?> clazz;
    private Bundle args;
    private String internalLinkDestination;

    /**
     * Empty gadget for the setters to fill: object fields start null, icon at 0 and enabled false.
     */
    public HomeGadgetInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the screen class travels by name.
     */
    protected HomeGadgetInfo(Parcel in) {
        name = in.readString();
        title = in.readString();
        icon = in.readInt();
        iconUrl = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false.
        enabled = in.readInt() != 0;
        final String className = in.readString();
        if (className != null) {
            try {
                // A name that can't be resolved leaves clazz null instead of failing the whole
                // read.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                clazz = null;
            }
        }
        // This class's loader is used so that app types stored in the bundle can be read back.
        args = in.readBundle(HomeGadgetInfo.class.getClassLoader());
        internalLinkDestination = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeInt(icon);
        dest.writeString(iconUrl);
        dest.writeInt(enabled ? 1 : 0);
        // A null class is written as a null string, which the reading side checks before calling
        // Class.forName.
        dest.writeString(clazz != null ? clazz.getName() : null);
        dest.writeBundle(args);
        dest.writeString(internalLinkDestination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to the Parcel constructor; arrays start filled with nulls.
     */
    public static final Creator<HomeGadgetInfo> CREATOR = new Creator<HomeGadgetInfo>() {
        @Override
        public HomeGadgetInfo createFromParcel(Parcel in) {
            return new HomeGadgetInfo(in);
        }

        @Override
        public HomeGadgetInfo[] newArray(int size) {
            return new HomeGadgetInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public String getInternalLinkDestination() {
        return internalLinkDestination;
    }

    public void setInternalLinkDestination(String internalLinkDestination) {
        this.internalLinkDestination = internalLinkDestination;
    }
}
