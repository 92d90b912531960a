/*
 * Stores configuration rows in two SQLite tables with the same five columns:
 * medp_mainapp_systemconfig for module and layout entries, and sys_title for titles looked up by
 * style key. Each public method opens the database through the DBHelper built in the constructor,
 * runs one statement or query, and then closes it. Readers take columns by position, so the select
 * * column order id, stylekey, stylevalue, styletitle, orders from the create statements must
 * hold. deleteAllTitle also creates sys_title if absent, so it can run before any insertSysTitle.
 */
package cn.aldetra.widget.template.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.sqlite.SqliteDBManager;
import cn.aldetra.widget.template.entity.SystemConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * db said table in order to keep latest a table
 * 
 */
public class MainDBManager {
	/**
	 * Column names used by the reflection helpers, in table order.
	 */
	private final String[] COLUMN_NAMES = {
			"id", "stylekey", "stylevalue", "styletitle", "orders" };

	private static final String ORDER = "orders";
	private static final String STYLETITLE = "styletitle";
	private static final String STYLEVALUE = "stylevalue";
	private static final String STYLEKEY = "stylekey";
	private static final String ID = "id";

	public static final String TABLE_NAME = "medp_mainapp_systemconfig";

	private DBHelper mHelper;

	public MainDBManager(Context ctx) {
		init(ctx);
	}

	private void init(Context ctx) {
		// Project name, database name and version all come from AppContext.
		mHelper = new DBHelper(ctx, AppContext.getProjectName(ctx),
				AppContext.getDatabaseName(ctx), TABLE_NAME,
				Integer.valueOf(AppContext.getDatabaseVersion(ctx)));
	}

	/**
	 * Replaces the row with the same id by deleting and then inserting. If the delete throws, the
	 * insert is still tried once. It always returns 0, whatever insertRecord reports.
	 */
	public long insertSafer(SystemConfig td) {
		try {
			deleteRecordById(td.getId());
			insertRecord(td);
		} catch (Exception e) {
			insertRecord(td);
		}
		return 0;
	}
	public long insertRecord(SystemConfig td) {
		long isSuccess = -1;
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		ContentValues cv = new ContentValues();
		cv.put(ID, td.getId());
		cv.put(STYLEKEY, td.getStyle_key());
		cv.put(STYLEVALUE, td.getStyle_val());
		cv.put(STYLETITLE, td.getName());
		cv.put(ORDER, td.getListorder());

		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, for example
		// when the id already exists.
		isSuccess = sql.insert(TABLE_NAME, null, cv);
		sql.close();

		return isSuccess;
	}
	
	public long insertSysTitle(SystemConfig td) {
		long isSuccess = -1;
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		ContentValues cv = new ContentValues();
		cv.put(ID, td.getId());
		cv.put(STYLEKEY, td.getStyle_key());
		cv.put(STYLEVALUE, td.getStyle_val());
		cv.put(STYLETITLE, td.getName());
		cv.put(ORDER, td.getListorder());

		isSuccess = sql.insert("sys_title", null, cv);
		sql.close();

		return isSuccess;
	}
	
	public String GetTitleByStyle(String styl)
	{
		SQLiteDatabase mydatabase = mHelper.getMyReadableSqliteDataBase();
		String sql = "select * from sys_title where stylekey=?";
		// The style key is bound as a parameter, not concatenated into the SQL.
		Cursor mycursor = mydatabase.rawQuery(sql, new String[] { String.valueOf(styl) });
		SystemConfig mData = new SystemConfig();
		// Every match overwrites mData, so the last row read wins. With no match, the name of a
		// blank SystemConfig is returned.
		while (mycursor.moveToNext()) {
			mData.setId(mycursor.getInt(0));
			mData.setStyle_key(mycursor.getString(1));
			mData.setStyle_val(mycursor.getInt(2));
			mData.setName(mycursor.getString(3));
			mData.setListorder(mycursor.getInt(4));
		}
		
		mycursor.close();
		mydatabase.close();
		return mData.getName();
	}
		
	public void deleteAllTitle(){
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		// The create-if-absent step lets the delete succeed on a database that lacks sys_title.
		String sql_create_sys_title = "create table if not exists sys_title (id  interger primary key,stylekey varchar,stylevalue interger,styletitle varchar,orders interger)";
		sql.execSQL(sql_create_sys_title);
		String sql_del_sys_title = "delete from sys_title";
		sql.execSQL(sql_del_sys_title);
	}

	public long deleteRecordById(int id) {
		long isSuccess = -1;
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		isSuccess = sql.delete(TABLE_NAME, "id=?",
				new String[] { String.valueOf(id) });
		sql.close();
		return isSuccess;
	}
	
	public long deleteRecord(SystemConfig td) {
		long isSuccess = -1;
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		isSuccess = sql.delete(TABLE_NAME, "id=?",
				new String[] { String.valueOf(td.getId()) });
		sql.close();
		return isSuccess;
	}
	public long cleartable() {
		long isSuccess = -1;
		SQLiteDatabase sql = mHelper.getMyWritableSqliteDataBase();
		// SQLite's LIKE ignores ASCII case by default, so '%MO%' removes the same rows queryList
		// selects with '%Mo%': any key containing mo in any case, such as Module.
		isSuccess = sql.delete(TABLE_NAME, "stylekey like '%MO%'",
				new String[] {  });
		sql.close();
		return isSuccess;
	}

