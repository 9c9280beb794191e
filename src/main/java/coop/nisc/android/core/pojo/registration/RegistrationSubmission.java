/*
 * Carries what a user submits to register: account, last name, email, password, a security field
 * verification, hint answers and the system of record. It is a mutable bean that is also
 * Parcelable, and the parcel order is four strings, the serialized verification, the hint answer
 * map, then the system of record through EnhancedParcel. The parcel constructor must read exactly
 * that order back.
 */
package coop.nisc.android.core.pojo.registration;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.HashMap;
import java.util.Map;

public class RegistrationSubmission implements Parcelable
{
	
	public static final Parcelable.Creator<RegistrationSubmission> CREATOR = new Parcelable.Creator<RegistrationSubmission>()
	{
		@Override
		public RegistrationSubmission createFromParcel(final Parcel source)
		{
			return new RegistrationSubmission(source);
		}
		
		
		@Override
		public RegistrationSubmission[] newArray(final int size)
		{
			return new RegistrationSubmission[size];
		}
	};
	private String                  account;
	private String                  lastName;
	private String                  email;
	private String                  password;
	private SecurityFieldVerification securityFieldVerification;
	private Map<String, String>     hintAnswerMap;
	/**
	 * Has no access modifier, so code in the same package can set it directly without the setter.
	 */
	SystemOfRecord                  systemOfRecord;


	public RegistrationSubmission()
	{
		// Bean compliance.
	}
	
	
	/**
	 * Stores the given map reference as is, so later changes by the caller show here.
	 */
	public RegistrationSubmission(final String account, final String lastName, final String email, final String password, final SecurityFieldVerification securityFieldVerification, final Map<String, String> hintAnswerMap, final SystemOfRecord systemOfRecord)
	{
		this.account = account;
		this.lastName = lastName;
		this.email = email;
		this.password = password;
		this.securityFieldVerification = securityFieldVerification;
		this.hintAnswerMap = hintAnswerMap;
		this.systemOfRecord = systemOfRecord;
	}
	
	
	/** Constructor for deserializing {@link Parcel}. */
	RegistrationSubmission(final Parcel parcel)
	{
		final EnhancedParcel enhancedParcel = new EnhancedParcel(parcel);
		this.account = parcel.readString();
		this.lastName = parcel.readString();
		this.email = parcel.readString();
		this.password = parcel.readString();
		// The stored object must be serializable for writeToParcel, and this cast expects that
		// exact type back.
		this.securityFieldVerification = (SecurityFieldVerification)parcel.readSerializable();
		// readMap fills this fresh HashMap, so the field is never null after unparcelling; a null
		// map written by writeMap comes back as an empty map.
		final Map<String, String> hintAnswerMap = new HashMap<>();
		parcel.readMap(hintAnswerMap, String.class.getClassLoader());
		this.hintAnswerMap = hintAnswerMap;
		// Read last because writeEnum is the final write in writeToParcel.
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
		parcel.writeString(this.account);
		parcel.writeString(this.lastName);
		parcel.writeString(this.email);
		parcel.writeString(this.password);
		parcel.writeSerializable(this.securityFieldVerification);
		// Each entry is written with writeValue, which handles String keys and values.
		parcel.writeMap(this.hintAnswerMap);
		enhancedParcel.writeEnum(this.systemOfRecord);
	}
	
	
	public String getAccount()
	{
		return this.account;
	}
	
	
	public void setAccount(final String account)
	{
		this.account = account;
	}
	
	
	public String getLastName()
	{
		return this.lastName;
	}
	
	
	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}
	
	
	public String getEmail()
	{
		return this.email;
	}
	
	
	public void setEmail(final String email)
	{
		this.email = email;
	}
	
	
	public String getPassword()
	{
		return this.password;
	}
	
	
	public void setPassword(final String password)
	{
		this.password = password;
	}
	
	
	public SecurityFieldVerification getSecurityFieldVerification()
	{
		return this.securityFieldVerification;
	}
	
	
	public void setSecurityFieldVerification(final SecurityFieldVerification securityFieldVerification)
	{
		this.securityFieldVerification = securityFieldVerification;
	}
	
	
	public Map<String, String> getHintAnswerMap()
	{
		return this.hintAnswerMap;
	}
	
	
	public void setHintAnswerMap(final Map<String, String> hintAnswerMap)
	{
		this.hintAnswerMap = hintAnswerMap;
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
