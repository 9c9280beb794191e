/*
 * Groups seven InternetUsage series under the JSON keys given in the SerializedName annotations.
 * Those keys contain spaces, so they cannot match Java field names directly. Each series is
 * parcelled as a nested Parcelable. The Parcel constructor must read them in exactly the order
 * writeToParcel writes them, and that order differs from the order the fields are declared in. Any
 * of the seven may be null, for example when the JSON lacks that key, and it stays null through
 * the round trip.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Series implements Parcelable {

    /**
     * The annotation's string, space included, is the exact JSON key Gson matches. Renaming the
     * field keeps the mapping, but changing this text breaks it.
     */
    @SerializedName( "Accumulated Download" )
    private InternetUsage accumulatedDownload;

    @SerializedName( "Accumulated Upload" )
    private InternetUsage accumulatedUpload;

    @SerializedName( "Estimated Accumulated Download" )
    private InternetUsage estimatedAccumulativeDownload;

    @SerializedName( "Estimated Accumulated Upload" )
    private InternetUsage estimatedAccumulativeUpload;

    @SerializedName( "Limit" )
    private InternetUsage limit;

    @SerializedName( "Marginal Download" )
    private InternetUsage marginalDownload;

    @SerializedName( "Marginal Upload" )
    private InternetUsage marginalUpload;

    public static final Creator< Series > CREATOR = new Creator< Series >() {
        @Override
        public Series createFromParcel( Parcel source ) {
            return new Series( source );
        }

        @Override
        public Series[] newArray( int size ) {
            return new Series[ size ];
        }
    };

    public Series(){}

    Series( Parcel sourceParcel ) {
        // Reads run estimated download, estimated upload, limit, marginal download, accumulated
        // download, marginal upload, accumulated upload. All seven share one type, so swapping two
        // lines here without the matching change in writeToParcel puts one series in another's
        // field with no error.
        estimatedAccumulativeDownload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        estimatedAccumulativeUpload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        limit = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        marginalDownload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        accumulatedDownload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        marginalUpload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
        accumulatedUpload = sourceParcel.readParcelable( InternetUsage.class.getClassLoader() );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel destinationParcel, int flags ) {
        // Each writeParcelable also records the object's class name, which the constructor
        // resolves with InternetUsage's class loader. The flags value is passed unchanged to each
        // nested write.
        destinationParcel.writeParcelable( estimatedAccumulativeDownload, flags );
        destinationParcel.writeParcelable( estimatedAccumulativeUpload, flags );
        destinationParcel.writeParcelable( limit, flags );
        destinationParcel.writeParcelable( marginalDownload, flags );
        destinationParcel.writeParcelable( accumulatedDownload, flags );
        destinationParcel.writeParcelable( marginalUpload, flags );
        destinationParcel.writeParcelable( accumulatedUpload, flags );
    }

    public InternetUsage getAccumulatedDownload() {
        return accumulatedDownload;
    }

    public void setAccumulatedDownload( InternetUsage accumulatedDownload ) {
        this.accumulatedDownload = accumulatedDownload;
    }

    public InternetUsage getAccumulatedUpload() {
        return accumulatedUpload;
    }

    public void setAccumulatedUpload( InternetUsage accumulatedUpload ) {
        this.accumulatedUpload = accumulatedUpload;
    }

    public InternetUsage getEstimatedAccumulativeDownload() {
        return estimatedAccumulativeDownload;
    }

    public void setEstimatedAccumulativeDownload( InternetUsage estimatedAccumulativeDownload ) {
        this.estimatedAccumulativeDownload = estimatedAccumulativeDownload;
    }

    public InternetUsage getEstimatedAccumulativeUpload() {
        return estimatedAccumulativeUpload;
    }

    public void setEstimatedAccumulativeUpload( InternetUsage estimatedAccumulativeUpload ) {
        this.estimatedAccumulativeUpload = estimatedAccumulativeUpload;
    }

    public InternetUsage getLimit() {
        return limit;
    }

    public void setLimit( InternetUsage limit ) {
        this.limit = limit;
    }

    public InternetUsage getMarginalDownload() {
        return marginalDownload;
    }

    public void setMarginalDownload( InternetUsage marginalDownload ) {
        this.marginalDownload = marginalDownload;
    }

    public InternetUsage getMarginalUpload() {
        return marginalUpload;
    }

    public void setMarginalUpload( InternetUsage marginalUpload ) {
        this.marginalUpload = marginalUpload;
    }
}
