/*
 * Minimal concrete SqliteDBHelper: both queries return null and the create and upgrade hooks defer
 * to the empty parent versions, so it defines no schema and reads no data.
 */
package cn.aldetra.base.io.sqlite;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class SqliteHelperTest extends SqliteDBHelper{

	@Override
	public ArrayList<Object> queryAllData() {
		return null;
	}

	@Override
	public Object queryDataById(String mId) {
		return null;
	}

	@Override
	protected void onCreateDB(SQLiteDatabase db) {
		super.onCreateDB(db);
	}

	@Override
	protected void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgradeDB(db, oldVersion, newVersion);
	}

}
