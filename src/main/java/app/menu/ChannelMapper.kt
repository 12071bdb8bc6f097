/*
 * toJson reads the cursor from its current position to the end and leaves it there, so the caller
 * cannot reread it without moving it back. Each object toJson yields can go through toValues to
 * give ContentValues for an insert.
 */
package app.menu

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject

/** Turns a table's rows into JSON (one object a row, column name to value) for a backup, and back. */
class ChannelMapper {

    fun toJson(cursor: Cursor): JSONArray {
        val rows = JSONArray()
        while (cursor.moveToNext()) {
            val row = JSONObject()
            for (i in 0 until cursor.columnCount) {
                row.put(cursor.getColumnName(i), when (cursor.getType(i)) {
                    Cursor.FIELD_TYPE_NULL -> JSONObject.NULL
                    Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                    Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                    else -> cursor.getString(i)
                })
            }
            rows.put(row)
        }
        return rows
    }

    fun toValues(row: JSONObject): ContentValues {
        val values = ContentValues()
        for (column in row.keys()) {
            // Int and Long stay whole numbers and other numbers become doubles: 3 stays 3L and 2.5
            // stays 2.5. Anything else is stored as text, so a JSON true becomes "true".
            when (val value = row.get(column)) {
                JSONObject.NULL -> values.putNull(column)
                is Int, is Long -> values.put(column, (value as Number).toLong())
                is Number -> values.put(column, value.toDouble())
                else -> values.put(column, value.toString())
            }
        }
        return values
    }
}
