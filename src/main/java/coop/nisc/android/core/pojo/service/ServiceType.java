/*
 * Names the kinds of telecom service and turns a type code into one of them, falling back to
 * UNKNOWN.
 */
package coop.nisc.android.core.pojo.service;

import coop.nisc.android.core.util.UtilString;

public enum ServiceType {
	TELEPHONE("TELEPHONE"),
	WIRELESS("WIRELESS"),
	INTERNET("INTERNET"),
	TV("TV"),
	PAGER("PAGER"),
	OTHER("OTHER"),
	CIRCUIT("CIRCUIT"),
	UNKNOWN("UNKNOWN");

	private final String type;

	ServiceType(String type) {
		this.type = type;
	}

	/**
	 * Upper-cases the code before comparing, so "wireless" gives WIRELESS. Null, empty or
	 * unmatched codes such as "fax" give UNKNOWN.
	 */
	public static ServiceType forType(String code) {
		if (!UtilString.isNullOrEmpty(code)) {
			for (ServiceType type : values()) {
				if (type.type.equals(code.toUpperCase())) {
					return type;
				}
			}
		}

		return UNKNOWN;
	}

	/**
	 * Only TELEPHONE, WIRELESS and PAGER count as phone types.
	 */
	public static boolean isPhoneType(ServiceType type) {
		switch (type) {
			case TELEPHONE:
				return true;
			case WIRELESS:
				return true;
			case PAGER:
				return true;
			default:
				return false;
		}
	}

	public String getType() {
		return type;
	}
}
