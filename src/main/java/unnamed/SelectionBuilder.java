package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Helper for building selection clauses for {@link SQLiteDatabase}.  Each
 * appended clause is combined using {@code AND}. This class is <em>not</em>
 * thread safe.
 */
public class SelectionBuilder {

	/**
	 * A table must be set before query, update or delete, or assertTable throws.
	 */
	private String mTable = null;
	private Map<String, String> mProjectionMap = new HashMap<String, String>();
	private StringBuilder mSelection = new StringBuilder();
	private ArrayList<String> mSelectionArgs = new ArrayList<String>();

	/**
	 * Append the given selection clause to the internal state. Each clause is
	 * surrounded with parenthesis and combined using {@code AND}.
	 */
	public SelectionBuilder where(String selection, String... selectionArgs) {
		if (TextUtils.isEmpty(selection)) {
			// Arguments without a clause are rejected because there would be no "?" placeholders
			// to bind them to.
			if (selectionArgs != null && selectionArgs.length > 0) {
				throw new IllegalArgumentException(
						"Valid selection required when including arguments=");
			}

			// Shortcut when clause is empty
			return this;
		}

		// where("a=?","1").where("b=?","2") gives "(a=?) AND (b=?)" with the args ["1","2"].
		if (mSelection.length() > 0) {
			mSelection.append(" AND ");
		}

		// The parentheses stop an OR inside one clause from binding across the AND.
		mSelection.append("(").append(selection).append(")");
		if (selectionArgs != null) {
			// The arguments keep the order in which they were appended. That order must match the
			// "?" order across all clauses.
			Collections.addAll(mSelectionArgs, selectionArgs);
		}

		return this;
	}

	public SelectionBuilder setTable(String table) {
		mTable = table;
		return this;
	}

	private void assertTable() {
		if (mTable == null) {
			throw new IllegalStateException("Table not specified");
		}
	}

	/**
	 * Return selection string for current internal state.
	 * 
	 * @see #getSelectionArgs()
	 */
	public String getSelection() {
		return mSelection.toString();
	}

	/**
	 * Return selection arguments for current internal state.
	 * 
	 * @see #getSelection()
	 */
	public String[] getSelectionArgs() {
		// A new array is returned on every call.
		return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
	}

	/**
	 * This rewrites the caller's array in place. Names with no mapping are left as they are.
	 */
	private void mapColumns(String[] columns) {
		for (int i = 0; i < columns.length; i++) {
			final String target = mProjectionMap.get(columns[i]);
			if (target != null) {
				columns[i] = target;
			}
		}
	}

	@Override
	public String toString() {
		return "SelectionBuilder[table=" + mTable + ", selection="
				+ getSelection() + ", selectionArgs="
				+ Arrays.toString(getSelectionArgs()) + "]";
	}

	/**
	 * Execute query using the current internal state as {@code WHERE} clause.
	 */
	public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
		return query(db, columns, null, null, orderBy, null);
	}

	/**
	 * Execute query using the current internal state as {@code WHERE} clause.
	 */
	public Cursor query(SQLiteDatabase db, String[] columns, String groupBy,
			String having, String orderBy, String limit) {
		assertTable();
		if (columns != null)
			mapColumns(columns);
		// The verbose log includes the selection arguments.
		Log.v("basicsyncadapter", "query(columns="
				+ Arrays.toString(columns) + ") " + this);
		return db.query(mTable, columns, getSelection(), getSelectionArgs(),
				groupBy, having, orderBy, limit);
	}

	/**
	 * Execute update using the current internal state as {@code WHERE} clause.
	 */
	public int update(SQLiteDatabase db, ContentValues values) {
		assertTable();
		Log.v("basicsyncadapter", "update() " + this);
		return db.update(mTable, values, getSelection(), getSelectionArgs());
	}

	/**
	 * Execute delete using the current internal state as {@code WHERE} clause.
	 */
	public int delete(SQLiteDatabase db) {
		assertTable();
		Log.v("basicsyncadapter", "delete() " + this);
		// With no where() clause the selection is empty, and the call applies to every row of the
		// table.
		return db.delete(mTable, getSelection(), getSelectionArgs());
	}
}
