/*
 * Stores parental-control data per user in SQLite: locked category rows in one table and password
 * rows in another. Both are keyed by the user id read from AppPrefs under "userId", which falls
 * back to "-1". The insert, lookup and read methods pick their table from the isPasswordRecord
 * flag. Several methods reassign the shared db field to writableDatabase. onUpgrade sets that
 * field before resetTables so the reset runs on the database being upgraded. Most methods catch
 * errors, print, log and report them, and then return their default value.
 */
package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.logging.ErrorLogger
import app.reporting.CrashReporter
import com.velbevel.devplayer.models.CategoryModel

class ParentalControlDatabase(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Shared handle read by resetTables; it stays null until onUpgrade, hasRecord, getCategories,
     * getPassword or resetTables assigns it.
     */
    @JvmField
    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase?) {
        // Column order id, userid, category_id, category_type, category_name is what the fallback
        // positions 1 to 4 in cursorToCategory match; IF NOT EXISTS lets resetTables call this
        // again safely.
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_PARENTAL_CONTROL(id INTEGER PRIMARY KEY,userid TEXT ,category_id TEXT ,category_type TEXT ,category_name TEXT )")
        // Of these columns, the methods here write only userid and password.
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_PARENTAL_CONTROL_PASSWORD(id INTEGER PRIMARY KEY,userid TEXT ,password TEXT ,password_hint TEXT ,security_question TEXT ,security_answer TEXT )")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any older version drops and recreates both tables, so every stored lock and password is
        // lost, e.g. on going from version 1 to 2.
        if(oldVersion < DATABASE_VERSION){
            try {
                // With db already set, resetTables skips its own writableDatabase call and uses
                // the database this upgrade is opening.
                this.db = db
                resetTables()
            } catch (e: Exception){
                e.printStackTrace()
                ErrorLogger.log(this, e.cause.toString())
                CrashReporter.report(e)
            }
        }
    }

    /**
     * Adds one row for the current user: the password alone, or the category id, type and name; no
     * unique constraint exists, so repeated calls add repeated rows.
     */
    fun insertRecord(category: CategoryModel, isPasswordRecord: Boolean): Boolean {
        var isRecordInserted: Boolean = false
        val db = writableDatabase
        try {
            val values = ContentValues()
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            values.put(KEY_USER_ID, userId)
            if(isPasswordRecord){
                values.put(KEY_PASSWORD, category.password)
            } else {
                values.put(KEY_CATEGORY_ID, category.categoryId)
                values.put(KEY_CATEGORY_TYPE, category.categoryType)
                values.put(KEY_CATEGORY_NAME, category.categoryName)
            }
            val tableName = if (isPasswordRecord) TABLE_PARENTAL_CONTROL_PASSWORD else TABLE_PARENTAL_CONTROL
            val insertId = db?.insert(tableName, null, values) ?: -1L
            // insert returns the new row id, or -1 on failure, and the null fallback is -1 too, so
            // only a positive id counts as success.
            if (insertId > 0) {
                isRecordInserted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(this, e.cause.toString())
            CrashReporter.report(e)
        }
        return isRecordInserted
    }

    fun hasRecord(catType: String?, categoryId: String?, isPasswordRecord: Boolean): Boolean{
        var recExist: Boolean = false
        db = writableDatabase
        try {
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            var query = ""
            var args: Array<String>
            if(isPasswordRecord){
                // With isPasswordRecord set, any password row of the current user gives true, and
                // catType and categoryId are ignored.
                query = "SELECT COUNT(*) FROM $TABLE_PARENTAL_CONTROL_PASSWORD WHERE $KEY_USER_ID=?"
                args = arrayOf(userId)
            } else {
                query = "SELECT COUNT(*) FROM $TABLE_PARENTAL_CONTROL WHERE $KEY_USER_ID=? AND $KEY_CATEGORY_TYPE=? AND $KEY_CATEGORY_ID=?"
                // A null catType or categoryId is passed as the text "null", so it matches only
                // rows stored with that text.
                args = arrayOf(userId, catType.toString(), categoryId.toString())
            }
            // longForQuery reads the first column of the first row, here the COUNT, so e.g. 2
            // matching rows give true.
            val count = DatabaseUtils.longForQuery(db, query, args)
            recExist = count > 0
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(this, e.cause.toString())
            CrashReporter.report(e)
        }
        return recExist
    }

    /**
     * Drops the password table, then the category table, and rebuilds both through onCreate,
     * leaving them empty.
     */
    fun resetTables() {
        if(db == null){
            db = writableDatabase
        }
        try {
            db?.let { db ->
                db.execSQL("DROP TABLE IF EXISTS $TABLE_PARENTAL_CONTROL_PASSWORD")
                db.execSQL("DROP TABLE IF EXISTS $TABLE_PARENTAL_CONTROL")
                onCreate(db)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(this, e.cause.toString())
            CrashReporter.report(e)
        }
    }

    /**
     * Maps a category row by column name, or by position when the name is missing; password is not
     * set.
     */
    fun cursorToCategory(cursor: Cursor): CategoryModel {
        val category = CategoryModel()
        category.userId = getColumnString(cursor, KEY_USER_ID, 1)
        category.categoryId = getColumnString(cursor, KEY_CATEGORY_ID, 2)
        category.categoryType = getColumnString(cursor, KEY_CATEGORY_TYPE, 3)
        category.categoryName = getColumnString(cursor, KEY_CATEGORY_NAME, 4)
        return category
    }

    /**
     * The password flag is checked first; "all" returns rows of every user, null or empty returns
     * all of the current user's categories, and any other value filters by that type.
     */
    fun getCategories(categoryType: String?, isPasswordRecord: Boolean): ArrayList<CategoryModel>? {
        val categoryList = ArrayList<CategoryModel>()
        db = writableDatabase
        var selectQuery = ""
        var selectArgs: Array<String>? = null
        if(isPasswordRecord){
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            selectQuery = "SELECT * FROM $TABLE_PARENTAL_CONTROL_PASSWORD WHERE $KEY_USER_ID=?"
            selectArgs = arrayOf(userId)
        } else if(categoryType == "all"){
            selectQuery = "SELECT * FROM $TABLE_PARENTAL_CONTROL"
        } else if(categoryType.isNullOrEmpty()){
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            selectQuery = "SELECT * FROM $TABLE_PARENTAL_CONTROL WHERE $KEY_USER_ID=?"
            selectArgs = arrayOf(userId)
        } else {
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            selectQuery = "SELECT * FROM $TABLE_PARENTAL_CONTROL WHERE $KEY_USER_ID=? AND $KEY_CATEGORY_TYPE=?"
            selectArgs = arrayOf(userId, categoryType)
        }
        var cursor: Cursor? = null
        try {
            cursor = db?.rawQuery(selectQuery, selectArgs)
            if (cursor != null) {
                // An empty result makes moveToFirst false, so the list stays empty.
                if (cursor.moveToFirst()) {
                    do {
                        categoryList.add(cursorToCategory(cursor))
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(this, e.cause.toString())
            CrashReporter.report(e)
        } finally {
            cursor?.close()
        }
        // Returns the list built so far, which is empty on error, never null here.
        return categoryList
    }

    /**
     * The argument only selects the mode: "all" reads rows of every user, and any other value
     * reads the current user's rows; the result is "" when no row exists.
     */
    fun getPassword(password: String): String {
        db = writableDatabase
        var storedPassword = ""
        var selectArgs: Array<String>? = null
        val selectQuery = if(password == "all"){
            "SELECT * FROM $TABLE_PARENTAL_CONTROL_PASSWORD"
        } else {
            val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
            selectArgs = arrayOf(userId)
            "SELECT * FROM $TABLE_PARENTAL_CONTROL_PASSWORD WHERE $KEY_USER_ID=?"
        }
        var cursor: Cursor? = null
        try {
            cursor = db?.rawQuery(selectQuery, selectArgs)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; without ORDER BY, which row comes first is left
                    // to SQLite.
                    storedPassword = cursor.getString(cursor.getColumnIndex(KEY_PASSWORD))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.log(this, e.cause.toString())
            CrashReporter.report(e)
        } finally {
            cursor?.close()
        }
        return storedPassword
    }

    // Falls back to the given position when the column is not found by name.
    fun getColumnString(cursor: Cursor, col: String, index:Int): String{
        // getColumnIndex gives -1 when the cursor has no column of that name.
        var columnIndex = cursor.getColumnIndex(col)
        columnIndex = if (columnIndex > -1) {
            columnIndex
        } else{
            index
        }
        val retVal: String = cursor.getString(columnIndex)
        return retVal
    }

    /** Unlocks a category: deletes the current user's lock row of this category id. */
    fun removeLockedCategory(categoryId: String?): Boolean {
        val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        // delete returns the number of removed rows, so any duplicate rows for this id go too and
        // the result is true if at least one went.
        return writableDatabase.delete(TABLE_PARENTAL_CONTROL, "$KEY_USER_ID=? AND $KEY_CATEGORY_ID=?", arrayOf(userId, categoryId.toString())) > 0
    }

    /** Replaces the current user's parental password. */
    fun updatePassword(password: String): Boolean {
        val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        val values = ContentValues().apply { put(KEY_PASSWORD, password) }
        // update never inserts, so this returns false when the user has no password row yet;
        // insertRecord with isPasswordRecord creates it.
        return writableDatabase.update(TABLE_PARENTAL_CONTROL_PASSWORD, values, "$KEY_USER_ID=?", arrayOf(userId)) > 0
    }

    companion object {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade, which resets both tables.
         */
        private const val DATABASE_VERSION = 2
        private const val DATABASE_NAME = "parental_controls_databases.db"
        private const val TABLE_PARENTAL_CONTROL = "table_parental_control"
        private const val TABLE_PARENTAL_CONTROL_PASSWORD = "table_parental_controls_password"
        /**
         * Public so callers can name the same columns used in the tables and ContentValues here.
         */
        const val KEY_USER_ID = "userid"
        const val KEY_CATEGORY_ID = "category_id"
        const val KEY_CATEGORY_TYPE = "category_type"
        const val KEY_CATEGORY_NAME = "category_name"
        const val KEY_PASSWORD = "password"
    }
}
