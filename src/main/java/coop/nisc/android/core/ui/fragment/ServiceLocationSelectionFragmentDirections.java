/*
 * Navigation directions out of this screen. toProgramFormSelect builds a ToProgramFormSelect that
 * holds the program group, customer number, account number and service location number in a map
 * keyed by argument name. getArguments copies those values into a Bundle for the action
 * R.id.toProgramFormSelect. equals and hashCode compare the argument values and the action id. The
 * program group and service location number reject null in both the constructor and the setters,
 * with an IllegalArgumentException.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.ProgramManagementFormGroup;

import java.io.Serializable;
import java.util.HashMap;

public class ServiceLocationSelectionFragmentDirections {
  /**
   * Private, so instances come only from the static factory below.
   */
  private ServiceLocationSelectionFragmentDirections() {
  }

  /**
   * Each call returns a new, independent set of arguments for the program form selection action.
   */
  public static ToProgramFormSelect toProgramFormSelect(ProgramManagementFormGroup program_group,
      long customerNumber, long accountNumber, @NonNull String serviceLocationNumber) {
    return new ToProgramFormSelect(program_group, customerNumber, accountNumber, serviceLocationNumber);
  }

  public static class ToProgramFormSelect implements NavDirections {
    /**
     * A raw map: the long values are stored boxed as Long and unboxed again by the getters. The
     * constructor stores all four keys, so each one is always present.
     */
    private final HashMap arguments = new HashMap();

    private ToProgramFormSelect(ProgramManagementFormGroup program_group, long customerNumber,
        long accountNumber, @NonNull String serviceLocationNumber) {
      // The null check on the program group runs before any value is stored, and the service
      // location check runs before the last put; either way no object escapes with a null value.
      if (program_group == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("program_group", program_group);
      this.arguments.put("customerNumber", customerNumber);
      this.arguments.put("accountNumber", accountNumber);
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serviceLocationNumber", serviceLocationNumber);
    }

    /**
     * Each setter replaces one entry and returns this, so calls can be chained before navigating.
     */
    public ToProgramFormSelect setProgramGroup(ProgramManagementFormGroup program_group) {
      if (program_group == null) {
        throw new IllegalArgumentException("Argument \"program_group\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("program_group", program_group);
      return this;
    }

    public ToProgramFormSelect setCustomerNumber(long customerNumber) {
      this.arguments.put("customerNumber", customerNumber);
      return this;
    }

    public ToProgramFormSelect setAccountNumber(long accountNumber) {
      this.arguments.put("accountNumber", accountNumber);
      return this;
    }

    public ToProgramFormSelect setServiceLocationNumber(@NonNull String serviceLocationNumber) {
      if (serviceLocationNumber == null) {
        throw new IllegalArgumentException("Argument \"serviceLocationNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("serviceLocationNumber", serviceLocationNumber);
      return this;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("program_group")) {
        ProgramManagementFormGroup program_group = (ProgramManagementFormGroup) arguments.get("program_group");
        // The choice depends on the declared class, not the instance. A Parcelable type, or a null
        // value, goes through putParcelable; otherwise Serializable is tried. A type that is
        // neither fails only here, when the Bundle is built, not at construction.
        if(Parcelable.class.isAssignableFrom(ProgramManagementFormGroup.class) || program_group == null) {
          __result.putParcelable("program_group", (Parcelable) Parcelable.class.cast(program_group));
        } else if(Serializable.class.isAssignableFrom(ProgramManagementFormGroup.class)) {
          __result.putSerializable("program_group", (Serializable) Serializable.class.cast(program_group));
        } else {
          throw new UnsupportedOperationException(ProgramManagementFormGroup.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("customerNumber")) {
        // The stored Long is unboxed into a primitive long before going into the Bundle.
        long customerNumber = (Long) arguments.get("customerNumber");
        __result.putLong("customerNumber", customerNumber);
      }
      if (arguments.containsKey("accountNumber")) {
        long accountNumber = (Long) arguments.get("accountNumber");
        __result.putLong("accountNumber", accountNumber);
      }
      if (arguments.containsKey("serviceLocationNumber")) {
        String serviceLocationNumber = (String) arguments.get("serviceLocationNumber");
        __result.putString("serviceLocationNumber", serviceLocationNumber);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toProgramFormSelect;
    }

    @SuppressWarnings("unchecked")
    public ProgramManagementFormGroup getProgramGroup() {
      return (ProgramManagementFormGroup) arguments.get("program_group");
    }

    public long getCustomerNumber() {
      // Casting the stored Object to long unboxes the Long put there by the constructor or a
      // setter.
      return (long) arguments.get("customerNumber");
    }

    public long getAccountNumber() {
      return (long) arguments.get("accountNumber");
    }

    @SuppressWarnings("unchecked")
    public String getServiceLocationNumber() {
      return (String) arguments.get("serviceLocationNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToProgramFormSelect that = (ToProgramFormSelect) object;
      // Key presence is compared before the values, so two objects differ if only one of them
      // holds an argument.
      if (arguments.containsKey("program_group") != that.arguments.containsKey("program_group")) {
        return false;
      }
      if (getProgramGroup() != null ? !getProgramGroup().equals(that.getProgramGroup()) : that.getProgramGroup() != null) {
        return false;
      }
      if (arguments.containsKey("customerNumber") != that.arguments.containsKey("customerNumber")) {
        return false;
      }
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
      // The action id is the same constant for every instance, so this check always passes between
      // two ToProgramFormSelect objects.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getProgramGroup() != null ? getProgramGroup().hashCode() : 0);
      // Folds the 64-bit number into an int the same way Long.hashCode does. Example: 1L << 32
      // becomes 0x100000001 after the xor, which casts to 1.
      result = 31 * result + (int)(getCustomerNumber() ^ (getCustomerNumber() >>> 32));
      result = 31 * result + (int)(getAccountNumber() ^ (getAccountNumber() >>> 32));
      result = 31 * result + (getServiceLocationNumber() != null ? getServiceLocationNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads every value through the getters, so the output shows the current contents after any
      // setter calls.
      return "ToProgramFormSelect(actionId=" + getActionId() + "){"
          + "programGroup=" + getProgramGroup()
          + ", customerNumber=" + getCustomerNumber()
          + ", accountNumber=" + getAccountNumber()
          + ", serviceLocationNumber=" + getServiceLocationNumber()
          + "}";
    }
  }
}
