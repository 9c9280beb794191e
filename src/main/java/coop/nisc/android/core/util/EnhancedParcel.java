/*
 * Wraps an Android Parcel with typed read and write pairs that accept null, built on writeValue,
 * writeString, bundles and string lists. Values must be read in the same order and with the
 * matching methods used to write them, because the Parcel tracks only a position. Dates are stored
 * as epoch milliseconds and enums as ordinals, so reordering enum constants changes what stored
 * data reads back as.
 */
package coop.nisc.android.core.util;

import android.os.Bundle;
import android.os.Parcel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Class {@code EnhancedParcel} extends the reading and writing options for inbound and outbound
 * data. You should not arbitrarily change the way fields are written out or read in.
 */
public final class EnhancedParcel {

    private final Parcel delegate;

    public EnhancedParcel(final Parcel in) {
        delegate = in;
    }

    public static EnhancedParcel from(final Parcel in) {
        return new EnhancedParcel(in);
    }

    /**
     * readValue with a null class loader works for the boxed types read here; a written null reads
     * back as null.
     */
    public Boolean readNullableBoolean() {
        return (Boolean) delegate.readValue(null);
    }

    public void writeNullableBoolean(final Boolean b) {
        delegate.writeValue(b);
    }

    /**
     * Expects that a non-null value was written, which writeBoolean always does.
     */
    public boolean readBoolean() {
        return readNullableBoolean();
    }

    public void writeBoolean(final boolean b) {
        writeNullableBoolean(b);
    }

    public Integer readNullableInteger() {
        return (Integer) delegate.readValue(null);
    }

    public void writeNullableInteger(final Integer i) {
        delegate.writeValue(i);
    }

    public Long readNullableLong() {
        return (Long) delegate.readValue(null);
    }

    public void writeNullableLong(final Long l) {
        delegate.writeValue(l);
    }

    public Double readNullableDouble() {
        return (Double) delegate.readValue(null);
    }

    public void writeNullableDouble(final Double d) {
        delegate.writeValue(d);
    }

    /**
     * Example: a Date of 1000 ms is written as the Long 1000 and read back as new Date(1000); null
     * round-trips as null.
     */
    public Date readDate() {
        Long date = readNullableLong();
        return date == null
                ? null
                : new Date(date);
    }

    public void writeDate(final Date date) {
        writeNullableLong(date == null
                ? null
                : date.getTime());
    }

    /**
     * Example: for an enum with constants A, B, C, writing C stores 2, and reading returns
     * getEnumConstants()[2], which is C.
     */
    public <T extends Enum<T>> T readEnum(final Class<T> clazz) {
        Integer ordinal = readNullableInteger();
        return ordinal == null ? null : clazz.getEnumConstants()[ordinal];
    }

    public <T extends Enum<T>> void writeEnum(final T val) {
        writeNullableInteger(val == null ? null : val.ordinal());
    }

    /**
     * Stored as its string form, so the scale survives: 1.50 reads back as 1.50, not 1.5.
     */
    public BigDecimal readBigDecimal() {
        String bd = delegate.readString();
        return bd == null ? null : new BigDecimal(bd);
    }

    public void writeBigDecimal(final BigDecimal bd) {
        delegate.writeString(bd == null
                ? null
                : bd.toString());
    }

    /**
     * The map is placed in a Bundle under one fixed key, so its contents must be serializable.
     */
    public void writeHashMap(HashMap hashMap) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", hashMap);
        delegate.writeBundle(bundle);
    }

    public HashMap readHashMap() {
        Bundle bundle = delegate.readBundle();
        return (HashMap) bundle.getSerializable("HashMap");
    }

    /**
     * Ordinals arrive as strings and are turned back into constants. Never returns null; the
     * result is empty when no ordinals are read.
     */
    public <T extends Enum<T>> List<T> readEnumList(final Class<T> clazz) {
        List<String> ordinals = new ArrayList<>();
        List<T> result = new ArrayList<>();
        delegate.readStringList(ordinals);
        if (!UtilCollection.isNullOrEmpty(ordinals)) {
            for (String ordinal : ordinals) {
                result.add(clazz.getEnumConstants()[Integer.valueOf(ordinal)]);
            }
        }
        return result;
    }

    /**
     * Example: [C, A] from an enum A, B, C is written as the strings "2" and "0".
     */
    public <T extends Enum> void writeEnumList(List<T> enums) {
        if (enums == null) {
            delegate.writeStringList(null);
        } else {
            List<String> ordinals = new ArrayList<>();
            for (T val : enums) {
                ordinals.add(String.valueOf(val.ordinal()));
            }
            delegate.writeStringList(ordinals);
        }
    }

    /**
     * Moves the read/write position, for example to 0 to read back what was just written.
     */
    public void setDataPosition(final int pos) {
        delegate.setDataPosition(pos);
    }

    public void recycle() {
        delegate.recycle();
    }
}
