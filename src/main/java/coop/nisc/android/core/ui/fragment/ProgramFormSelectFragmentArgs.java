/*
 * Carries the four navigation inputs of the program form selection screen in one string-keyed map:
 * a form group object, two long numbers and a service location string. Instances come from
 * fromBundle, fromSavedStateHandle or a Builder. Each of these rejects a missing or null required
 * value with IllegalArgumentException, so every instance holds all four keys. The getters,
 * toBundle, toSavedStateHandle, equals, hashCode and toString all read that one map by the same
 * key strings, so renaming a key means changing it in every method and in the Builder.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import coop.nisc.android.core.pojo.ProgramManagementFormGroup;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class ProgramFormSelectFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name whose values are the form group, boxed Long numbers and a
   * String, which is why each getter casts back to its own type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Reached only from the two static factories, which fill every key or throw before returning.
   */
  private ProgramFormSelectFragmentArgs() {
  }

  /**
   * Copies the entries, so later puts on the Builder's map do not reach this instance.
   */
  private ProgramFormSelectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProgramFormSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProgramFormSelectFragmentArgs __result = new ProgramFormSelectFragmentArgs();
    // Must run before any read so that a ProgramManagementFormGroup stored as Parcelable or
    // Serializable can be rebuilt with this app's class loader.
    bundle.setClassLoader(ProgramFormSelectFragmentArgs.class.getClassLoader());
    // Keys are checked one after another. The first missing or null required value throws, so a
    // partly filled result is never returned.
    if (bundle.containsKey("program_group")) {
      ProgramManagementFormGroup _arg_programGroup;
      // This test depends only on the class, so the same branch is taken on every call. The cast
      // throws ClassCastException if an object of another type was stored under this key.
      if (Parcelable.class.isAssignableFrom(ProgramManagementFormGroup.class) || Serializable.class.isAssignableFrom(ProgramManagementFormGroup.class)) {
        _arg_programGroup = (ProgramManagementFormGroup) bundle.get("program_group");
      } else {
        throw new UnsupportedOperationException(ProgramManagementFormGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (_arg_programGroup == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("program_group", _arg_programGroup);
    } else {
      throw new IllegalArgumentException("Required argument \"program_group\" is missing and does not have an android:defaultValue");
    }
    // getLong alone would quietly return 0 for an absent key, so this containsKey test is what
    // makes the number required.
    if (bundle.containsKey("customerNumber")) {
      long customerNumber;
      customerNumber = bundle.getLong("customerNumber");
      __result.arguments.put("customerNumber", customerNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"customerNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accountNumber")) {
      long accountNumber;
      accountNumber = bundle.getLong("accountNumber");
      __result.arguments.put("accountNumber", accountNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("serviceLocationNumber")) {
      String serviceLocationNumber;
      // getString yields null both for a stored null and for a non-String value under the key, and
      // the check below rejects either case.
      serviceLocationNumber = bundle.getString("serviceLocationNumber");
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serviceLocationNumber", serviceLocationNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"serviceLocationNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProgramFormSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProgramFormSelectFragmentArgs __result = new ProgramFormSelectFragmentArgs();
    if (savedStateHandle.contains("program_group")) {
      ProgramManagementFormGroup _arg_programGroup;
      _arg_programGroup = (ProgramManagementFormGroup) savedStateHandle.get("program_group");
      if (_arg_programGroup == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("program_group", _arg_programGroup);
    } else {
      throw new IllegalArgumentException("Required argument \"program_group\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("customerNumber")) {
      long customerNumber;
      // The handle's value is unboxed straight into a long, so a stored null or a non-Long value
      // throws here rather than raising the IllegalArgumentException used for the null checks.
      customerNumber = savedStateHandle.get("customerNumber");
      __result.arguments.put("customerNumber", customerNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"customerNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("accountNumber")) {
      long accountNumber;
      accountNumber = savedStateHandle.get("accountNumber");
      __result.arguments.put("accountNumber", accountNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("serviceLocationNumber")) {
      String serviceLocationNumber;
      serviceLocationNumber = savedStateHandle.get("serviceLocationNumber");
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("serviceLocationNumber", serviceLocationNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"serviceLocationNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ProgramManagementFormGroup getProgramGroup() {
    // Yields null only when the key is absent, which the factories and the Builder constructor
    // rule out.
    return (ProgramManagementFormGroup) arguments.get("program_group");
  }

  @SuppressWarnings("unchecked")
  public long getCustomerNumber() {
    // Unboxes the stored Long, which is present in every instance the factories or Builder
    // produce.
    return (long) arguments.get("customerNumber");
  }

  @SuppressWarnings("unchecked")
  public long getAccountNumber() {
    return (long) arguments.get("accountNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getServiceLocationNumber() {
    return (String) arguments.get("serviceLocationNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // For instances from the factories or the Builder, every containsKey guard in this method
    // passes, so all four keys are written.
    if (arguments.containsKey("program_group")) {
      ProgramManagementFormGroup _arg_programGroup = (ProgramManagementFormGroup) arguments.get("program_group");
      // The class test is fixed, so a Parcelable group always goes through putParcelable, and the
      // Serializable branch runs only when the group class is not Parcelable. A null group would
      // also take the putParcelable path.
      if (Parcelable.class.isAssignableFrom(ProgramManagementFormGroup.class) || _arg_programGroup == null) {
        __result.putParcelable("program_group", Parcelable.class.cast(_arg_programGroup));
      } else if (Serializable.class.isAssignableFrom(ProgramManagementFormGroup.class)) {
        __result.putSerializable("program_group", Serializable.class.cast(_arg_programGroup));
      } else {
        throw new UnsupportedOperationException(ProgramManagementFormGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("customerNumber")) {
      // putLong stores the value under the same key that fromBundle reads with getLong, so a round
      // trip keeps the number.
      long customerNumber = (long) arguments.get("customerNumber");
      __result.putLong("customerNumber", customerNumber);
    }
    if (arguments.containsKey("accountNumber")) {
      long accountNumber = (long) arguments.get("accountNumber");
      __result.putLong("accountNumber", accountNumber);
    }
    if (arguments.containsKey("serviceLocationNumber")) {
      String serviceLocationNumber = (String) arguments.get("serviceLocationNumber");
      __result.putString("serviceLocationNumber", serviceLocationNumber);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same keys and values as toBundle, so fromSavedStateHandle can rebuild an equal
    // instance from the result.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("program_group")) {
      ProgramManagementFormGroup _arg_programGroup = (ProgramManagementFormGroup) arguments.get("program_group");
      if (Parcelable.class.isAssignableFrom(ProgramManagementFormGroup.class) || _arg_programGroup == null) {
        __result.set("program_group", Parcelable.class.cast(_arg_programGroup));
      } else if (Serializable.class.isAssignableFrom(ProgramManagementFormGroup.class)) {
        __result.set("program_group", Serializable.class.cast(_arg_programGroup));
      } else {
        throw new UnsupportedOperationException(ProgramManagementFormGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("customerNumber")) {
      long customerNumber = (long) arguments.get("customerNumber");
      __result.set("customerNumber", customerNumber);
    }
    if (arguments.containsKey("accountNumber")) {
      long accountNumber = (long) arguments.get("accountNumber");
      __result.set("accountNumber", accountNumber);
    }
    if (arguments.containsKey("serviceLocationNumber")) {
      String serviceLocationNumber = (String) arguments.get("serviceLocationNumber");
      __result.set("serviceLocationNumber", serviceLocationNumber);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    // Two instances are equal when each key is present in both or in neither and each value
    // matches. The group and the location use equals, and the two numbers use ==.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProgramFormSelectFragmentArgs that = (ProgramFormSelectFragmentArgs) object;
    if (arguments.containsKey("program_group") != that.arguments.containsKey("program_group")) {
      return false;
    }
    if (getProgramGroup() != null ? !getProgramGroup().equals(that.getProgramGroup()) : that.getProgramGroup() != null) {
      return false;
    }
    if (arguments.containsKey("customerNumber") != that.arguments.containsKey("customerNumber")) {
      return false;
    }
    // The getters return primitives, so == compares the numeric values.
    if (getCustomerNumber() != that.getCustomerNumber()) {
      return false;
    }
    if (arguments.containsKey("accountNumber") != that.arguments.containsKey("accountNumber")) {
      return false;
    }
    if (getAccountNumber() != that.getAccountNumber()) {
      return false;
    }
    if (arguments.containsKey("serviceLocationNumber") != that.arguments.containsKey("serviceLocationNumber")) {
      return false;
    }
    if (getServiceLocationNumber() != null ? !getServiceLocationNumber().equals(that.getServiceLocationNumber()) : that.getServiceLocationNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same four values that equals compares, using the 31-multiplier chain, so equal
    // instances get equal hash codes.
    int result = 1;
    result = 31 * result + (getProgramGroup() != null ? getProgramGroup().hashCode() : 0);
    // Folds the upper 32 bits onto the lower ones before the int cast, as Long.hashCode does. For
    // example, 4294967297 (2^32 + 1) gives 1 ^ 1 in the low word, which is 0.
    result = 31 * result + (int) (getCustomerNumber() ^ (getCustomerNumber() >>> 32));
    result = 31 * result + (int) (getAccountNumber() ^ (getAccountNumber() >>> 32));
    result = 31 * result + (getServiceLocationNumber() != null ? getServiceLocationNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints each getter's value, with the group shown through its own toString.
    return "ProgramFormSelectFragmentArgs{"
        + "programGroup=" + getProgramGroup()
        + ", customerNumber=" + getCustomerNumber()
        + ", accountNumber=" + getAccountNumber()
        + ", serviceLocationNumber=" + getServiceLocationNumber()
        + "}";
  }

  /**
   * Holds its own map and copies it into each built instance, so one Builder can produce several
   * independent instances, with setter calls in between.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * All four values are required up front, so any built instance has every key. The two longs
     * need no null check because they are primitives.
     */
    public Builder(@NonNull ProgramManagementFormGroup programGroup, long customerNumber,
        long accountNumber, @NonNull String serviceLocationNumber) {
      if (programGroup == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("program_group", programGroup);
      this.arguments.put("customerNumber", customerNumber);
      this.arguments.put("accountNumber", accountNumber);
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serviceLocationNumber", serviceLocationNumber);
    }

    public Builder(@NonNull ProgramFormSelectFragmentArgs original) {
      // Copies the original's entries; the group object itself is shared, not cloned.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ProgramFormSelectFragmentArgs build() {
      // The constructor copies the map, so later setter calls on this Builder leave earlier
      // results unchanged.
      ProgramFormSelectFragmentArgs result = new ProgramFormSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setProgramGroup(@NonNull ProgramManagementFormGroup programGroup) {
      // Repeats the constructor's null check so that no setter can put a null group into the map.
      if (programGroup == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("program_group", programGroup);
      return this;
    }

    @NonNull
    public Builder setCustomerNumber(long customerNumber) {
      this.arguments.put("customerNumber", customerNumber);
      return this;
    }

    @NonNull
    public Builder setAccountNumber(long accountNumber) {
      this.arguments.put("accountNumber", accountNumber);
      return this;
    }

    @NonNull
    public Builder setServiceLocationNumber(@NonNull String serviceLocationNumber) {
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serviceLocationNumber", serviceLocationNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProgramManagementFormGroup getProgramGroup() {
      // Reads the Builder's own map, so it reflects the latest setter call even before build.
      return (ProgramManagementFormGroup) arguments.get("program_group");
    }

    @SuppressWarnings("unchecked")
    public long getCustomerNumber() {
      return (long) arguments.get("customerNumber");
    }

    @SuppressWarnings("unchecked")
    public long getAccountNumber() {
      return (long) arguments.get("accountNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getServiceLocationNumber() {
      return (String) arguments.get("serviceLocationNumber");
    }
  }
}
