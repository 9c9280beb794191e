/*
 * Turns usage unit codes into units that carry a display description, falling back to UNKNOWN.
 */
package coop.nisc.android.core.pojo.service;

import coop.nisc.android.core.util.UtilString;

public enum  TelecomUnitsOfMeasure {
	MINUTE("MINUTE", "minutes"),
	GB("GB", "GB"),
	MB("MB", "MB"),
	MESSAGE("MESSAGE", "messages"),
	UNKNOWN("UNKNOWN", "Unknown unit");

	private final String code;
	private final String description;

	TelecomUnitsOfMeasure(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Matching ignores case because the code is upper-cased first, so "minute" gives MINUTE, whose
	 * description is "minutes". Null, empty or unmatched codes give UNKNOWN.
	 */
	public static TelecomUnitsOfMeasure forCode (String code) {
		if (!UtilString.isNullOrEmpty(code)) {
			for (TelecomUnitsOfMeasure item : values()) {
				if (item.code.equals(code.toUpperCase())) {
					return item;
				}
			}
		}

		return UNKNOWN;
	}

	public String getDescription() {
		return description;
	}
}
