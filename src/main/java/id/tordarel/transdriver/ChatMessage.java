/*
 * Carries one chat message's fields. save inserts them as a row of the Chat table in
 * transdriver.db, but only when both the file and the table exist; otherwise it writes nothing,
 * and it never creates the table. The returned Account is new, empty and unrelated to the message.
 */
package id.tordarel.transdriver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ChatMessage {
    private String idChat;
    private String message;
    private String sender;
    private String orderId;
    private String createdAt;

    public final Account save(Context context) {
        Account account = new Account();

        // Fields map to columns idchat, message, sender, orderid and created_at; unset fields are
        // stored as null.
        ContentValues values = new ContentValues();
        values.put("idchat", idChat);
        values.put("message", message);
        values.put("sender", sender);
        values.put("orderid", orderId);
        values.put("created_at", createdAt);

        String databasePath = g.a.d.a.b(context) + "/transdriver.db";
        if (Utils.fileExists(databasePath)) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context, databasePath, null, 1);
            SQLiteDatabase database = databaseHelper.getWritableDatabase();

            // Without a Chat table nothing is inserted, but the database is still closed below.
            if (databaseHelper.tableExists(database, "Chat")) {
                database.insert("Chat", null, values);
            }
            database.close();
        }
        return account;
    }

    public final String getMessage() {
        return message;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getIdChat() {
        return idChat;
    }

    public final void setIdChat(String idChat) {
        this.idChat = idChat;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getSender() {
        return sender;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }
}
