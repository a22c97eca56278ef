/*
 * Wraps the app database named DATABASE_NAME: creation and upgrades replay statement lists from
 * SqlScripts, and the other methods turn DbRecord objects, a table name plus a field map, into
 * insert, update, delete and select calls. The instance query and write methods open the database
 * through the helper and close it before returning normally, so each call stands alone. The static
 * methods ending in On work on a database the caller opened, for example with openDatabase, and
 * leave it open until closeDatabase. For any non-null database the instanceof test is true, so
 * calls go through SQLiteInstrumentation.
 */
package com.ixmetia.car.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixmetia.car.utils.LogUtils;

import java.util.Arrays;

/**
 * 操作数据库，建表、升级和重置所用的sql语句来自SqlScripts
 */
public class DBHelper extends SQLiteOpenHelper {
    // 数据库名
    private static final String DATABASE_NAME = "chemaodb";
    // 数据库版本
    private static final int DATABASE_VERSION = 1;
 
    private Context context;
 
    public DBHelper(Context context) {
        // The null factory gives default cursors; the file is opened lazily by the first
        // getReadableDatabase or getWritableDatabase call, which also runs onCreate or onUpgrade
        // as needed.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }
 
    /**
     * onCreate 执行SqlScripts中的建表语句
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	LogUtils.info("-------SQLiteDatabase---onCreate------------");
        // Statements run in the order getCreate returns them, so anything that depends on a table
        // must follow its CREATE; an exception stops the loop.
        for (String sql : SqlScripts.getCreate()) {
        	if (!(db instanceof SQLiteDatabase)) {
        		db.execSQL(sql);
        	} else {
        		SQLiteInstrumentation.execSQL(db, sql);
        	}
        }
    }
 
    /**
     * onUpgrade 数据库版本升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only the exact step from 1 to 2 is incremental; any other pair, e.g. 1 to 3, runs the
    	// reset scripts and then onCreate. While DATABASE_VERSION is 1 the helper does not call
    	// this method.
    	if (oldVersion == 1 && newVersion == 2) {
	    	// 增量更新
	        for (String sql : SqlScripts.getUpgrade()) {
	        	if (!(db instanceof SQLiteDatabase)) {
	        		db.execSQL(sql);
	        	} else {
	        		SQLiteInstrumentation.execSQL(db, sql);
	        	}
	        }
    	} else {
    		// 重置原数据库，然后创建新的数据库
	    	for (String sql : SqlScripts.getReset()) {
	        	if (!(db instanceof SQLiteDatabase)) {
	        		db.execSQL(sql);
	        	} else {
	        		SQLiteInstrumentation.execSQL(db, sql);
	        	}
	        }
			onCreate(db);
     	}
    }
    
    
    public static SQLiteDatabase openDatabase() {
    	// Opens the file by absolute path in read-write mode without the helper, so onCreate and
    	// onUpgrade never run and the file must already exist; the caller owns the handle and
    	// releases it with closeDatabase.
    	return SQLiteDatabase.openDatabase("/data/data/com.ixmetia.car/databases/" + DATABASE_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    public DbRecord[] queryRows(String sql, String[] params) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, params);
		} else {
			cursor = SQLiteInstrumentation.rawQuery(db, sql, params);
		}
		// The array is sized from getCount and filled one row per moveToNext, so a query with no
		// rows gives an empty array, not null; getString returns every column as text, e.g. an
		// integer 3 becomes "3".
		DbRecord[] rntArray = new DbRecord[cursor.getCount()];
		String[] fields = cursor.getColumnNames();
		int i = 0;
		while (cursor.moveToNext()) {
			rntArray[i] = new DbRecord("");
			for (String field : fields) {
				rntArray[i].put(field, cursor.getString(cursor.getColumnIndex(field)));
			}
			i++;
		}
		cursor.close();
		db.close();
		return rntArray;
	}
    
    /**
     * Same row copy as queryRows, but on a caller-owned database, which stays open; only the
     * cursor is closed.
     */
    public static DbRecord[] queryRowsOn(String sql, String[] params, SQLiteDatabase db) {
		Cursor cursor = null;
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.rawQuery(sql, params);
		} else {
			cursor = SQLiteInstrumentation.rawQuery(db, sql, params);
		}
		DbRecord[] rntArray = new DbRecord[cursor.getCount()];
		String[] fields = cursor.getColumnNames();
		int i = 0;
		while (cursor.moveToNext()) {
			rntArray[i] = new DbRecord("");
			for (String field : fields) {
				rntArray[i].put(field, cursor.getString(cursor.getColumnIndex(field)));
			}
			i++;
		}
		cursor.close();
		return rntArray;
	}
    
