/*
 * Opens a SQLite database file kept in a folder named by projectName under the external storage
 * root, and keeps one open handle in mDatabase that later calls reuse. On a writable open it
 * compares the stored schema version with the constructor's version. Version 0 runs onCreate and a
 * lower version runs onUpgrade, both in one transaction that also stores the new version. A higher
 * version closes the file and throws. The readable path tries the writable one first and falls
 * back to read-only only when the stored version already matches.
 */
package cn.aldetra.base.io.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;

/**
 * 与 SQLiteOpenHelper 相同，但数据库文件位于 SD 卡的 projectName 文件夹下。
 * 打开时按版本号调用 onCreate（新建）或 onUpgrade（版本升高）。
 */
public abstract class SQLiteOpenHelperForSDCard {

	private final String mProjectName;
	private final String mName;
	private final CursorFactory mFactory;
	private final int mNewVersion;

	private SQLiteDatabase mDatabase = null;

	public SQLiteOpenHelperForSDCard(String projectName, String name,
			CursorFactory factory, int version) {
		// Version 0 is what a brand-new file reports, so it is reserved to mean "needs onCreate".
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		mProjectName = projectName;
		mName = name;
		mFactory = factory;
		mNewVersion = version;
	}

	/**
	 * @return SD卡上的数据库文件，所在文件夹不存在时创建
	 */
	private File getDatabaseFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), mProjectName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, mName);
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
			return mDatabase;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(), mFactory);
		int version = db.getVersion();
		if (version != mNewVersion) {
			if (version > mNewVersion) {
				db.close();
				throw new SQLiteException("Can't downgrade database from version "
						+ version + " to " + mNewVersion);
			}
			db.beginTransaction();
			try {
				if (version == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, version, mNewVersion);
				}
				// The version is written inside the same transaction, so a failing onCreate or
				// onUpgrade rolls back the version too, and the next open retries.
				db.setVersion(mNewVersion);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		// The old handle is closed only once the new one is ready; a read-only handle left by
		// getReadableDatabase gets replaced here.
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
		}
		mDatabase = db;
		return db;
	}

	/**
	 * 一般返回可写的数据库；无法写入时以只读方式打开
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase;
		}
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabaseFile().getPath(),
					mFactory, SQLiteDatabase.OPEN_READONLY);
			if (db.getVersion() != mNewVersion) {
				// 只读时无法建表或升级
				db.close();
				throw e;
			}
			mDatabase = db;
			return db;
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
