/*
 * Room entity holding one timestamp column and a primary key that the caller sets. The table and
 * column names are kept as constants so queries can name them.
 */
package coop.nisc.android.core.pojo.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When the stored accounts were last written. The table holds a single row whose key the caller
 * chooses; it is cleared before each new row is written.
 */
@Entity(tableName = AccountTimeStamp.TABLE_NAME)
data class AccountTimeStamp(
    @ColumnInfo(name = COLUMN_NAME_TIMESTAMP)
    var timeStamp: Long,
    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_ID)
    var id: Long = 0
) {
    companion object {
        const val TABLE_NAME = "account_cache_timestamp"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
        const val COLUMN_NAME_ID = "id"
    }
}
