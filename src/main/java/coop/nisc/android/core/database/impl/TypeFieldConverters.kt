package coop.nisc.android.core.database.impl

/**
 * Named by the @TypeConverters annotation of [NiscMobileRoomDatabase]. The conversions themselves
 * are the converter classes in database.type_converter (and WifiBandStringTypeConverter for the
 * Wi-Fi tables); each DAO implementation creates the ones its columns need.
 */
internal class TypeFieldConverters
