/*
 * A two-valued kind that tells hint questions apart from security questions.
 */
package coop.nisc.android.core.pojo.registration;

public enum RegistrationQuestionType
{
	HINT,
	SECURITY
}
