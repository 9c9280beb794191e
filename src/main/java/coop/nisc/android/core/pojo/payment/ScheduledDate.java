/*
 * Holds a calendar date as separate year, one-based month and day integers, with no time or time
 * zone, and converts it to and from ISO-style text, java.util.Date and Android parcels. The String
 * and int constructors call validateFields. That method checks the year range and the month, then
 * asks validDay whether the day fits that month's length. The Date and parcel constructors copy
 * fields without any check. compareTo, equals and hashCode all work on the same three fields, so
 * ordering and equality agree.
 */
package coop.nisc.android.core.pojo.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ScheduledDate implements Parcelable, Comparable<ScheduledDate> {

    /**
     * Rebuilds instances through the package-private parcel constructor, which reads the three
     * ints in the same order writeToParcel writes them.
     */
    public static final Creator<ScheduledDate> CREATOR = new Creator<ScheduledDate>() {
        @Override
        public ScheduledDate createFromParcel(Parcel source) {
            return new ScheduledDate(source);
        }
        @Override
        public ScheduledDate[] newArray(int size) {
            return new ScheduledDate[size];
        }
    };

    /**
     * Used both to split input in the String constructor and to join output in toString, so
     * validated dates survive a round trip through text.
     */
    private static final String DELIM = "-";

    /**
     * Month numbers grouped by length for validDay; February is handled on its own, and these two
     * lists together with it cover 1 through 12.
     */
    private static final List<Integer> LONG_MONTHS = Arrays.asList(1, 3, 5, 7, 8, 10, 12);
    private static final List<Integer> SHORT_MONTHS = Arrays.asList(4, 6, 9, 11);

    private int year;
    private int month;
    private int day;

    /**
     * Leaves year, month and day at 0, values the validating constructors would reject.
     */
    public ScheduledDate() {

    }

    ScheduledDate(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
    }

    /**
     * Constructor for populating a ScheduledDate object using an ISO 8601 formatted date String.
     * @param date
     * An ISO 8601 formatted date String.
     */
    public ScheduledDate(String date) {
        // Splits on every hyphen; for "2024-03-05" the parts are 2024, 03 and 05, while an extra
        // hyphen gives more than three parts and fails the check below.
        String[] parts = date.split(DELIM);

        // Each part must be all digits with exactly four, two and two characters, so "2024-3-5" is
        // rejected even though its values are valid.
        if(parts.length != 3 || !parts[0].matches("\\d{4}") || !parts[1].matches("\\d{2}") || !parts[2].matches("\\d{2}")) {
            throw new RuntimeException("Expected format is: YYYY-MM-DD.");
        }

        this.year = Integer.valueOf(parts[0]);
        this.month = Integer.valueOf(parts[1]);
        this.day = Integer.valueOf(parts[2]);

        validateFields();
    }

    public ScheduledDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        validateFields();
    }

    /**
     * Reads the fields as the Date appears in the default Calendar's time zone and skips
     * validateFields, so the result depends on that zone.
     */
    public ScheduledDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        this.year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January comes back as 0 and becomes 1 here.
        this.month = cal.get(Calendar.MONTH) + 1;
        this.day = cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    @Override
    public int compareTo(ScheduledDate other) {
        int value = 0;

        // A null argument counts as smaller than any date, so this returns 1.
        if(other == null) {
            value = 1;
        } else {
            // Compare years first.
            if(year > other.year) {
                value = 1;
            } else if(year < other.year) {
                value = -1;
            } else {
                // If years are equal, compare months then.
                if(month > other.month) {
                    value = 1;
                } else if(month < other.month) {
                    value = -1;
                } else {
                    // If months are equal, compare days then.
                    if(day > other.day) {
                        value = 1;
                    } else if(day < other.day) {
                        value = -1;
                    }
                }
            }
        }

        return value;
    }

    /**
     * Throws RuntimeException on the first bad field; the month is checked before the day because
     * validDay needs a month from 1 to 12.
     */
    private void validateFields() {
        // Year.
        if(year < 1000 || year > 9999) {
            throw new RuntimeException("Invalid year value.");
        }

        // Month.
        if(month < 1 || month > 12) {
            throw new RuntimeException("Invalid month value.");
        }

        // Day.
        if(day < 1 || !validDay()) {
            throw new RuntimeException("Invalid day value.");
        }
    }

    /**
     * Checks only the upper bound for the month's length; validateFields checks that the day is at
     * least 1.
     */
    private boolean validDay() {
        boolean validDay = true;

        // Gregorian rule: 2024 and 2000 are leap years, but 1900 is not, since it is divisible by
        // 100 but not by 400.
        boolean isLeapYear = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

        if(this.month == 2) {
            if(isLeapYear) {
                if(this.day > 29) {
                    validDay = false;
                }
            } else {
                if(this.day > 28) {
                    validDay = false;
                }
            }
        } else if(LONG_MONTHS.contains(this.month)) {
            if(this.day > 31) {
                validDay = false;
            }
        } else if(SHORT_MONTHS.contains(this.month)) {
            if(day > 30) {
                validDay = false;
            }
        } else {
            // Shouldn't ever reach here.
            throw new RuntimeException("Invalid month value.");
        }

        return validDay;
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public Date asDate() {
        Calendar cal = Calendar.getInstance();
        // Month goes back to Calendar's zero-based form, and hour, minute and second are set to 0
        // in the default time zone.
        cal.set(year, month - 1, day, 0, 0, 0);
        return cal.getTime();
    }

    @Override
    public String toString() {
        // Year is printed unpadded and month and day are padded to two digits, so 2024, 3, 5 gives
        // "2024-03-05"; Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%d%s%02d%s%02d", year, DELIM, month, DELIM, day);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;

        if (this == o) {
            equal = true;
        } else if (!(o instanceof ScheduledDate)) {
            equal = false;
        } else {
            ScheduledDate other = (ScheduledDate) o;
            if (year != other.year || month != other.month || day != other.day) {
                equal = false;
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Combines the fields in year, month, day order; for 2000-01-01 this gives 2031, then
        // 62962, then 1951823.
        int result = 31 + year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public int describeContents() { return 0; }
}