	// get table
	public ArrayList<SystemConfig> queryList() {

		SQLiteDatabase mydatabase = mHelper.getMyReadableSqliteDataBase();
		// Rows come back by ascending orders value, so orders 3, 1, 2 are returned as 1, 2, 3.
		String sql = "select * from " + TABLE_NAME+ " where stylekey like '%Mo%' order by orders asc";
		Cursor mycursor = mydatabase.rawQuery(sql, null);

		ArrayList<SystemConfig> mData = new ArrayList<SystemConfig>();
		while (mycursor.moveToNext()) {
			SystemConfig newconfig = new SystemConfig();
			newconfig.setId(mycursor.getInt(0));
			newconfig.setStyle_key(mycursor.getString(1));
			newconfig.setStyle_val(mycursor.getInt(2));
			newconfig.setName(mycursor.getString(3));
			newconfig.setListorder(mycursor.getInt(4));
			mData.add(newconfig);
		}
		mycursor.close();
		mydatabase.close();
		return mData;
	}

	/**
	 * get the layout style record
	 */
	public SystemConfig GetLayoutStyle() {

		SQLiteDatabase mydatabase = mHelper.getMyReadableSqliteDataBase();
		String sql = "select * from medp_mainapp_systemconfig where stylekey='Layout'";
		Cursor mycursor = mydatabase.rawQuery(sql, null);

		SystemConfig mData = new SystemConfig();
		// As in GetTitleByStyle, the last Layout row wins, and with none the fields of a fresh
		// SystemConfig come back.
		while (mycursor.moveToNext()) {
			mData.setId(mycursor.getInt(0));
			mData.setStyle_key(mycursor.getString(1));
			mData.setStyle_val(mycursor.getInt(2));
			mData.setName(mycursor.getString(3));
			mData.setListorder(mycursor.getInt(4));
		}
		mycursor.close();
		mydatabase.close();
		return mData;
	}

	private ContentValues getContentValues(SystemConfig item) {
		ContentValues cv = new ContentValues();
		// For each column, calls the getter named get plus the capitalised column, so stylekey
		// looks up getStylekey. A column whose getter is missing, throws, or returns a non-String
		// is logged and left out of the result.
		for (int i = 0; i < COLUMN_NAMES.length; i++) {
			String columnName = COLUMN_NAMES[i];
			try {
				Method m = item.getClass().getMethod(
						"get" + columnName.substring(0, 1).toUpperCase()
								+ columnName.substring(1));
				String columnValue = (String) m.invoke(item);
				cv.put(columnName, columnValue);
			} catch (Exception e) {
				Log.v(getClass().toString(),
						"medp_mainapp_systemconfig insert Or update has getClass() execption");
			}
		}
		return cv;
	}

	private ArrayList<SystemConfig> getBreakRulesList(Cursor cursor) {
		ArrayList<SystemConfig> mData = new ArrayList<SystemConfig>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				SystemConfig item = new SystemConfig();
				Class<SystemConfig> pmClass = SystemConfig.class;
				for (int i = 0; i < COLUMN_NAMES.length; i++) {
					String columnName = COLUMN_NAMES[i];
					int columnIndex = cursor.getColumnIndex(columnName);
					// Every value is read as a string and passed to a setter named set plus the
					// capitalised column, taking the type of the field named after that column.
					// Any mismatch is logged and that field stays unset, while the row is still
					// added.
					String columnValue = cursor.getString(columnIndex);
					try {
						Field field = pmClass.getDeclaredField(columnName);
						Method m = pmClass.getMethod("set"
								+ columnName.substring(0, 1).toUpperCase()
								+ columnName.substring(1), field.getType());
						m.invoke(item, columnValue);
					} catch (Exception e) {
						Log.v(getClass().toString(),
								"medp_mainapp_systemconfigquery has getClass() execption");
						e.printStackTrace();
					}
				}
				mData.add(item);
				cursor.moveToNext();
			}
		}
		// The cursor is closed here, so callers must not reuse it.
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return mData;
	}

	// ==============sqlite helper ==================//

	public class DBHelper extends SqliteDBManager {

		public DBHelper(Context context, String projectName,
				String databaseName, String table_name, int sqliteVersion) {
			super(context, projectName, databaseName, table_name, sqliteVersion);
		}

		// create table
		@Override
		public void onCreateDB(SQLiteDatabase db) {
			Log.e("", "创建数据库");
			// Both tables are created with if not exists, so running this again leaves existing
			// rows alone.
			String sql_create_systemconfig = "create table if not exists medp_mainapp_systemconfig (id  interger primary key,stylekey varchar,stylevalue interger,styletitle varchar,orders interger)";
			db.execSQL(sql_create_systemconfig);
			String sql_create_sys_title = "create table if not exists sys_title (id  interger primary key,stylekey varchar,stylevalue interger,styletitle varchar,orders interger)";
			db.execSQL(sql_create_sys_title);
		}

		// update table
		@Override
		public void onUpgradeDB(SQLiteDatabase db, int oldVersion,
				int newVersion) {
		}
	}

}
