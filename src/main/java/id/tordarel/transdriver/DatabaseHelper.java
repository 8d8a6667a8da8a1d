/*
 * SQLiteOpenHelper for a database at a caller-given path. Its tableExists method lets the stores
 * check the schema before reading or writing. onCreate creates no tables, so tables come from
 * whatever wrote the file or from FirebaseTokenStore's CREATE TABLE.
 */
package id.tordarel.transdriver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public final boolean tableExists(SQLiteDatabase db, String tableName) {
        // Null arguments or a closed database return false without running a query.
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        // Filtering sqlite_master by type "table" excludes indexes and views that share the name,
        // so the count is 0 or 1.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both upgrades and downgrades call the empty onCreate, so a version change leaves the
        // schema as it is. Overriding onDowngrade also replaces SQLiteOpenHelper's default, which
        // throws on a downgrade.
        if (newVersion > oldVersion) {
            this.onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
