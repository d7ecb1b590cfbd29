package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites database: table favorites with column favorite_name. open() makes database
 * usable, close() closes it again.
 */
public final class FavoritesDb {
    /** The database opened by open(), null after close(). */
    public static SQLiteDatabase database;
    /** The helper behind database. */
    private static SQLiteOpenHelper helper;

    private FavoritesDb() {
    }

    /** Opens the database for writing, creating the table on first use. */
    public static void open(Context c) {
        helper = new SQLiteOpenHelper(c.getApplicationContext(), "favorites.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, favorite_name TEXT)");
            }

            /** There is only version 1. */
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    /** Closes the database. */
    public static void close() {
        helper.close();
        database = null;
    }
}
