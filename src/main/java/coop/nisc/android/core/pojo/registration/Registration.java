/*
 * Holds the state of a registration in progress as a mutable Parcelable bean: account, name,
 * email, password, hint question references and answers, security field answers, the fields
 * offered and the system of record. writeToParcel and the parcel constructor must agree on order:
 * status, account, last name, email, the reference map as a count followed by key and value pairs,
 * the new-registration flag, password, available fields, then system of record. The two answer
 * maps are never parcelled, so a rebuilt instance has them null. Every construction path leaves
 * the reference map non-null, which writeToParcel relies on.
 */
package coop.nisc.android.core.pojo.registration;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.HashMap;
import java.util.Map;

public class Registration implements Parcelable
{
	public static final Parcelable.Creator<Registration> CREATOR = new Parcelable.Creator<Registration>()
																 {
																	 @Override
																	 public Registration createFromParcel(final Parcel source)
																	 {
																		 return new Registration(source);
																	 }
																	 
																	 
																	 @Override
																	 public Registration[] newArray(final int size)
																	 {
																		 return new Registration[size];
																	 }
																 };
	private RegistrationStatus                                        registrationStatus;
	private String                                                    accountNumber;
	private String                                                    lastName;
	private String                                                    emailAddress;
	private Map<String, String>                                       hintQuestionRefMap;
	private Map<String, String>                                       hintAnswerMap;
	private Map<String, String>                                       securityFieldAnswerMap;
	private boolean                                                   newRegistration;
	private String                                                    password;
	private AvailableSecurityFields                                   availableSecurityFields;
	private SystemOfRecord                                            systemOfRecord;
	
	
	/**
	 * Only the reference map is set because writeToParcel calls size on it; the other fields start
	 * null or false.
	 */
	public Registration()
	{
		this.hintQuestionRefMap = new HashMap<>();
	}
	
	
	/**
	 * Makes a shallow copy: maps and the available fields object are shared with the source, not
	 * duplicated.
	 */
	public Registration(final Registration registration)
	{
		this.registrationStatus = registration.getRegistrationStatus();
		this.accountNumber = registration.getAccountNumber();
		this.lastName = registration.getLastName();
		this.emailAddress = registration.getEmailAddress();
		// Shared with the source, so edits made through either object show in both.
		this.hintQuestionRefMap = registration.getHintQuestionRefMap();
		this.hintAnswerMap = registration.getHintAnswerMap();
		this.securityFieldAnswerMap = registration.getSecurityFieldAnswerMap();
		this.newRegistration = registration.isNewRegistration();
		this.password = registration.getPassword();
		this.availableSecurityFields = registration.getAvailableSecurityFields();
		this.systemOfRecord = registration.getSystemOfRecord();
	}
	
	
	/** Constructor for deserializing {@link Parcel}. */
	Registration(final Parcel parcel)
	{
		final EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);
		
		this.registrationStatus = enhancedParcel.readEnum(RegistrationStatus.class);
		this.accountNumber = parcel.readString();
		this.lastName = parcel.readString();
		this.emailAddress = parcel.readString();
		// The entry count that writeToParcel writes ahead of the pairs; zero gives an empty map.
		final int size = parcel.readInt();
		
		this.hintQuestionRefMap = new HashMap<String, String>();
		
		for (int i = 0; i < size; i++)
		{
			final String key = parcel.readString();
			final String value = parcel.readString();
			// Each key is read just before its value, mirroring the write loop; a null key or
			// value written with writeString comes back as null.
			this.hintQuestionRefMap.put(key, value);
		}
		
