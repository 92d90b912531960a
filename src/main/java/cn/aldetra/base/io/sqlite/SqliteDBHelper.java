/*
 * Base for table-specific data access classes that map rows to SqliteDBEntity objects by
 * reflection, with COLUMN_NAMES linking column names to the entity's getters and setters. A
 * subclass sets COLUMN_NAMES and calls initDB, after which mDatabase holds the writable handle.
 * getMateValues turns an entity into ContentValues for writes, and getCurrentList turns a query
 * cursor into entity instances.
 */
package cn.aldetra.base.io.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.aldetra.base.io.sqlite.entity.SqliteDBEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 数据库操作定义
 */
public abstract class SqliteDBHelper extends SqliteDBManager {
	
	/**
	 * This is separate from the private handle in SqliteDBManager and is fetched once, when initDB
	 * has opened the database.
	 */
	protected SQLiteDatabase mDatabase = null;
	/**
	 * 对应数据库的字段
	 */
	protected String[] COLUMN_NAMES;
	
	/**
	 * Uses the protected no-argument SqliteDBManager constructor, which opens nothing, so initDB
	 * must be called before mDatabase is usable.
	 */
	public SqliteDBHelper() {
	}

	@Override
	protected void initDB(Context context, String projectName,
			String databaseName, String table_name, int sqliteVersion) {
		super.initDB(context, projectName, databaseName, table_name, sqliteVersion);
		mDatabase = getMyWritableSqliteDataBase();
	}

	@Override
	// 创建数据库表
	protected void onCreateDB(SQLiteDatabase db) {
	}
	
	@Override
	protected void onUpgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public abstract ArrayList<Object> queryAllData(); 
	
	public abstract Object queryDataById(String mId);

	/**
	 * ContentValues 获取并且准备要插入的数据
	 * @param sqliteDBEntity 插入或者更新的实体类
	 * @return ContentValues 准备插入或者更新的数据
	 */
	protected final ContentValues getMateValues(SqliteDBEntity sqliteDBEntity) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < COLUMN_NAMES.length; i++) {
			String name = COLUMN_NAMES[i];
			String value;
			try {
				// Getter names come from capitalising the column: column "title" looks up
				// getTitle(). A missing getter or a non-String return skips that column with only
				// a log line, so the ContentValues may hold fewer entries than COLUMN_NAMES.
				Method m = sqliteDBEntity.getClass().getMethod("get"
						+ name.substring(0, 1).toUpperCase()
						+ name.substring(1));
				value = (String) m.invoke(sqliteDBEntity);
				values.put(name, value);
			} catch (Exception e) {
				Log.v(getClass().toString(),
						sqliteDBEntity.getClass() + " 插入或更新时出现类解析异常");
			}
		}
		return values;
	}

	/**
	 * ArrayList<Object> 设置查询解析后的数据
	 * @param cursor 查询返回的数据
	 * @param entityClass 每一行数据对应的实体类
	 * @return ArrayList<Object> 解析好数据源
	 */
	protected final ArrayList<Object> getCurrentList(Cursor cursor,
			Class<? extends SqliteDBEntity> entityClass) {
		ArrayList<Object> list = new ArrayList<Object>();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Object object;
				try {
					// The entity class needs an accessible no-argument constructor; otherwise the
					// whole conversion aborts with IllegalArgumentException.
					object = entityClass.newInstance();
				} catch (Exception e) {
					throw new IllegalArgumentException(entityClass + " 无法实例化", e);
				}
				for (int i = 0; i < COLUMN_NAMES.length; i++) {
					String columnName = COLUMN_NAMES[i];
					int index = cursor.getColumnIndex(columnName);
					String value = cursor.getString(index);
					try {
						Field field = entityClass
								.getDeclaredField(columnName);
						// The setter is looked up by the field's declared type but is always
						// passed the cursor's String. Only String fields are therefore filled; for
						// other types invoke fails, and the column is logged and left at its
						// default.
						Method m = entityClass.getMethod("set"
								+ columnName.substring(0, 1).toUpperCase()
								+ columnName.substring(1), field.getType());
						m.invoke(object, value);
					} catch (Exception e) {
						Log.v(getClass().toString(), "查询数据的类型解析错误");
						e.printStackTrace();
					}
				}
				list.add(object);
				// The cursor is neither closed nor rewound here, so the caller still owns it.
				cursor.moveToNext();
			}
		}
		return list;
	}
	
}
