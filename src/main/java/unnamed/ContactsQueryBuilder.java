/*
 * Adds SQLite execution to SelectionBuilder. The overrides return this subclass, so chained where
 * and setTable calls can end in query, update or delete, which pass the recorded table and the
 * base class's selection and arguments straight to SQLiteDatabase.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** SelectionBuilder for the plain SQLite database of the contact provider. */
public class ContactsQueryBuilder extends SelectionBuilder {

    private String table;

    @Override
    public ContactsQueryBuilder where(String selection, String... selectionArgs) {
        super.where(selection, selectionArgs);
        return this;
    }

    @Override
    public ContactsQueryBuilder setTable(String table) {
        super.setTable(table);
        // The table is also kept here because the three execution methods read this field, so
        // setTable must be called before any of them.
        this.table = table;
        return this;
    }

    public Cursor query(boolean distinct, SQLiteDatabase db, String[] columns, String orderBy) {
        // Grouping, having and limit are always null, so a query returns every matching row.
        return db.query(distinct, table, columns, getSelection(), getSelectionArgs(), null, null, orderBy, null);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
