/*
 * Lists registration outcomes: registered variants, not-registered variants, and account
 * conditions such as not found, locked or excluded.
 */
package coop.nisc.android.core.pojo.registration;

import java.io.Serializable;

public enum RegistrationStatus implements Serializable
{
	// @formatter:off
	REGISTERED,
	REGISTERED_TEMP_PASSWORD,
	REGISTERED_DIFFERENT_EMAIL,
	NOT_REGISTERED,
	NOT_REGISTERED_EMAIL_IN_USE,
	ACCOUNT_NOT_FOUND,
	ACCOUNT_LOCKED,
	ACCOUNT_EXCLUDED
	// @formatter:on
}
