package cn.aldetra.base.io.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SqliteDBManagerTest {
	private static final StringBuilder calls = new StringBuilder();

	static class Notes extends SqliteDBManager {
		Notes(int version) {
			super(RuntimeEnvironment.getApplication(), "t7proj", "notes.db", "notes", version);
		}

		@Override
		protected void onCreateDB(SQLiteDatabase db) {
			calls.append("create;");
			db.execSQL("create table if not exists notes (id integer primary key, text varchar)");
		}

		@Override
		protected void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
			calls.append("upgrade " + oldVersion + "-" + newVersion + ";");
		}
	}

	private static long count(Notes n) {
		return android.database.DatabaseUtils.queryNumEntries(n.getMyReadableSqliteDataBase(), "notes");
	}

	@Test
	public void mountedStorageKeepsTheDatabaseUnderTheProjectFolderAndUpgradesByVersion() {
		calls.setLength(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Notes notes = new Notes(1);
		notes.getMyWritableSqliteDataBase().execSQL("insert into notes (text) values ('a')");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "t7proj/notes.db").isFile());
		assertTrue(notes.tableIsExist(" notes "));
		assertFalse(notes.tableIsExist("other"));
		assertFalse(notes.tableIsExist(null));

		Notes upgraded = new Notes(2);
		assertEquals(1, count(upgraded));
		assertEquals("create;upgrade 1-2;", calls.toString());
		try {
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
		assertTrue(ctx.getDatabasePath("notes.db").isFile());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "t7proj/notes.db").exists());
		assertEquals(1, count(new Notes(2)));
		assertEquals("create;upgrade 1-2;", calls.toString());
	}
}
