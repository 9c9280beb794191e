/*
 * Runs a customer lookup through BaseModelController: invokeModel unpacks a Parameters object and
 * calls CustomerRetrievalModel.getCustomers with its refresh flag and email address, returning the
 * customer list. Parameters is Parcelable, so it can be written to a Parcel and rebuilt through
 * CREATOR. It also gives the base class equality and hashing over both of its fields through
 * doEquals and doHashCode.
 */
package coop.nisc.android.core.model.modelcontroller;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.concurrent.task.BaseModelController;
import coop.nisc.android.core.model.CustomerRetrievalModel;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilObject;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads customers for an email address; a failure comes back as an error.
 */
public class CustomerRetrievalModelController  extends BaseModelController<CustomerRetrievalModelController.Parameters, List<Customer>> {

    private final CustomerRetrievalModel model;

    @Inject
    public CustomerRetrievalModelController(CustomerRetrievalModel model) {
        this.model = model;
    }

    @Override
    protected List<Customer> invokeModel(Parameters parameters) throws Exception {
        // The model receives forceRefresh first and email second; any exception it throws leaves
        // invokeModel unchanged, as the throws clause allows.
        return model.getCustomers(parameters.forceRefresh, parameters.email);
    }

    public static class Parameters extends BaseModelController.Parameters {

        final boolean forceRefresh;
        final String email;

        public Parameters(boolean forceRefresh, String email){
            this.forceRefresh = forceRefresh;
            this.email = email;
        }

        /**
         * Reads the fields in the order writeToParcel writes them, boolean then string; changing
         * the order on one side only shifts every later read.
         */
        Parameters(Parcel source) {
            EnhancedParcel parcel = new EnhancedParcel(source);
            this.forceRefresh = parcel.readBoolean();
            this.email = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            EnhancedParcel parcel = new EnhancedParcel(dest);
            parcel.writeBoolean(forceRefresh);
            dest.writeString(email);
        }

        @Override
        protected boolean doEquals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Parameters that = (Parameters) obj;
            // Two Parameters match only when both the refresh flag and the email agree, and
            // doHashCode hashes those same two fields so matching objects hash alike.
            return forceRefresh == that.forceRefresh
                    && email.equals(that.email);
        }

        @Override
        protected int doHashCode() {
            return UtilObject.hash(forceRefresh, email);
        }

        public static final Parcelable.Creator<Parameters> CREATOR = new Parcelable.Creator<Parameters>() {
            public Parameters createFromParcel(final Parcel source) {
                return new Parameters(source);
            }

            public Parameters[] newArray(final int size) {
                return new Parameters[size];
            }
        };
    }
}