		// Pairs with writeBoolean in writeToParcel.
		this.newRegistration = enhancedParcel.readBoolean();
		this.password = parcel.readString();
		// Passing this class's loader lets the nested object's CREATOR be found; a null object
		// written here reads back as null.
		this.availableSecurityFields = parcel.readParcelable(AvailableSecurityFields.class.getClassLoader());
		this.systemOfRecord = enhancedParcel.readEnum(SystemOfRecord.class);
	}
	
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	
	@Override
	public void writeToParcel(final Parcel parcel, final int flags)
	{
		final EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);
		enhancedParcel.writeEnum(this.registrationStatus);
		parcel.writeString(this.accountNumber);
		parcel.writeString(this.lastName);
		parcel.writeString(this.emailAddress);
		// The map is never null here, since the constructors and the setter guarantee it, so size
		// is always safe to call.
		parcel.writeInt(hintQuestionRefMap.size());
		
		// For a map of two entries this writes 2, then key one, value one, key two, value two,
		// which the parcel constructor reads back in that order.
		for (final Map.Entry<String, String> entry : this.hintQuestionRefMap.entrySet())
		{
			parcel.writeString(entry.getKey());
			parcel.writeString(entry.getValue());
		}
		
		// The hint answer and security field answer maps are skipped, so they do not survive
		// parcelling.
		enhancedParcel.writeBoolean(this.newRegistration);
		parcel.writeString(this.password);
		// Passes the flags on to the nested object's own writeToParcel.
		parcel.writeParcelable(this.availableSecurityFields, flags);
		enhancedParcel.writeEnum(this.systemOfRecord);
	}
	
	
	public String getLastName()
	{
		return this.lastName;
	}
	
	
	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}
	
	
	public String getEmailAddress()
	{
		return this.emailAddress;
	}
	
	
	public void setEmailAddress(final String emailAddress)
	{
		this.emailAddress = emailAddress;
	}
	
	
	public Map<String, String> getHintQuestionRefMap()
	{
		return this.hintQuestionRefMap;
	}
	
	
	public void setHintQuestionRefMap(final Map<String, String> hintQuestionRefMap)
	{
		// Replaces null with an empty map to keep the reference map non-null for writeToParcel.
		this.hintQuestionRefMap = hintQuestionRefMap == null ? new HashMap<>() : hintQuestionRefMap;
	}
	
	
	public Map<String, String> getHintAnswerMap()
	{
		return this.hintAnswerMap;
	}
	
	
	public void setHintAnswerMap(final Map<String, String> hintAnswerMap)
	{
		this.hintAnswerMap = hintAnswerMap;
	}
	
	
	public Map<String, String> getSecurityFieldAnswerMap()
	{
		return this.securityFieldAnswerMap;
	}
	
	
	public void setSecurityFieldAnswerMap(final Map<String, String> securityFieldAnswerMap)
	{
		this.securityFieldAnswerMap = securityFieldAnswerMap;
	}
	
	
	public RegistrationStatus getRegistrationStatus()
	{
		return this.registrationStatus;
	}
	
	
	public void setRegistrationStatus(final RegistrationStatus registrationStatus)
	{
		this.registrationStatus = registrationStatus;
	}
	
	
	public String getAccountNumber()
	{
		return this.accountNumber;
	}
	
	
	public void setAccountNumber(final String accountNumber)
	{
		this.accountNumber = accountNumber;
	}
	
	
	public boolean isNewRegistration()
	{
		return this.newRegistration;
	}
	
	
	public void setNewRegistration(final boolean newRegistration)
	{
		this.newRegistration = newRegistration;
	}
	
	
	public String getPassword()
	{
		return this.password;
	}
	
	
	public void setPassword(final String password)
	{
		this.password = password;
	}
	
	
	public AvailableSecurityFields getAvailableSecurityFields()
	{
		return this.availableSecurityFields;
	}
	
	
	public void setAvailableSecurityFields(final AvailableSecurityFields availableSecurityFields)
	{
		this.availableSecurityFields = availableSecurityFields;
	}
	
	
	public SystemOfRecord getSystemOfRecord()
	{
		return systemOfRecord;
	}
	
	
	public void setSystemOfRecord(SystemOfRecord systemOfRecord)
	{
		this.systemOfRecord = systemOfRecord;
	}
}
