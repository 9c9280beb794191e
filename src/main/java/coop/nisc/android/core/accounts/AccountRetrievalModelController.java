/*
 * Fetches account data through an injected AccountRetrievalModel. The BaseModelController parent
 * calls invokeModel with a Parameters object, and invokeModel passes that object's three flags and
 * service-type filter straight to getAccounts. Parameters is Parcelable, so a request can be
 * written to a Parcel and rebuilt through CREATOR. It also supplies doEquals and doHashCode over
 * all four of its fields.
 */
package coop.nisc.android.core.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.concurrent.task.BaseModelController;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;
import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountRetrievalModelController extends BaseModelController<AccountRetrievalModelController.Parameters, AccountRetrievalResult> {

    private final AccountRetrievalModel model;

    @Inject
    public AccountRetrievalModelController(AccountRetrievalModel model) {
        this.model = model;
    }

    @Override
    protected AccountRetrievalResult invokeModel(Parameters parameters) throws Exception {
        // The fifth argument is always null from this controller; the model's result is returned
        // unchanged and any exception it throws propagates.
        return model.getAccounts(parameters.forceRefresh,
                     parameters.displayByServiceType,
                     parameters.checkRecurringPayments,
                     parameters.serviceTypeFilter,
                     null);
    }

    public static class Parameters extends BaseModelController.Parameters {

        final boolean forceRefresh;
        final boolean displayByServiceType;
        final boolean checkRecurringPayments;
        /**
         * Holds whatever list the public constructor was given; after unparceling it is a new
         * ArrayList.
         */
        final List<String> serviceTypeFilter;

        public Parameters(boolean forceRefresh, boolean displayByServiceType, boolean checkRecurringPayments, List<String> serviceTypeFilter) {
            this.forceRefresh = forceRefresh;
            this.displayByServiceType = displayByServiceType;
            this.checkRecurringPayments = checkRecurringPayments;
            this.serviceTypeFilter = serviceTypeFilter;
        }

        /**
         * Must read in exactly the order writeToParcel writes: three booleans through
         * EnhancedParcel, then the string list straight from the Parcel. Changing the order in
         * only one of the two methods would give values to the wrong fields.
         */
        Parameters(Parcel in) {
            EnhancedParcel ep = new EnhancedParcel(in);
            forceRefresh = ep.readBoolean();
            displayByServiceType = ep.readBoolean();
            checkRecurringPayments = ep.readBoolean();

            // readStringList fills a list supplied by the caller, so an empty one is created
            // first.
            serviceTypeFilter = new ArrayList<String>();
            in.readStringList(serviceTypeFilter);
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            EnhancedParcel ep = new EnhancedParcel(dest);
            ep.writeBoolean(this.forceRefresh);
            ep.writeBoolean(this.displayByServiceType);
            ep.writeBoolean(this.checkRecurringPayments);
            dest.writeStringList(serviceTypeFilter);
        }

        @Override
        public boolean doEquals(Object o) {
            if (this == o)  return true;
            if ((o == null) || (getClass() != o.getClass()))  return false;

            Parameters that = (Parameters) o;

            // The negated OR is true only when all three flags match and the filter lists compare
            // equal through UtilObject.equals; the first differing field makes the result false.
            return !(forceRefresh != that.forceRefresh
                   || displayByServiceType != that.displayByServiceType
                   || checkRecurringPayments != that.checkRecurringPayments
                   || !UtilObject.equals(this.serviceTypeFilter, that.serviceTypeFilter));
        }

        @Override
        public int doHashCode() {
            // Hashes the same four fields that doEquals compares.
            return UtilObject.hash(forceRefresh,
                                   displayByServiceType,
                                   checkRecurringPayments,
                                   serviceTypeFilter);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild Parameters from a Parcel through the Parcel constructor, and
         * allocate typed arrays of them.
         */
        public static final Parcelable.Creator<Parameters> CREATOR = new Parcelable.Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel source) {
                return new Parameters(source);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };
    }
}
