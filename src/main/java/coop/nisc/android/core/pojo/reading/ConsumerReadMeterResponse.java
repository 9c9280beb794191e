/*
 * Carries the outcome of a meter-reading request as a list of summaries, an exception, or both,
 * and makes it Parcelable. The exception travels through Java serialization, while the summaries
 * use the typed-list mechanism with the summary type's CREATOR. The parcel constructor must read
 * the exception first and the summaries second, matching the order writeToParcel uses. No setters
 * exist, so only the two constructors ever set the fields.
 */
package coop.nisc.android.core.pojo.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ConsumerReadMeterResponse implements Parcelable
{
    public static final Parcelable.Creator<ConsumerReadMeterResponse> CREATOR = new Parcelable.Creator<ConsumerReadMeterResponse>()
                                                                              {
                                                                                  @Override
                                                                                  public ConsumerReadMeterResponse createFromParcel(final Parcel source)
                                                                                  {
                                                                                      return new ConsumerReadMeterResponse(source);
                                                                                  }


                                                                                  @Override
                                                                                  public ConsumerReadMeterResponse[] newArray(final int size)
                                                                                  {
                                                                                      return new ConsumerReadMeterResponse[size];
                                                                                  }
                                                                              };
    /**
     * May be null, for example when the request failed and only the exception is set.
     */
    private List<ConsumerReadMeterSummary> summaries;
    private Exception                      exception;


    public ConsumerReadMeterResponse(final List<ConsumerReadMeterSummary> summaries, final Exception exception)
    {
        this.summaries = summaries;
        this.exception = exception;
    }


    ConsumerReadMeterResponse(final Parcel parcel)
    {
        // Read first because it is written first; a null exception written by writeSerializable
        // reads back as null.
        this.exception = (Exception)parcel.readSerializable();
        // Always rebuilds the summaries as an ArrayList, whatever List type was written, and gives
        // null back when a null list was written.
        this.summaries = parcel.createTypedArrayList(ConsumerReadMeterSummary.CREATOR);
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        // The exception and everything it references must be serializable, or this write throws a
        // RuntimeException.
        parcel.writeSerializable(this.exception);
        parcel.writeTypedList(this.summaries);
    }


    public List<ConsumerReadMeterSummary> getSummaries()
    {
        return this.summaries;
    }


    public Exception getException()
    {
        return this.exception;
    }
}
