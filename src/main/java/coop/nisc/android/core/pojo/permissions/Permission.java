/*
 * Holds an immutable pair of strings, a permission name and the realm it applies to, and lets it
 * pass between Android components as a Parcelable. The parcel constructor reads the two strings in
 * the same order that writeToParcel writes them, so changing one side alone would swap name and
 * realm. Equality and hash code both use the two fields, so two instances match only when name and
 * realm are both equal.
 */
package coop.nisc.android.core.pojo.permissions;

import android.os.Parcel;
import android.os.Parcelable;

public final class Permission
    implements Parcelable
{

    /**
     * Android looks up this static field to rebuild instances from a parcel, and it hands each
     * parcel to the package-private parcel constructor.
     */
    public static final Creator<Permission> CREATOR = new Creator<Permission>()
                                                    {

                                                        @Override
                                                        public Permission createFromParcel(final Parcel source)
                                                        {
                                                            return new Permission(source);
                                                        }


                                                        @Override
                                                        public Permission[] newArray(final int size)
                                                        {
                                                            return new Permission[size];
                                                        }
                                                    };

    /**
       * The permission that is required to access the feature.
       */
    private final String                                                                name;
    /**
      * The realm in which the permission is applicable.
      */
    private final String                                                                realm;


    /** Constructor for creating a Permission. */
    public Permission(final String name, final String realm)
    {
        this.name = name;
        this.realm = realm;
    }


    /**
     * Reads name first and realm second, which must mirror the write order in writeToParcel.
     */
    Permission(final Parcel source)
    {
        this.name = source.readString();
        this.realm = source.readString();
    }


    @Override
    public void writeToParcel(final Parcel destinationParcel, final int flags)
    {
        destinationParcel.writeString(this.name);
        destinationParcel.writeString(this.realm);
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    public String getName()
    {
        return this.name;
    }


    public String getRealm()
    {
        return this.realm;
    }


    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final Permission permission = (Permission)o;

        // Both fields are dereferenced here, so comparing needs a non-null name and realm on this
        // instance.
        return this.name.equals(permission.name) && this.realm.equals(permission.realm);
    }


    @Override
    public int hashCode()
    {
        // Mixes the two string hashes, e.g. a name hash of 2 and a realm hash of 5 gives 31 * 2 +
        // 5 = 67, while swapping them gives 31 * 5 + 2 = 157; int overflow just wraps, which
        // hashing tolerates.
        return 31 * this.name.hashCode() + this.realm.hashCode();
    }
}