    public static void closeDatabase(SQLiteDatabase db) {
    	// The isOpen check makes a second close harmless; db must not be null.
    	if (db.isOpen())
    		db.close();
    }
    
    /**
     * 用record中的字段更新表中与previousRecord各字段都相等的记录
     *
     * @param record
     *            新的字段值
     * @param previousRecord
     *            作为查询条件的字段值，表名须与record相同
     */
    public void update(DbRecord record, DbRecord previousRecord) throws Exception {
		if (record.getTableName() == null || record.getFields().size() == 0 || previousRecord.getTableName() == null
				|| previousRecord.getFields().size() == 0
				|| !record.getTableName().equals(previousRecord.getTableName())) {
			throw new Exception("invalid table name or fields");
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		String table = record.getTableName();
		String whereClause = "";
		// whereArgs follows keySet order, so the i-th value binds to the i-th '?'; each value is
		// cast to String. Example: {id="3", name="A"} gives "AND id = ? AND name = ? " with ["3",
		// "A"].
		String[] whereArgs = new String[previousRecord.getFields().size()];
		int i = 0;
		for (String key : previousRecord.getFields().keySet()) {
			whereArgs[i] = (String) previousRecord.get(key);
			whereClause += "AND " + key + " = ? ";
			i++;
		}
		// Drops the leading AND, leaving " id = ? AND name = ? "; the extra space is harmless in
		// SQL.
		if(whereClause.startsWith("AND")){
			whereClause = whereClause.substring(3);
		}

		// New values are cast to String too, unlike insert, which also accepts Integer and Float.
		for (String key : record.getFields().keySet()) {
			cv.put(key, (String) record.get(key));
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.update(table, cv, whereClause, whereArgs);
		} else {
			SQLiteInstrumentation.update(db, table, cv, whereClause, whereArgs);
		}
		db.close();
	}

	public void delete(DbRecord record) throws Exception {

		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}
		SQLiteDatabase db = this.getWritableDatabase();
		String table = record.getTableName();
		StringBuilder where = new StringBuilder();
		String[] whereArgs = whereArgsOf(record, where);
		// When every field is null no condition is added; throwing here, after closing the
		// database just opened, keeps an empty WHERE from deleting every row.
		if (whereArgs.length == 0) {
			db.close();
			throw new Exception("invalid table name or fields");
		}
		String whereClause = where.toString();
		if(whereClause.startsWith("AND")){
			whereClause = whereClause.substring(3);
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.delete(table, whereClause, whereArgs);
		} else {
			SQLiteInstrumentation.delete(db, table, whereClause, whereArgs);
		}
		db.close();
	}

	/**
	 * Appends "AND key = ? " to where for each non-null field of record and returns those fields'
	 * values as arguments. Integer and Float values are compared in their toString form, e.g. 3
	 * becomes "3" and 1.5f becomes "1.5".
	 */
	private static String[] whereArgsOf(DbRecord record, StringBuilder where) {
		String[] whereArgs = new String[record.getFields().size()];
		int i = 0;
		for (String key : record.getFields().keySet()) {
			Object ob = record.getFields().get(key);
			// Null fields add neither a condition nor an argument, so they do not restrict the
			// match.
			if (ob != null) {
				where.append("AND ").append(key).append(" = ? ");
				if (ob instanceof Integer) {
					whereArgs[i] = Integer.toString((Integer) ob);
				} else if (ob instanceof Float) {
					whereArgs[i] = Float.toString((Float) ob);
				} else if (ob instanceof String) {
					whereArgs[i] = (String) ob;
				} else {
					whereArgs[i] = ob.toString();
				}
				i++;
			}
		}
		// Trims the slots left by null fields so the length equals the number of '?', e.g. three
		// fields with one null give two arguments.
		return Arrays.copyOf(whereArgs, i);
	}

