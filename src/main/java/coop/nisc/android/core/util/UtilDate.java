/*
 * Date and time helpers built around a "server" time zone. That zone is read from the app's shared
 * preferences and falls back to the device zone. Conversions, calendar builders and formatters
 * call getServerTimeZone each time, so a changed preference applies on the next call. Some
 * comparisons, such as isSameDay, isInPast and isInFuture, use the device zone instead. The
 * setCalendarToStartOf and EndOf methods change a Calendar in place: each sets one field and
 * delegates to the next finer one, and getUnitDiff uses them to count unit boundaries. A few
 * static DateFormat objects are shared and have their zone changed at use, so the methods that
 * format with them are synchronized.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.graph.view.ViewType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class UtilDate {
    /**
     * The getServer...Instance methods build a new SimpleDateFormat from these string patterns on
     * each call, unlike the shared DateFormat objects below.
     */
    private static final String DATE_SLASH_FORMAT = "MM/dd/yyyy";
    public static final String DATE_SLASH_FORMAT_SMALL_YEAR = "MM/dd/yy";
    private static final String DATE_TIMEZONE_FORMAT = "MM/dd/yyyy zzz";
    private static final String LONG_TIME_TIMEZONE_FORMAT = "h:m:s aaa zzz";
    private static final String MONTH_DAY_TIME_TIMEZONE_FORMAT = "MMM dd h:mm aaa zzz";
    private static final String MONTH_YEAR_FORMAT = "MMM yyyy";
    private static final String SHORT_TIME_TIMEZONE_FORMAT = "h:mm aaa zzz";
    /**
     * These shared formatters are built once with the default locale when the class loads. Callers
     * set their time zone before use, so a zone set by one method stays on the object for the next
     * caller.
     */
    private static final DateFormat YEARLY_FORMAT = new SimpleDateFormat("MMM", Locale.getDefault());
    private static final DateFormat MONTHLY_FORMAT = new SimpleDateFormat("MMM d", Locale.getDefault());
    private static final DateFormat WEEKLY_FORMAT = new SimpleDateFormat("EEE M/d", Locale.getDefault());
    private static final DateFormat HOURLY_FORMAT = new SimpleDateFormat("h:mm aaa", Locale.getDefault());
    public static final DateFormat GREATER_THAN_WEEK_FORMAT = new SimpleDateFormat("EE, MMM d", Locale.getDefault());

    /**
     * Equals 24 * 60 * 60 * 1000. The day-gap checks divide by this fixed length, so a day made
     * longer or shorter by a clock change still counts as one.
     */
    public static final long MILLISECONDS_IN_DAY = 86400000;
    public static final int HOURS_IN_DAY = 24;

    private UtilDate() {
    }

    /**
     * Formats the start of a graph range for a label, always in the server zone. Day uses the
     * device's 12/24-hour time pattern, Week uses "EEE M/d", Month uses "MMM d" and Year uses
     * "MMM". The method is synchronized because the week, month and year formatters are shared
     * statics whose zone is reset here.
     */
    public static synchronized String getFormattedDateRange(Context context, ViewType viewType, long startOfRange) {
        String formattedDate;
        DateFormat dayHourFormat = getTimeFormat(context);
        // getTimeFormat first sets the device zone; this line replaces it so the hour shown is in
        // the server zone, like the other cases.
        dayHourFormat.setTimeZone(getServerTimeZone());
        DateFormat weekFormat = WEEKLY_FORMAT;
        weekFormat.setTimeZone(getServerTimeZone());
        DateFormat monthFormat = MONTHLY_FORMAT;
        monthFormat.setTimeZone(getServerTimeZone());
        DateFormat yearFormat = YEARLY_FORMAT;
        yearFormat.setTimeZone(getServerTimeZone());
        // The Date holds the same instant as startOfRange; only the formatter's zone decides which
        // fields are shown.
        Date startDate = UtilDate.getServerDate(startOfRange);

        switch (viewType) {
            case Day:
                // If we have a full day in view, just show the hour
                formattedDate = dayHourFormat.format(startDate);
                break;
            case Week:
                formattedDate = weekFormat.format(startDate);
                break;
            case Month:
                formattedDate = monthFormat.format(startDate);
                break;
            case Year:
                formattedDate = yearFormat.format(startDate);
                break;
            // Any other ViewType gives an empty label rather than an exception.
            default:
                formattedDate = "";
        }
        return formattedDate;
    }

    /**
     * Null passes through as null in both directions, so optional timestamps can round-trip.
     */
    public static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }

    /**
     * Reads the "serverTimeZone" preference. A missing preferences object, a missing key or an
     * empty value falls back to the device default. An ID that TimeZone does not recognise gives
     * GMT.
     */
    public static TimeZone getServerTimeZone() {
        SharedPreferences sharedPrefs = NiscMobileApplication.getApplicationSharedPreferences();

        String timeZone = null;

        if (sharedPrefs != null) {
            timeZone = sharedPrefs.getString("serverTimeZone", "");
        }
        TimeZone tz;

        if (UtilString.isNullOrEmpty(timeZone)) {
            tz = TimeZone.getDefault();
        } else {
            tz = TimeZone.getTimeZone(timeZone);
        }
        return tz;
    }

    public static Calendar getServerCalendarInstance() {
        return Calendar.getInstance(getServerTimeZone());
    }

    /**
     * Same as the no-argument form, but moved to the given epoch millis; the zone changes the
     * field values, not the instant.
     */
    public static Calendar getServerCalendarInstance(long dateTime) {
        Calendar serverTime = getServerCalendarInstance();
        serverTime.setTimeInMillis(dateTime);
        return serverTime;
    }

    /**
     * Moves back one year from now, then to 1 January 00:00:00.000, in the server zone. Any moment
     * in year N gives the start of year N-1.
     */
    public static Calendar getBeginningOfLastYear() {
        Calendar beginningOfYear = getServerCalendarInstance();
        beginningOfYear.add(Calendar.YEAR, -1);
        setCalendarToStartOfYear(beginningOfYear);
        return beginningOfYear;
    }

    /**
     * Round trip through a server-zone Calendar; the returned Date holds the same instant as
     * dateTime.
     */
    public static Date getServerDate(long dateTime) {
        Calendar c = getServerCalendarInstance();
        c.setTimeInMillis(dateTime);
        return c.getTime();
    }

    /**
     * Returns the current epoch millis; the server zone has no effect on the value.
     */
    public static long getServerTimeInMillis() {
        Calendar c = getServerCalendarInstance();
        return c.getTimeInMillis();
    }

    /**
     * Wraps both dates in device-zone GregorianCalendars, so unit boundaries are computed in the
     * device zone.
     */
    public static int getUnitDiff(Date start, Date end, int unit) {
        Calendar startal = new GregorianCalendar();
        startal.setTime(start);

        Calendar endal = new GregorianCalendar();
        endal.setTime(end);

        return getUnitDiff(startal, endal, unit);
    }

    /**
     * Counts the unit boundaries between start and end. Both clones are truncated to the start of
     * their unit, then startal steps forward one unit at a time until it reaches endal. Example
     * with MONTH: 31 January 23:00 to 1 February 00:30 truncates to 1 January and 1 February, one
     * step, so the result is 1. Reversed arguments give the negated count. The inputs are not
     * modified, and a unit not handled by setCalendarToStartOfField throws
     * IllegalArgumentException.
     */
    public static int getUnitDiff(Calendar start, Calendar end, int unit) {
        Calendar startal = (Calendar) start.clone();
        setCalendarToStartOfField(startal, unit);

        Calendar endal = (Calendar) end.clone();
        setCalendarToStartOfField(endal, unit);

        // Swapping lets the loop always move forward; negate restores the sign afterwards.
        boolean negate = endal.before(startal);
        if (negate) {
            Calendar temp = startal;
            startal = endal;
            endal = temp;
        }

        int count = 0;
        while (startal.before(endal)) {
            startal.add(unit, 1);
            count++;
            // Truncating again after each add keeps startal on a boundary, so each comparison with
            // endal is between two boundaries.
            setCalendarToStartOfField(startal, unit);
        }

        if (negate) {
            count *= -1;
        }

        return count;
    }

    /**
     * Checks whether two timestamps represent the same day.
     *
     * @param date1 the first timestamp, may be null
     * @param date2 the second timestamp, may be null
     * @return true if both are null, or if they represent the same day of the same era
     */
    public static boolean isSameDay(Long date1, Long date2) {
        // Compares in the device zone, not the server zone. One null and one non-null value gives
        // false.
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date2);

            return isSameDay(cal1, cal2);
        }

        return (date1 == null && date2 == null);
    }

    /**
     * Unlike the Long overload, a null argument here throws instead of returning a result.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            return isSameDay(cal1, cal2);

        } else {
            throw new IllegalArgumentException("The dates must not be null");
        }
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Era, year and day-of-year must all match; each calendar's fields are read in its own
            // zone.
            return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));

        } else {
            throw new IllegalArgumentException("The dates must not be null");
        }
    }

    /**
     * Compares against now in the device zone.
     */
    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance().getTime());
    }

    public static boolean isWeekend(Long date) {
        if (date == null) {
            return false;
        }
        // The day of week is read in the server zone, so the same instant can be a weekend here
        // and a weekday on the device.
        Integer dayOfWeek = getServerCalendarInstance(date).get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    /**
     * The year and era must match first, so the same month in different years gives false. A null
     * argument throws from isSameYear.
     */
    public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return isSameYear(cal1, cal2) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    public static boolean isSameMonth(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            return isSameMonth(cal1, cal2);

        } else {
            throw new IllegalArgumentException("The dates must not be null");
        }
    }

    /**
     * Compares with the current month in the device zone.
     */
    public static boolean isCurrentMonth(Date monthDate) {
        return isSameMonth(monthDate, Calendar.getInstance().getTime());
    }

    private static boolean isSameYear(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
        } else {
            throw new IllegalArgumentException("The dates must not be null");
        }
    }

    /**
     * Unlike isCurrentMonth, both sides use the server zone.
     */
    public static boolean isCurrentYear(Date dateTime) {
        return isSameYear(getServerCalendarInstance(dateTime.getTime()), getServerCalendarInstance());
    }

    /**
     * Works at day level in the device zone: an earlier time today is not in the past; only a day
     * before today counts. The year check comes first, so a late day last year is still past even
     * though its day-of-year is larger.
     */
    public static boolean isInPast(long date) {
        Calendar now = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(date);
        return dateCal.get(Calendar.YEAR) < now.get(Calendar.YEAR) ||
                (dateCal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && dateCal.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Day-level mirror of isInPast: a later time today gives false, while tomorrow or later gives
     * true.
     */
    public static boolean isInFuture(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        return dateCal.get(Calendar.YEAR) > now.get(Calendar.YEAR) ||
                (dateCal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && dateCal.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isInFuture(long date) {
        Calendar now = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(date);
        return dateCal.get(Calendar.YEAR) > now.get(Calendar.YEAR) ||
                (dateCal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && dateCal.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * The calendar's own zone supplies its fields, while now uses the device zone.
     */
    public static boolean isInFuture(Calendar cal) {
        Calendar now = Calendar.getInstance();
        return cal.get(Calendar.YEAR) > now.get(Calendar.YEAR) ||
                (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Returns midnight at the start of the current day in the server zone.
     */
    public static Calendar getServerTodayBegin() {
        Calendar c = UtilDate.getServerCalendarInstance();
        UtilDate.setCalendarToStartOfDay(c);
        return c;
    }

    /**
     * Returns 23:59:59.999 of the current day in the server zone.
     */
    public static Calendar getServerTodayEnd() {
        Calendar c = UtilDate.getServerCalendarInstance();
        UtilDate.setCalendarToEndOfDay(c);
        return c;
    }

    /**
     * Unlike getServerTodayEnd, this and getDayStart use the device zone for the given instant.
     */
    public static Calendar getDayEnd(long timestamp){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        UtilDate.setCalendarToEndOfDay(c);
        return c;
    }

    public static Calendar getDayStart(long timestamp){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        UtilDate.setCalendarToStartOfDay(c);
        return c;
    }

    /**
     * Truncates c in place to the start of the unit named by field. Both week fields map to the
     * week start, both day fields to the day start and both hour fields to the hour start.
     * MILLISECOND is the finest unit, so nothing changes; any other field throws.
     */
    public static void setCalendarToStartOfField(Calendar c, int field) {
        switch (field) {
            case Calendar.YEAR:
                setCalendarToStartOfYear(c);
                break;
            case Calendar.MONTH:
                setCalendarToStartOfMonth(c);
                break;
            case Calendar.WEEK_OF_MONTH:
            case Calendar.WEEK_OF_YEAR:
                setCalendarToStartOfWeek(c);
                break;
            case Calendar.DAY_OF_MONTH:
            case Calendar.DAY_OF_YEAR:
                setCalendarToStartOfDay(c);
                break;

            case Calendar.HOUR:
            case Calendar.HOUR_OF_DAY:
                setCalendarToStartOfHour(c);
                break;

            case Calendar.MINUTE:
                setCalendarToStartOfMinute(c);
                break;

            case Calendar.SECOND:
                setCalendarToStartOfSecond(c);
                break;

            case Calendar.MILLISECOND:
                break;

            default:
                throw new IllegalArgumentException("Invalid value provided for [field].");
        }
    }

    /**
     * Each start-of method sets its own field to the lowest value, then calls the next finer one.
     * So start of year cascades down through month, day, hour, minute and second.
     */
    public static void setCalendarToStartOfSecond(Calendar c) {
        c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));
    }

    public static void setCalendarToStartOfMinute(Calendar c) {
        c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
        setCalendarToStartOfSecond(c);
    }

    public static void setCalendarToStartOfHour(Calendar c) {
        c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
        setCalendarToStartOfMinute(c);
    }

    /**
     * getMaximum gives the fixed maxima 59, 59 and 999, leaving c at hh:59:59.999.
     */
    public static void setCalendarToEndOfHour(Calendar c) {
        c.set(Calendar.MINUTE, c.getMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getMaximum(Calendar.MILLISECOND));
    }

    /**
     * HOUR_OF_DAY is used so the result is midnight whatever AM/PM was set; its minimum is 0.
     */
    public static void setCalendarToStartOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        setCalendarToStartOfHour(c);
    }

    /**
     * The HOUR_OF_DAY maximum is 23, and end of hour then gives 23:59:59.999.
     */
    public static void setCalendarToEndOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, c.getMaximum(Calendar.HOUR_OF_DAY));
        setCalendarToEndOfHour(c);
    }

    public static void setCalendarToStartOfMonth(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        setCalendarToStartOfDay(c);
    }

    /**
     * getActualMaximum gives the month's real length, e.g. 28 or 29 for February and 31 for
     * January, before moving to the end of that day.
     */
    public static void setCalendarToEndOfMonth(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        setCalendarToEndOfDay(c);
    }

    public static void setCalendarToStartOfYear(Calendar c) {
        // The MONTH minimum is January; the cascade then moves to the first day at midnight.
        c.set(Calendar.MONTH, c.getActualMinimum(Calendar.MONTH));
        setCalendarToStartOfMonth(c);
    }

    /**
     * Moves to December, then to the last day of December at 23:59:59.999.
     */
    public static void setCalendarToEndOfYear(Calendar c) {
        c.set(Calendar.MONTH, c.getActualMaximum(Calendar.MONTH));
        setCalendarToEndOfMonth(c);
    }

    /**
     * Sets DAY_OF_WEEK to its lowest value, Calendar.SUNDAY, then moves to midnight; the
     * end-of-week counterpart uses Calendar.SATURDAY.
     */
    public static void setCalendarToStartOfWeek(Calendar c) {
        c.set(Calendar.DAY_OF_WEEK, c.getActualMinimum(Calendar.DAY_OF_WEEK));
        setCalendarToStartOfDay(c);
    }

    public static void setCalendarToEndOfWeek(Calendar c) {
        c.set(Calendar.DAY_OF_WEEK, c.getActualMaximum(Calendar.DAY_OF_WEEK));
        setCalendarToEndOfDay(c);
    }

    /**
     * Changes and returns the same Calendar passed in, so the caller's object changes too;
     * getMonthEnd behaves the same way.
     */
    public static Calendar getMonthBegin(Calendar monthDate) {
        setCalendarToStartOfMonth(monthDate);
        return monthDate;
    }

    public static Calendar getMonthEnd(Calendar monthDate) {
        setCalendarToEndOfMonth(monthDate);
        return monthDate;
    }

    /**
     * Shifts a timestamp by the whole-hour difference between the server and device offsets for
     * that timestamp's date. Offsets are divided down to whole hours, so a +5:30 zone counts as
     * +5. Example: device at -5 and server at -6 gives -(-6 - -5) = +1, so one hour is added.
     */
    public static long convertTimeStampLocalToServer(long localTimeStamp) {
        // Current Time zone difference:
        TimeZone defaultTZ = TimeZone.getDefault();
        Calendar cal = new GregorianCalendar(defaultTZ);
        cal.setTimeInMillis(localTimeStamp);
        int localTZ_offset = defaultTZ.getOffset(cal.get(Calendar.ERA),
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.DAY_OF_WEEK),
                cal.get(Calendar.MILLISECOND)) / (3600 * 1000);


        TimeZone serverTZ = getServerTimeZone();
        cal = new GregorianCalendar(serverTZ);
        cal.setTimeInMillis(localTimeStamp);
        int serverOffset = serverTZ.getOffset(cal.get(Calendar.ERA),
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.DAY_OF_WEEK),
                cal.get(Calendar.MILLISECOND)) / (3600 * 1000);

        // The shift is applied through a device-zone calendar by adding to HOUR_OF_DAY.
        Calendar server = GregorianCalendar.getInstance();
        server.setTimeInMillis(localTimeStamp);

        server.add(Calendar.HOUR_OF_DAY, -(serverOffset - localTZ_offset));

        return server.getTimeInMillis();
    }

    /**
     * days is the number of whole 24-hour periods between a and b in either order, compared with
     * the length of a's month in the device zone. With a in a 30-day month, 31 full days gives
     * true and 30 gives false. atLeastAMonthApart returns true for 30.
     */
    public static boolean isMoreThanMonthApart(long a, long b) {
        long diff = Math.abs(b - a);
        long days = diff / MILLISECONDS_IN_DAY;
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(a);
        return days > c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Must be strictly more than seven whole days: exactly 7 gives false, 8 gives true.
     */
    public static boolean isMoreThanWeekApart(long a, long b) {
        long diff = Math.abs(b - a);
        long days = diff / MILLISECONDS_IN_DAY;
        return days > 7;
    }

    public static boolean atLeastAMonthApart(long a, long b) {
        long diff = Math.abs(b - a);
        long days = diff / MILLISECONDS_IN_DAY;
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(a);
        return days >= c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * This and the next two methods each return a new locale-based instance in the device zone.
     */
    public static DateFormat getDefaultDateTimeInstance() {
        return DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.SHORT,
                Locale.getDefault());
    }

    public static DateFormat getDefaultDateInstance() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    }

    public static DateFormat getDefaultTimeInstance() {
        return DateFormat.getTimeInstance(
                DateFormat.SHORT,
                Locale.getDefault());
    }

    /**
     * Uses the device's 12- or 24-hour setting through Android's DateFormat.
     */
    private static DateFormat getTimeFormat(Context context) {
        DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        format.setTimeZone(TimeZone.getDefault());
        return format;
    }

    /**
     * These builders each return a new formatter set to the server zone, so callers may keep or
     * change them without affecting others.
     */
    public static DateFormat getServerDateFormatInstance() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    public static DateFormat getServerTimeTimeZoneFormatInstance(boolean longTimeFormat) {
        DateFormat df = new SimpleDateFormat(longTimeFormat ? LONG_TIME_TIMEZONE_FORMAT : SHORT_TIME_TIMEZONE_FORMAT, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    public static DateFormat getServerMonthDayTimeTimeZoneFormatInstance() {
        DateFormat df = new SimpleDateFormat(MONTH_DAY_TIME_TIMEZONE_FORMAT, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    public static DateFormat getServerDateTimeZoneFormatInstance() {
        DateFormat df = new SimpleDateFormat(DATE_TIMEZONE_FORMAT, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    /**
     * Returns the shared MONTHLY_FORMAT itself, not a copy. Its zone is whatever
     * getFormattedDateRange last set, or the device zone before that.
     */
    public static DateFormat getMonthDayFormat() {
        return MONTHLY_FORMAT;
    }

    public static DateFormat getDateTimeFormatInstance() {
        DateFormat df = new SimpleDateFormat(DATE_SLASH_FORMAT, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    public static DateFormat getMonthYearFormatInstance() {
        DateFormat df = new SimpleDateFormat(MONTH_YEAR_FORMAT, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df;
    }

    /**
     * Builds a new formatter for the pattern in the server zone; an invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException.
     */
    public static String getDateFromMillis(long millis, String format) {
        Date date = toDate(millis);

        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        df.setTimeZone(getServerTimeZone());
        return df.format(date);
    }

    /**
     * Formats in whatever zone df already has.
     */
    public static String getDateFromMillis(long millis, DateFormat df) {
        Date date = toDate(millis);
        return df.format(date);
    }

    /**
     * The fraction is dropped before multiplying, so 1.5 minutes gives 60000, not 90000.
     */
    public static long toMilliseconds(float minutes) {
        // multiply by minute.
        return (Float.valueOf(minutes).longValue()) * (60 * 1000);
    }

    /**
     * Shows the time as "h:mm aaa" when posted falls on the same day as today, otherwise as "MMM
     * d". The method is synchronized because both formatters are shared statics. The posted
     * calendar is in the device zone, while today keeps its own zone.
     */
    public static synchronized String getDateCreated(Calendar today, long posted) {
        //region Get the posted date
        Date dateWithoutTime = UtilDate.toDate(posted);

        Calendar postedTomorrow = Calendar.getInstance();
        postedTomorrow.setTime(dateWithoutTime);
        //endregion

        if (UtilDate.isSameDay(today, postedTomorrow)) {
            return HOURLY_FORMAT.format(dateWithoutTime);
        } else {
            return MONTHLY_FORMAT.format(dateWithoutTime);
        }
    }

    /**
     * Checks the 'elapsed' hours since the "created" Calendar date. Elapsed hours are defined by:
     * TODAY hour - TIME CREATED hour. Note: The result may not represent 24 hours.
     * @param today Calendar representation of "today".
     * @param created Calendar representation of "created".
     * @return true if no hours have elapsed, i.e. the hour fields are equal.
     */
    public static boolean lessThanHourElapsed(Calendar today, Calendar created){
        // Only the hour fields are compared, so 10:05 and 10:55 on different days give true, while
        // 10:59 and 11:00 give false.
        int hourElapsed = today.get(Calendar.HOUR_OF_DAY) - created.get(Calendar.HOUR_OF_DAY);
        return hourElapsed == 0;
    }

    /**
     * Checks the 'elapsed' hours since the "created" timestamp. Elapsed hours are defined by:
     * TODAY hour - TIME CREATED hour. Note: The result may not represent 24 hours.
     * @param today timestamp of "today".
     * @param created timestamp of "created".
     * @return true if no hours have elapsed, i.e. the hour fields are equal.
     */
    public static boolean lessThanHourElapsed(Long today, Long created){
        // Both hours are read in the server zone.
        return lessThanHourElapsed(UtilDate.getServerCalendarInstance(today), UtilDate.getServerCalendarInstance(created));
    }

    /**
     * Checks the 'elapsed' minutes since the "created" Calendar date. Elapsed minutes are defined by:
     * TODAY minute - TIME CREATED minute. Note: The result may not represent 60 minutes.
     * @param today Calendar representation of "today".
     * @param created Calendar representation of "created".
     * @return true if no minutes have elapsed, i.e. the minute fields are equal.
     */
    public static boolean lessThanMinuteElapsed(Calendar today, Calendar created){
        // Only the minute fields are compared, so 10:15 and 11:15 give true.
        int minuteElapsed = today.get(Calendar.MINUTE) - created.get(Calendar.MINUTE);
        return minuteElapsed == 0;
    }

    /**
     * Converts a float representation of time hours to minutes.
     * @param hours a float representing hours.
     * @return minutes equivalent to {@code hours}
     */
    public static float hoursToMinutes(float hours) {
        return hours * 60;
    }

    /**
     * Converts a integer representation of time hours to seconds.
     * @param hours an integer representing hours.
     * @return seconds equivalent to the given {@code hours}
     */
    public static int hoursToSeconds(int hours) {
        // Uses int arithmetic, e.g. 2 hours gives 7200.
        return (hours * 60 * 60);
    }

    /**
     * Converts a long representation of seconds to milliseconds. Convenience method.
     * @param seconds long representation of seconds.
     * @return long representation of milliseconds. (Equivalent to seconds * 1000).
     */
    public static long secondsToMilliseconds(long seconds) {
        return seconds * 1000;
    }

    /**
     * Convert long representation of milliseconds to minutes.
     * @param milliseconds long representation of milliseconds.
     * @return float representation of minutes. (milliseconds / 1000 / 60).
     */
    public static float toMinutes(long milliseconds) {
        // Uses float division, e.g. 90000 ms gives 1.5.
        return ((float) milliseconds) / 1000 / 60;
    }
}
