/*
 * Replaces the stored token. When transdriver.db exists, it empties the Firebase table, creating
 * it first if missing, and then inserts one row holding the token, so the table keeps at most that
 * row. The returned Account is new and empty.
 */
package id.tordarel.transdriver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class FirebaseTokenStore {
    public final Account saveToken(Context context, String token) {
        Account account = new Account();
        String databasePath = g.a.d.a.b(context) + "/transdriver.db";

        if (Utils.fileExists(databasePath)) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context, databasePath, null, 1);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("token", token);

            if (databaseHelper.tableExists(database, "Firebase")) {
                // A null where clause deletes every row, so only the token inserted below remains.
                database.delete("Firebase", null, null);
            } else {
                database.execSQL("CREATE TABLE Firebase(id TEXT PRIMARY KEY, token TEXT)");
            }

            database.insert("Firebase", null, values);
            database.close();
        }
        return account;
    }
}
