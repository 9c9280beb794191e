/*
 * Bundles what registration can ask for: a status, the set of security fields, a map of hint
 * question references and the set of hint question texts. It is a mutable bean that is also
 * Parcelable. The parcel constructor must read in the order writeToParcel writes: status through
 * EnhancedParcel, security fields as a serialized set, the reference map, then the hint questions
 * as a serialized set.
 */
package coop.nisc.android.core.pojo.registration;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AvailableSecurityFields implements Parcelable
{
	public static final Parcelable.Creator<AvailableSecurityFields> CREATOR = new Parcelable.Creator<AvailableSecurityFields>()
																			{
																				@Override
																				public AvailableSecurityFields createFromParcel(final Parcel source)
																				{
																					return new AvailableSecurityFields(source);
																				}
																				
																				
																				@Override
																				public AvailableSecurityFields[] newArray(final int size)
																				{
																					return new AvailableSecurityFields[size];
																				}
																			};
	private RegistrationStatus                                            registrationStatus;
	private Set<SecurityField>                                            securityFields;
	private Map<String, String>                                           hintQuestionRefMap;
	private Set<String>                                                   hintQuestions;
	
	
	/**
	 * Leaves every field null until the setters fill them in.
	 */
	public AvailableSecurityFields()
	{
		// Bean compliance.
	}
	
	
	public AvailableSecurityFields(final RegistrationStatus registrationStatus, final Set<SecurityField> securityFields, final Map<String, String> hintQuestionRefMap,
			final Set<String> hintQuestions)
	{
		this.registrationStatus = registrationStatus;
		this.securityFields = securityFields;
		this.hintQuestionRefMap = hintQuestionRefMap;
		this.hintQuestions = hintQuestions;
	}
	
	
	public AvailableSecurityFields(final Parcel parcel)
	{
		// Reads the value that writeEnum stores first in writeToParcel.
		this.registrationStatus = new EnhancedParcel(parcel).readEnum(RegistrationStatus.class);
		// writeToParcel always writes a HashSet and turns null into an empty set, so after a round
		// trip this field is never null.
		this.securityFields = (Set<SecurityField>)parcel.readSerializable();
		// Unlike the two sets, the map is written as it stands, so a null map stays null after a
		// round trip.
		this.hintQuestionRefMap = parcel.readHashMap(String.class.getClassLoader());
		this.hintQuestions = (HashSet<String>)parcel.readSerializable();
	}
	
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	
	@Override
	public void writeToParcel(final Parcel parcel, final int flags)
	{
		new EnhancedParcel(parcel).writeEnum(this.registrationStatus);
		// Copying into a new HashSet makes the written value serializable whatever Set type the
		// caller gave, and a null field is written as an empty set.
		parcel.writeSerializable(this.securityFields == null ? new HashSet<>() : new HashSet<>(this.securityFields));
		parcel.writeMap(this.hintQuestionRefMap);
		// Gives hint questions the same copy-or-empty treatment as the security fields.
		parcel.writeSerializable(this.hintQuestions != null ? new HashSet<>(this.hintQuestions) : new HashSet<>());
	}
	
	
	public RegistrationStatus getRegistrationStatus()
	{
		return this.registrationStatus;
	}
	
	
	public void setRegistrationStatus(final RegistrationStatus registrationStatus)
	{
		this.registrationStatus = registrationStatus;
	}
	
	
	/**
	 * Returns the stored set itself, so changes made by the caller alter this object.
	 */
	public Set<SecurityField> getSecurityFields()
	{
		return this.securityFields;
	}
	
	
	public void setSecurityFields(final Set<SecurityField> securityFields)
	{
		this.securityFields = securityFields;
	}
	
	
	public Map<String, String> getHintQuestionRefMap()
	{
		return this.hintQuestionRefMap;
	}
	
	
	public void setHintQuestionRefMap(final Map<String, String> hintQuestionRefMap)
	{
		this.hintQuestionRefMap = hintQuestionRefMap;
	}
	
	
	public Set<String> getHintQuestions()
	{
		return this.hintQuestions;
	}
	
	
	public void setHintQuestions(final Set<String> hintQuestions)
	{
		this.hintQuestions = hintQuestions;
	}
}
