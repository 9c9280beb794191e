/*
 * Links each app code to one system of record: CIS to UTILITY and SIS to TELECOM.
 * fromSystemOfRecord scans values() comparing by identity, and returns null for a null or
 * unmatched input.
 */
package coop.nisc.android.core.pojo.contactus;

import coop.nisc.android.core.pojo.industry.SystemOfRecord;

public enum AppType {
    CIS(SystemOfRecord.UTILITY),
    SIS(SystemOfRecord.TELECOM);

    private SystemOfRecord systemOfRecord;

    AppType(SystemOfRecord systemOfRecord) {
        this.systemOfRecord = systemOfRecord;
    }

    public static AppType fromSystemOfRecord(SystemOfRecord systemOfRecord) {
        if (systemOfRecord == null) {
            return null;
        }

        for (AppType t : values()) {
            if (t.systemOfRecord == systemOfRecord) {
                return t;
            }
        }

        return null;
    }
}
