package app.nativeads

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The translations database: table translator holds each source text, its translation, both
 * language codes and the favourite flag.
 */
class TranslationDbHelper(context: Context) : SQLiteOpenHelper(context, "translator.db", null, 1) {
    var database: SQLiteDatabase? = null

    fun open(): TranslationDbHelper {
        // The first call runs onCreate on a new file; later calls get the helper's already open
        // database.
        database = writableDatabase
        return this
    }

    override fun onCreate(db: SQLiteDatabase) {
        // No primary key: rows are addressed by SQLite's implicit rowid, which the lists alias to
        // _id.
        db.execSQL(
            "create table translator (strlang1 text, strLang2 text, taglang1 text, taglang2 text, fav integer default 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
