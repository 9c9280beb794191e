/*
 * Runs an invoice lookup through BaseModelController: invokeModel calls
 * InvoiceRetrievalModel.getInvoices with the refresh flag and account id carried by a Parameters
 * object, and it returns the invoice list. Parameters is Parcelable and is rebuilt through CREATOR
 * from what writeToParcel wrote. It gives the base class doEquals and doHashCode, both built from
 * its two fields.
 */
package coop.nisc.android.core.model.modelcontroller;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.concurrent.task.BaseModelController;
import coop.nisc.android.core.model.retrievalmodel.InvoiceRetrievalModel;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilObject;

import java.util.List;

import javax.inject.Inject;

public class InvoiceRetrievalModelController extends BaseModelController<InvoiceRetrievalModelController.Parameters, List<Invoice>> {

    private final InvoiceRetrievalModel model;

    @Inject
    public InvoiceRetrievalModelController(InvoiceRetrievalModel model) {
        super();
        this.model = model;
    }

    @Override
    protected List<Invoice> invokeModel(Parameters params) throws Exception {
        // The refresh flag goes first and the account id second; exceptions from the model
        // propagate out of invokeModel.
        return model.getInvoices(params.forceRefresh, params.accountId);
    }

    public static class Parameters extends BaseModelController.Parameters {

        final boolean forceRefresh;
        final String accountId;

        /**
         * The id argument is stored as accountId, the value later handed to the model as its
         * second argument.
         */
        public Parameters(boolean forceRefresh, String id) {
            this.forceRefresh = forceRefresh;
            this.accountId = id;
        }

        /**
         * Reads the boolean and then the string, matching the order writeToParcel uses; the two
         * methods must change together or reads pick up the wrong data.
         */
        Parameters(Parcel source) {
            EnhancedParcel parcel = new EnhancedParcel(source);
            forceRefresh = parcel.readBoolean();
            accountId = source.readString();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            EnhancedParcel parcel = new EnhancedParcel(dest);
            parcel.writeBoolean(forceRefresh);
            dest.writeString(accountId);
        }

        @Override
        protected boolean doEquals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Parameters that = (Parameters) obj;
            // Equality needs both the flag and the account id to match, the same two fields that
            // doHashCode hashes.
            return forceRefresh == that.forceRefresh
                    && UtilObject.equals(accountId, that.accountId);
        }

        @Override
        protected int doHashCode() {
            return UtilObject.hash(forceRefresh, accountId);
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
