/*
 * Keeps the profiles in one SQLite table and maps its rows to MultiUserDBModel. addUser writes the
 * id that SQLite assigns back into the model's userid, and updateUser and deleteUser then key on
 * it. A model must therefore be added or read back before it can be changed. Every read goes
 * through query. Failures are logged and come back as false or as the rows read so far, never as
 * an exception.
 */
package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.logging.ErrorLogger
import app.reporting.CrashReporter
import com.velbevel.devplayer.models.MultiUserDBModel

/**
 * The stored profiles, one row each; a row's id is the profile's userid, which scopes the rows of
 * the other stores ("userId" preference).
 */
class MultiUserDatabase(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        // AUTOINCREMENT keeps ids rising, so a deleted profile's id is not handed to a new
        // profile.
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_MULTI_USERS(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT ,p1 TEXT ,p2 TEXT ,p3 TEXT ,type TEXT )")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /** Adds the profile and sets its userid; returns false when the row could not be written. */
    fun addUser(user: MultiUserDBModel): Boolean {
        try {
            // insert returns -1 instead of throwing when the row is rejected, which leaves userid
            // unchanged and the result false.
            val id = writableDatabase.insert(TABLE_MULTI_USERS, null, values(user))
            if (id > 0) {
                user.userid = id.toString()
                return true
            }
        } catch (e: Exception) {
            ErrorLogger.log(this, e.message)
            CrashReporter.report(e)
        }
        return false
    }

    fun getUsers(): ArrayList<MultiUserDBModel> =
        query("SELECT * FROM $TABLE_MULTI_USERS ORDER BY id", arrayOf())

    /** A profile with the same user, password, server and type. */
    fun findUser(user: MultiUserDBModel): MultiUserDBModel? = query(
        "SELECT * FROM $TABLE_MULTI_USERS WHERE p1 = ? AND p2 = ? AND p3 = ? AND type = ?",
        arrayOf(user.p1, user.p2, user.p3, user.type)
    ).firstOrNull()

    fun updateUser(user: MultiUserDBModel): Boolean = try {
        // A null userid becomes an empty string, which matches no integer id, so nothing is
        // updated and the result is false.
        writableDatabase.update(TABLE_MULTI_USERS, values(user), "id = ?", arrayOf(user.userid ?: "")) > 0
    } catch (e: Exception) {
        ErrorLogger.log(this, e.message)
        false
    }

    fun deleteUser(userid: String?): Boolean = try {
        // The same id rule as in updateUser applies: the result is true only when a row was
        // deleted.
        writableDatabase.delete(TABLE_MULTI_USERS, "id = ?", arrayOf(userid ?: "")) > 0
    } catch (e: Exception) {
        ErrorLogger.log(this, e.message)
        false
    }

    /**
     * The id is left out, so insert lets SQLite assign it and update never changes it.
     */
    private fun values(user: MultiUserDBModel) = ContentValues().apply {
        put("name", user.name)
        put("p1", user.p1)
        put("p2", user.p2)
        put("p3", user.p3)
        put("type", user.type)
    }

    private fun query(sql: String, args: Array<String>): ArrayList<MultiUserDBModel> {
        val users = ArrayList<MultiUserDBModel>()
        try {
            readableDatabase.rawQuery(sql, args).use { cursor: Cursor ->
                while (cursor.moveToNext()) {
                    users.add(MultiUserDBModel().apply {
                        // getColumnIndexOrThrow throws when a column is missing, and the catch
                        // below then returns the profiles read before that row. Null text becomes
                        // an empty string, while id is never null.
                        userid = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                        name = cursor.getString(cursor.getColumnIndexOrThrow("name")) ?: ""
                        p1 = cursor.getString(cursor.getColumnIndexOrThrow("p1")) ?: ""
                        p2 = cursor.getString(cursor.getColumnIndexOrThrow("p2")) ?: ""
                        p3 = cursor.getString(cursor.getColumnIndexOrThrow("p3")) ?: ""
                        type = cursor.getString(cursor.getColumnIndexOrThrow("type")) ?: ""
                    })
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(this, e.message)
        }
        return users
    }

    companion object {
        const val DATABASE_NAME = "multi_users_database.db"
        const val DATABASE_VERSION = 1
        const val TABLE_MULTI_USERS = "multi_users"
    }
}
