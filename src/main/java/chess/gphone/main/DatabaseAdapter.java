/*
 * Keeps saved logins in one SQLite table, which the helper creates the first time the database
 * file is opened. Callers open the adapter, then insert, read or delete rows, and finally close it
 * through the helper.
 */
package chess.gphone.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// saved logins: name and password
public class DatabaseAdapter {
	private static final String DATABASE_NAME = "chess.db";
	private static final String TABLE = "logins";
	private static final int DATABASE_VERSION = 1;

	private final DatabaseHelper helper_;
	private SQLiteDatabase db_;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement _id records insertion order, which getAll's ORDER BY uses to
			// return the oldest login first.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, pw TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DatabaseAdapter(Context context) {
		helper_ = new DatabaseHelper(context);
	}

	public void open() {
		// Must run before insert, getAll or deleteAll, because all three use db_, which is null
		// until this call.
		db_ = helper_.getWritableDatabase();
	}

	public void insert(String name, String pw) {
		db_.execSQL("INSERT INTO " + TABLE + " (name, pw) VALUES (?, ?)", new Object[]{name, pw});
	}

	// name, pw of every saved login, the oldest first
	public Cursor getAll() {
		return db_.rawQuery("SELECT name, pw FROM " + TABLE + " ORDER BY _id", null);
	}

	public void deleteAll() {
		// A null where clause removes every row.
		db_.delete(TABLE, null, null);
	}

	public void close() {
		helper_.close();
	}
}
