/*
 * Tests the SQLite base classes through two small subclasses. The first, Notes, records its create
 * and upgrade hooks in a shared static log. The second, NoteHelper, writes entities through
 * `getMateValues` and reads rows back through `getCurrentList`. With external storage mounted, the
 * database must sit in the project folder on that storage; otherwise it must sit in the app's
 * database path. In both cases, reopening at version 2 must keep the rows and run upgrade 1-2
 * after a single create. Reopening at a lower version must throw.
 */
package cn.aldetra.base.io.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import cn.aldetra.base.io.sqlite.entity.SqliteDBEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SqliteDBManagerTest {
	/**
	 * Static and shared by every Notes instance, so each test that checks it clears it first.
	 */
	private static final StringBuilder calls = new StringBuilder();

	static class Notes extends SqliteDBManager {
		Notes(int version) {
			// Arguments are the project folder, the database file name, the table name and the
			// schema version; the tests rely on the first two for where the file appears.
			super(RuntimeEnvironment.getApplication(), "t7proj", "notes.db", "notes", version);
		}

		@Override
		protected void onCreateDB(SQLiteDatabase db) {
			calls.append("create;");
			db.execSQL("create table if not exists notes (id integer primary key, text varchar)");
		}

		@Override
		protected void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs the versions, so any row written at version 1 must survive unchanged for
			// `count` to stay 1.
			calls.append("upgrade " + oldVersion + "-" + newVersion + ";");
		}
	}

	/**
	 * Entity whose getters supply the inserted values and whose setters are filled from query rows
	 * in `queryAllData`.
	 */
	public static class Note extends SqliteDBEntity {
		private String id;
		private String text;

		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
		public String getText() { return text; }
		public void setText(String text) { this.text = text; }
	}

	/** A helper made through the no-argument constructor, as SqliteHelperTest is, then opened by initDB. */
	static class NoteHelper extends SqliteDBHelper {
		NoteHelper() {
			COLUMN_NAMES = new String[] { "id", "text" };
			initDB(RuntimeEnvironment.getApplication(), "t7proj", "helper.db", "notes", 1);
		}

		@Override
		protected void onCreateDB(SQLiteDatabase db) {
			db.execSQL("create table if not exists notes (id varchar, text varchar)");
		}

		void insert(Note note) {
			mDatabase.insert("notes", null, getMateValues(note));
		}

		@Override
		public ArrayList<Object> queryAllData() {
			// Ordering is on `id`, which is a varchar here; rows inserted as "2","b" then "1","a"
			// come back as 1a, then 2b.
			return getCurrentList(mDatabase.query("notes", COLUMN_NAMES, null, null, null, null, "id"), Note.class);
		}

		@Override
		public Object queryDataById(String mId) {
			return null;
		}
	}

	@Test
	public void helperWritesEntityGettersAndReadsRowsBackIntoEntities() {
		// Storage is removed, so this helper's database is not placed on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		NoteHelper helper = new NoteHelper();
		for (String[] row : new String[][] { { "2", "b" }, { "1", "a" } }) {
			Note note = new Note();
			note.setId(row[0]);
			note.setText(row[1]);
			helper.insert(note);
		}
		ArrayList<Object> rows = helper.queryAllData();
		assertEquals(2, rows.size());
		assertEquals("1a", ((Note) rows.get(0)).getId() + ((Note) rows.get(0)).getText());
		assertEquals("2b", ((Note) rows.get(1)).getId() + ((Note) rows.get(1)).getText());
	}

	private static long count(Notes n) {
		return android.database.DatabaseUtils.queryNumEntries(n.getMyReadableSqliteDataBase(), "notes");
	}

	@Test
	public void mountedStorageKeepsTheDatabaseUnderTheProjectFolderAndUpgradesByVersion() {
		calls.setLength(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Notes notes = new Notes(1);
		// Inserts one row so the later reopen at version 2 can show that upgrading kept the data.
		notes.getMyWritableSqliteDataBase().execSQL("insert into notes (text) values ('a')");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "t7proj/notes.db").isFile());
		// The test expects surrounding spaces around the table name to be ignored, and expects
		// false for a missing table or null.
		assertTrue(notes.tableIsExist(" notes "));
		assertFalse(notes.tableIsExist("other"));
		assertFalse(notes.tableIsExist(null));

		Notes upgraded = new Notes(2);
		assertEquals(1, count(upgraded));
		// "create;" appears once, showing that the version 2 open found the existing database and
		// ran only the upgrade.
		assertEquals("create;upgrade 1-2;", calls.toString());
		try {
			// Version 1 is below the stored version 2, and opening it must raise SQLiteException.
			new Notes(1);
			fail("downgrade opened");
		} catch (SQLiteException expected) {
		}
	}

	@Test
	public void withoutStorageTheDatabaseLivesInTheAppDataFolder() {
		calls.setLength(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Context ctx = RuntimeEnvironment.getApplication();
		Notes notes = new Notes(1);
		notes.getMyWritableSqliteDataBase().execSQL("insert into notes (text) values ('a')");
		// With storage removed, the file must land under the app's database path and nothing under
		// the external project folder.
		assertTrue(ctx.getDatabasePath("notes.db").isFile());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "t7proj/notes.db").exists());
		assertEquals(1, count(new Notes(2)));
		assertEquals("create;upgrade 1-2;", calls.toString());
	}
}
