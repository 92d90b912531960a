/*
 * Opens a SQLite database on external storage when it is mounted, or otherwise in the app's
 * private data area, and keeps one shared handle to it. initDB decides the location once, builds
 * the matching open helper and calls onCreateDB if the named table is missing. Both helper classes
 * forward onCreate and onUpgrade to the abstract onCreateDB and onUpgradeDB, so subclasses write
 * their schema code once. The synchronized getters reopen the handle lazily whenever the cached
 * one has been closed.
 */
package cn.aldetra.base.io.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public abstract class SqliteDBManager {

	private SQLiteDatabase mDatabase;
	private MySqliteOpenHelperForSdCard mySqliteOpenHelperForSdCard = null;
	private MySqliteOpenHelper mySqliteOpenHelper = null;
	/**
	 * Set only in initDB. It selects which helper field is non-null and used by the getters, so
	 * the getters must not run before initDB.
	 */
	private boolean isSDCardExist;

	protected SqliteDBManager() {
	}

	/**
	 * @param context
	 *            上下文
	 * @param projectName
	 *            存放SD卡 文件夹名称
	 * @param databaseName
	 *            数据库名称
	 * @param table_name
	 *            表名称
	 */
	public SqliteDBManager(Context context, String projectName,
			String databaseName, String table_name, int sqliteVersion) {
		super();
		initDB(context, projectName, databaseName, table_name, sqliteVersion);
	}

	protected void initDB(Context context, String projectName,
			String databaseName, String table_name, int sqliteVersion) {
		isSDCardExist = checkSDcardExist();
		if (isSDCardExist) { // 如果SD卡存在就使用SD卡
			// 在SD卡中
			mySqliteOpenHelperForSdCard = new MySqliteOpenHelperForSdCard(
					projectName, databaseName, null, sqliteVersion);
		} else { // 否则就在应用程序的data下边创建
			mySqliteOpenHelper = new MySqliteOpenHelper(context, databaseName, null,
					sqliteVersion);
		}
		// tableIsExist opens the database, which for a new file already runs the helper's
		// onCreate, and then closes it. This explicit onCreateDB call covers a database that
		// already exists without this table.
		if (!tableIsExist(table_name)) {
			// 数据库还没建立，需要建立数据库。
			if (isSDCardExist) {// 如果SD卡可用
				mDatabase = mySqliteOpenHelperForSdCard.getWritableDatabase();
			} else {
				mDatabase = mySqliteOpenHelper.getWritableDatabase();
			}
			// 创建表
			onCreateDB(mDatabase);
		}
	}

	/*
	 * 检验SD卡是否存在
	 */
	private Boolean checkSDcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * @return SQLiteDatabase 返回获取的全局共享的可写入的SQLiteDatabase
	 */
	public synchronized SQLiteDatabase getMyWritableSqliteDataBase() {
		// A cached handle is reused only if it is open and writable; one closed by tableIsExist or
		// opened read-only is replaced.
		if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
			return mDatabase;
		}
		if (isSDCardExist) {// 如果SD卡可用
			mDatabase = mySqliteOpenHelperForSdCard.getWritableDatabase();
		} else {
			mDatabase = mySqliteOpenHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * @return SQLiteDatabase 返回获取的全局共享的可读取的SQLiteDatabase
	 */
	public synchronized SQLiteDatabase getMyReadableSqliteDataBase() {
		// Any open handle is returned, including a writable one, because it can also be read.
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase;
		}
		if (isSDCardExist) {// 如果SD卡可用
			mDatabase = mySqliteOpenHelperForSdCard.getReadableDatabase();
		} else {
			mDatabase = mySqliteOpenHelper.getReadableDatabase();
		}
		return mDatabase;
	}

	/**
	 * 检验数据库中表格是否存在
	 * 
	 * @param tableName 表名
	 * @return boolean 如果存在则返回true，否则false
	 */
	public boolean tableIsExist(String tableName) {
		boolean result = false;
		try {
			// A null name yields false, as does any failure in the query below.
			if (tableName == null) {
				return false;
			}
			SQLiteDatabase db = getMyReadableSqliteDataBase();
			Cursor cursor = null;
			String sql = "select count(*) as c from Sqlite_master where type ='table' and name = ? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
			// This also closes the shared mDatabase, so the next getter call reopens it.
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 数据创建和版本更新的接口方法
	/**
	 * 创建数据库
	 * 
	 * @param db
	 */
	protected abstract void onCreateDB(SQLiteDatabase db);

	/**
	 * 版本号更新的回调接口
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	protected abstract void onUpgradeDB(SQLiteDatabase db, int oldVersion,
			int newVersion);

	private class MySqliteOpenHelperForSdCard extends
			SQLiteOpenHelperForSDCard {

		public MySqliteOpenHelperForSdCard(String projectName, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(projectName, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			SqliteDBManager.this.onCreateDB(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			SqliteDBManager.this.onUpgradeDB(db, oldVersion, newVersion);
		}

	}

	private class MySqliteOpenHelper extends SQLiteOpenHelper {
		public MySqliteOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			SqliteDBManager.this.onCreateDB(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			SqliteDBManager.this.onUpgradeDB(db, oldVersion, newVersion);
		}
	}
}
