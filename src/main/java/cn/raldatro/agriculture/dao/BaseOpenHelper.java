/*
 * Base SQLite open helper that creates every greenDAO table when a new database file is first
 * opened, and leaves upgrade handling to subclasses.
 */
package cn.raldatro.agriculture.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseOpenHelper extends SQLiteOpenHelper {
    
    public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The version comes from DaoMaster, so raising the number there makes Android call
        // onUpgrade on databases stored with a lower one.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
    }
}
