/*
 * Holds a location and a token read from the Account table of transdriver.db, in the directory
 * returned by g.a.d.a.b(context). loadAccount does not fill the receiver; it returns a new
 * Account. When the file or the table is missing, that Account keeps its defaults: a null token
 * and zero coordinates.
 */
package id.tordarel.transdriver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class Account {
    private String token;
    private double latitude;
    private double longitude;

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final String getToken() {
        return token;
    }

    public final Account loadAccount(Context context) {
        Account account = new Account();
        String databasePath = g.a.d.a.b(context) + "/transdriver.db";

        // Checking for the file first keeps SQLiteOpenHelper from creating an empty database at
        // this path.
        if (Utils.fileExists(databasePath)) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context, databasePath, null, 1);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();

            if (databaseHelper.tableExists(database, "Account")) {
                Cursor cursor = database.query("Account",
                    new String[]{"id", "firstname", "lastname", "hp1", "lat", "lng", "type", "token"},
                    null, null, null, null, "id ASC");

                // The loop overwrites the fields on every row, so with rows sorted by id ascending
                // the highest id wins. For ids 1 and 2, the result holds row 2's lat, lng and
                // token. The other queried columns are never read.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        account.latitude = cursor.getDouble(cursor.getColumnIndex("lat"));
                        account.longitude = cursor.getDouble(cursor.getColumnIndex("lng"));
                        account.token = cursor.getString(cursor.getColumnIndex("token"));
                    }
                }
                cursor.close();
            }
            database.close();
        }

        return account;
    }
}
