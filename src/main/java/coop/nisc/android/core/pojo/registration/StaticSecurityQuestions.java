/*
 * Maps each built-in security question to its display text and resolves a question from its
 * constant name. A static table keyed by name() is filled once when the enum loads, and
 * getQuestion reads from that table.
 */
package coop.nisc.android.core.pojo.registration;

import java.util.HashMap;
import java.util.Map;

/**
 * An Enum of commonly used questions used for Security questions.
 *
 */
public enum StaticSecurityQuestions {
	SSN("Last 4 digits of SSN/TaxID"),
	PIN("Pin Number"),
	BDAY("Birthday"),
	CPNI("CPNI"),
	BILL("Most Recent Bill Amount"),
	ZIP("Zip Code"),
    POSTALCODE("Postal Code"),
    BILLING_ZIP("Billing ZIP Code"),
	SERVICE_ADDRESS_ZIP("Service Address ZIP Code"),
    BILLING_POSTAL_CODE("Billing Postal Code"),
    SERVICE_ADDRESS_POSTAL_CODE("Service Address Postal Code");

    private final String questionText;
	private static Map<String, StaticSecurityQuestions> validNames;

	static {
		validNames = new HashMap<String, StaticSecurityQuestions>();
		for (StaticSecurityQuestions question : StaticSecurityQuestions.values()) {
			validNames.put(question.name(), question);
		}
	}

    StaticSecurityQuestions(String questionText) {
        this.questionText = questionText;
	}

	public String getQuestionText() {
        return questionText;
	}

	/**
	 * Lookup is by constant name and is case-sensitive. "BDAY" gives BDAY, while "Birthday",
	 * "bday" or null throw IllegalArgumentException.
	 */
	public static StaticSecurityQuestions getQuestion(String name) {
		StaticSecurityQuestions question = validNames.get(name);
		if (question != null) {
            return question;
        }
		else {
			throw new IllegalArgumentException("Parameter [name=" + name
					+ "] is invalid.");
		}
	}

    /**
     * Returns the display text, so code that needs the lookup key must call name(), not
     * toString().
     */
    @Override
	public String toString() {
        return questionText;
	}
}