	public void insert(DbRecord record) throws Exception {
		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues cv = new ContentValues();
		String table = record.getTableName();

		// Only Integer, Float and String values are copied, all as strings (3 becomes "3", 1.5f
		// becomes "1.5"); a null or any other type leaves the column out, so its default applies.
		for (String key : record.getFields().keySet()) {
			Object ob = record.getFields().get(key);

			if (ob instanceof Integer) {
				cv.put(key, Integer.toString((Integer) ob));
			} else if (ob instanceof Float) {
				cv.put(key, Float.toString((Float) ob));
			} else if (ob instanceof String) {
				cv.put(key, (String) record.get(key));
			}
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.insert(table, null, cv);
		} else {
			SQLiteInstrumentation.insert(db, table, null, cv);
		}
		
		db.close();
	}
	
	/**
	 * Same conversion as insert on a caller-owned database that stays open, without insert's table
	 * and field checks.
	 */
	public static void insertON(DbRecord record, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		String table = record.getTableName();

		for (String key : record.getFields().keySet()) {
			Object ob = record.getFields().get(key);

			if (ob instanceof Integer) {
				cv.put(key, Integer.toString((Integer) ob));
			} else if (ob instanceof Float) {
				cv.put(key, Float.toString((Float) ob));
			} else if (ob instanceof String) {
				cv.put(key, (String) record.get(key));
			}
		}
		if (!(db instanceof SQLiteDatabase)) {
			db.insert(table, null, cv);
		} else {
			SQLiteInstrumentation.insert(db, table, null, cv);
		}
	}

	/**
	 * Matches on the non-null fields of record (whereArgsOf), as delete does. Every column of the
	 * first matching row is copied into that same record as strings, and the record is returned.
	 * Returns null when no row matches.
	 */
	public DbRecord queryOne(DbRecord record) throws Exception {
		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}

		SQLiteDatabase db = this.getReadableDatabase();
		String table = record.getTableName();
		StringBuilder where = new StringBuilder();
		String[] whereArgs = whereArgsOf(record, where);
		String whereClause = where.toString();
		
		if(whereClause.startsWith("AND")){
			whereClause = whereClause.substring(3);
		}
		// If every field is null the selection is empty, so the query has no WHERE and takes the
		// first row of the whole table.
		Cursor cursor = null; 
		if (!(db instanceof SQLiteDatabase)) {
			cursor = db.query(table, null, whereClause, whereArgs, null, null, null);
		} else {
			cursor = SQLiteInstrumentation.query(db, table, null, whereClause, whereArgs, null, null, null);
		}

		cursor.moveToFirst();
		DbRecord rnt = null;
		// moveToFirst has already chosen the first match, so only that row is copied even if
		// several rows match.
		if (cursor.getCount() == 0) {
			cursor.close();
			db.close();
		} else {
			String[] fields = cursor.getColumnNames();
			for (String field : fields) {
				// Overwrites the record's own fields with the stored values as strings, e.g.
				// Integer 3 comes back as "3", and adds every other column.
				record.put(field, cursor.getString(cursor.getColumnIndex(field)));
			}
			cursor.close();
			db.close();
			rnt = record;
		}
		
		return rnt;
	}
	

	public void execSql(String sql) {
		// Runs one statement that returns no rows, then closes; SELECT statements belong in
		// queryRows.
		SQLiteDatabase db = this.getWritableDatabase();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(db, sql);
		}
		db.close();
	}
	
	/**
	 * Same as execSql, but the caller's database stays open so several statements can share one
	 * handle.
	 */
	public static void execSqlOn(String sql, SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteInstrumentation.execSQL(db, sql);
		}
	}
	
	public void execSqlWithArgs(String sql, String[] args) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!(db instanceof SQLiteDatabase)) {
			// args bind to the '?' marks of sql in order, e.g. "UPDATE t SET a = ? WHERE id = ?"
			// with ["x", "3"].
			db.execSQL(sql, args);
		} else {
			SQLiteInstrumentation.execSQL(db, sql, args);
		}
		db.close();
	}
	
	public static void execSqlWithArgsOn(String sql, String[]args, SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql, args);
		} else {
			SQLiteInstrumentation.execSQL(db, sql, args);
		}
	}
}
