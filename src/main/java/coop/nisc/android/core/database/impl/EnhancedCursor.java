/*
 * Wraps an Android Cursor with getters that turn SQL NULL into Java null and decode dates,
 * decimals and booleans from their stored forms. Each value is still read from the wrapped cursor.
 */
package coop.nisc.android.core.database.impl;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.math.BigDecimal;
import java.util.Date;

public final class EnhancedCursor extends CursorWrapper {
    EnhancedCursor(Cursor c){
        super(c);
    }

    /**
     * Returns the argument itself when it is already wrapped, so repeated calls never stack
     * wrappers.
     */
    public static EnhancedCursor from(Cursor c){
        if (c instanceof EnhancedCursor){
            return (EnhancedCursor) c;
        } else {
            return new EnhancedCursor(c);
        }
    }

    public Integer getNullableInteger(int index) {
        return this.isNull(index) ? null : this.getInt(index);
    }

    public Long getNullableLong(int index) {
        return this.isNull(index) ? null : this.getLong(index);
    }

    public Double getNullableDouble(int index) {
        return this.isNull(index) ? null : this.getDouble(index);
    }

    public String getNullableString(int index) {
        return this.isNull(index) ? null : this.getString(index);
    }

    public Date getDateFromLong(int index) {
        // Treats the stored value as milliseconds since the epoch, e.g. 1000 is one second after
        // it.
        return new Date(this.getLong(index));
    }

    public Date getNullableDateFromLong(int index) {
        return this.isNull(index) ? null : this.getDateFromLong(index);
    }

    public BigDecimal getBigDecimalFromString(int index){
        // Keeps the text's exact scale, e.g. "0.10" has scale 2; non-numeric text throws
        // NumberFormatException.
        return new BigDecimal(this.getString(index));
    }

    public BigDecimal getNullableBigDecimalFromString(int index) {
        return this.isNull(index) ? null : this.getBigDecimalFromString(index);
    }

    public boolean getBooleanFromInt(int index){
        // Any non-zero value is true, e.g. 2 or -1; only 0 is false.
        return this.getInt(index) != 0;
    }

    public Boolean getNullableBooleanFromInt(int index){
        return this.isNull(index) ? null : this.getBooleanFromInt(index);
    }
}
