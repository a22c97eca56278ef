/*
 * Installs a prebuilt SQLite file from assets into the app's databases directory and offers
 * generic query, insert, update and delete helpers over DbRecord objects, each a table name plus a
 * field map. prepareDatabase must run before openDataBase: when the file cannot be opened, it
 * creates one through the helper and then overwrites it with the asset copy. Instance helpers take
 * a database from SQLiteOpenHelper, build "key = ?" selections from record fields, and close the
 * database after each call. The static ...On variants work on a database the caller supplies and
 * leave it open; non-null databases are routed through SQLiteInstrumentation's matching method.
 */
package com.ixmetia.car.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixmetia.car.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 从assests中读取数据库
 *
 */
public class BDHelperByAssests extends SQLiteOpenHelper {
	private static final String TAG = "DataHelper";
	private static final String DB_NAME = "chemaobranddb";// 数据库名称
	private static final int DB_VERSION  = 1; //数据库版本
	/**
	 * checkDataBase, copyDataBase and openDataBase all build the file path as DB_PATH + DB_NAME.
	 */
	private static String DB_PATH = "/data/data/com.ixmetia.car/databases/";

	private final Context context;
	/**
	 * Holds the connection from the latest openDataBase call; close() closes it together with the
	 * helper's own.
	 */
	private static SQLiteDatabase database;

	public BDHelperByAssests(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public BDHelperByAssests(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}
	/**
	 * 创建数据库
	 * @throws IOException 
	 */
	public void prepareDatabase() throws IOException {
		 boolean dbExist = checkDataBase();// 数据库存在
		 LogUtils.log("DataHelper----存在品牌数据库---dbExist: "+dbExist);
		 if (!dbExist) {
			 // With the default constructor, this creates the databases directory and a file named
			 // DB_NAME (onCreate adds nothing), which the copy then overwrites.
			 this.getReadableDatabase().close();
			 
			 try {
					copyDataBase();
				} catch (IOException e) {
					LogUtils.log("---从assete中读取数据库失败 --"+e.getMessage());
					// The IOException is rethrown wrapped in an Error, so callers that catch only
					// Exception will not catch it.
					throw new Error("Error copying database" + e.getMessage());
				}
		 }
	}


	/**
	 * 判断数据库是否存在
	 * 
	 * @return true or false
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		LogUtils.log("DataHelpercheckDataBase");
		try {
			String myPath = DB_PATH + DB_NAME;
			// A missing or unreadable file raises SQLiteException, which is swallowed, leaving
			// checkDB null and the result false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	/**
	 * 复制assets中的数据库到应用数据库目录
	 * @throws IOException 
	 */
	private void copyDataBase() throws IOException {
		LogUtils.log("DataHelper-----copyDataBase");
		InputStream myInput = context.getAssets().open("brandjson/"+DB_NAME);// 打开assets中的数据库资源
		OutputStream myOutput = null;
		try {
			LogUtils.log("DataHelper--------getAssets------myInput----"+myInput.toString());
			String outFileName = DB_PATH + DB_NAME;// 写入数据库输出流
			myOutput = new FileOutputStream(outFileName);
			byte[] buff = new byte[1024]; // 复制步长
			int length = 0;
			// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
			while ((length = myInput.read(buff)) > 0) {
				myOutput.write(buff, 0, length);
			}
			LogUtils.log("DataHelper--------getAssets--outFileName----myOutput----"+myOutput.toString());
			myOutput.flush();
		} finally {
			// The nested finally closes the input even if closing the output throws.
			try {
				if (myOutput != null) {
					myOutput.close();
				}
			} finally {
				myInput.close();
			}
		}
	}

	/**
	 * 打开数据库文件，返回数据库只读链接
	 * @return
	 * @throws SQLException
	 */
	public static SQLiteDatabase openDataBase() throws SQLException {
		LogUtils.log("openDataBase");
		String myPath = DB_PATH + DB_NAME;
		// Each call replaces the static field, so a connection from an earlier call is no longer
		// held by it.
		database = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
		return database;
	}
	
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}
	
	/**
	 * Empty because the schema comes entirely from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Execute sql
	 * 
	 * @param sql
	 */
	public void execSQL(String sql) {
		// Opens a writable database for the one statement and closes it afterwards.
		SQLiteDatabase db = getWritableDatabase();
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.execSQL(sql);
		}else{
			SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
		}
		db.close();
	}
	
	/**
	 * Execute sql
	 * 
	 * @param sql
	 */
	public static void execSQLOn(String sql, SQLiteDatabase db) {
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.execSQL(sql);
		}else{
			SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
		}
	}
	
	/**
	 * Execute sql
	 * 
	 * @param sql
	 * @param args
	 */
	public void execSQLWithArgs(String sql, String[] args) {
		SQLiteDatabase db = getWritableDatabase();
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.execSQL(sql, args);
		}else{
			SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql, args);
		}
		db.close();
	}

	/**
	 * Execute sql
	 * 
	 * @param sql
	 * @param args
	 */
	public static void execSQLWithArgsOn(String sql, String[] args, SQLiteDatabase db) {
		
		
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.execSQL(sql, args);
		}else{
			SQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql, args);
		}
	}
	
	
	/**
	 * Query by a database record, including table name and fields
	 * 
	 * @param record
	 *            query condition
	 * @return query result
	 * @throws Exception
	 */
	public DbRecord query(DbRecord record) throws Exception {
		// A record needs a table name and at least one field, otherwise an exception is thrown
		// before any database is opened.
		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}
		SQLiteDatabase db = this.getReadableDatabase();
		String table = record.getTableName();
		int i = 0;
		String selections = "";
		String[] cols = new String[record.getFields().size()];
		String[] colNames;
		for (String key : record.getFields().keySet()) {
			// For fields {brand:"A", id:3} this builds "AND brand= ? AND id= ? ", and cutting the
			// leading "AND" leaves " brand= ? AND id= ? " with args ["A","3"] in the same key
			// order. A value of any other type leaves a null arg.
			selections += "AND " + key + "= ? ";
			Object value = record.getFields().get(key);
			if (value instanceof Integer) {
				cols[i] = Integer.toString(((Integer) value).intValue());
			} else if (value instanceof Float) {
				cols[i] = Float.toString(((Float) value).floatValue());
			} else if (value instanceof String) {
				cols[i] = (String) value;
			}
			i++;
		}
		
		if(selections.startsWith("AND")){
			selections = selections.substring(3);
		}
		
		Cursor c = null;
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			c = db.query(table, null, selections, cols,null, null, null);
		}else{
			c = SQLiteInstrumentation.query((SQLiteDatabase)db,table, null, selections, cols,null, null, null);
		}
		
		 // Only the first matching row is used; no match closes everything and returns null.
		 c.moveToFirst();
		if (c.getCount() == 0) {
			c.close();
			db.close();
			return null;
		}
		// Every column of that row is written back into the same record as a string, overwriting
		// the query fields.
		colNames = c.getColumnNames();
		for (i = 0; i < colNames.length; i++) {
			record.setField(colNames[i], c
					.getString(c.getColumnIndex(colNames[i])));
		}
		c.close();
		db.close();
		return record;
	}

	/**
	 * Query by a sql cmd
	 * 
	 * @param sql
	 * @param args
	 * @return
	 */
	public DbRecord[] rawQuery(String sql, String[] args) {
		

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = null;
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			c = db.rawQuery(sql, args);
		}else{
			c = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
		}
		
		// The array is sized by the row count, and moveToNext starts before the first row, so each
		// row fills the next slot in order.
		DbRecord[] records = new DbRecord[(int) c.getCount()];
		String[] colNames = c.getColumnNames();
		int i = 0;
		while (c.moveToNext()) {
			// Result records carry an empty table name.
			records[i] = new DbRecord("");
			for (String colName : colNames) {
				records[i].setField(colName, c.getString(c.getColumnIndex(colName)));
			}
			i++;
		}
		c.close();
		db.close();
		return records;
	}

	/**
	 * Query by a sql cmd
	 * 
	 * @param sql
	 * @param args
	 * @param db
	 * @return
	 */
	public static DbRecord[] rawQueryOn(String sql, String[] args, SQLiteDatabase db) {
		

		Cursor c = null;
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			c = db.rawQuery(sql, args);
		}else{
			c = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
		}
		
		DbRecord[] records = new DbRecord[(int) c.getCount()];
		String[] colNames = c.getColumnNames();
		int i = 0;
		while (c.moveToNext()) {
			records[i] = new DbRecord("");
			for (String colName : colNames) {
				records[i].setField(colName, c.getString(c.getColumnIndex(colName)));
			}
			i++;
		}
		c.close();
		// The caller's database stays open; only the cursor is closed.
		return records;
	}
	
	/**
	 * Update a record
	 * 
	 * @param old
	 *            old record which will be replaced
	 * @param n
	 *            new record
	 * @throws Exception
	 */
	public void update(DbRecord old, DbRecord n) throws Exception {
		// Both records need a table name, at least one field and the same table.
		if (old.getTableName() == null || old.getFields().size() == 0 || n.getTableName() == null
				|| n.getFields().size() == 0 || !old.getTableName().equals(n.getTableName())) {
			throw new Exception("invalid table name or fields");
		}
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		String table = old.getTableName();
		String[] cols = new String[old.getFields().size()];
		String selections = "";
		int i = 0;
		// Rows are matched on every field of old and then given the field values of n.
		for (String key : old.getFields().keySet()) {
			// The cast means every field of old must be a String, while n's values are cast the
			// same way below.
			cols[i] = (String) old.getField(key);
			selections += "AND " + key + " = ? ";
			i++;
		}
		
		if(selections.startsWith("AND")){
			selections = selections.substring(3);
		}
		
		for (String key : n.getFields().keySet()) {
			values.put(key, (String) n.getField(key));
		}
		
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.update(table, values, selections, cols);
		}else{
			SQLiteInstrumentation.update((SQLiteDatabase) db, table,values, selections, cols);
		}
		
		db.close();
	}

	/**
	 * Delete a record
	 * 
	 * @param record
	 *            delete condition
	 * @throws Exception
	 */
	public void delete(DbRecord record) throws Exception {
		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}
		SQLiteDatabase db = getWritableDatabase();
		String table = record.getTableName();
		String[] cols = new String[record.getFields().size()];
		String selections = "";
		Object value;
		int i = 0;
		for (String key : record.getFields().keySet()) {
			value = (Object) record.getFields().get(key);
			// Null fields are skipped, so i counts only the args used. For {a:null, b:"x"}, cols
			// becomes ["x", null] and is trimmed to ["x"].
			if (value != null) {
				selections += "AND " + key + " = ? ";
				if (value instanceof Integer) {
					cols[i] = Integer.toString(((Integer) value).intValue());
				} else if (value instanceof Float) {
					cols[i] = Float.toString(((Float) value).floatValue());
				} else if (value instanceof String) {
					cols[i] = (String) value;
				}
				i++;
			}
		}
		// If every field is null there is no condition, so the database is closed and an exception
		// thrown.
		if (i == 0) {
			db.close();
			throw new Exception("invalid table name or fields");
		}
		cols = Arrays.copyOf(cols, i);
		
		if(selections.startsWith("AND")){
			selections = selections.substring(3);
		}
		
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			db.delete(table, selections, cols);
		}else{
			SQLiteInstrumentation.delete((SQLiteDatabase) db, table, selections, cols);
		}
		
		db.close();
	}

	/**
	 * Insert a record
	 * 
	 * @param record
	 *            record to be inserted
	 * @throws Exception
	 */
	public void insert(DbRecord record) throws Exception {
		if (record.getTableName() == null || record.getFields().size() == 0) {
			throw new Exception("invalid table name or fields");
		}
		// getReadableDatabase normally returns a writable database unless a problem such as a full
		// disk forces read-only.
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		String table = record.getTableName();
		for (String key : record.getFields().keySet()) {
			Object value = record.getFields().get(key);
			// Numbers are stored as their string form; null values and other types are left out of
			// the row.
			if (value instanceof Integer) {
				values.put(key, Integer.toString(((Integer) value).intValue()));
			} else if (value instanceof Float) {
				values.put(key, Float.toString(((Float) value).floatValue()));
			} else if (value instanceof String) {
				values.put(key, (String) record.getField(key));
			}
		}
		
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			 db.insert(table, null, values);
		}else{
			 SQLiteInstrumentation.insert((SQLiteDatabase) db, table, null, values);
		}
		
		db.close();
	}

	/**
	 * Insert a record
	 * 
	 * @param record
	 *            record to be inserted
	 * @param db
	 *            target database
	 */
	public static void insertOn(DbRecord record, SQLiteDatabase db) {
		
		// Unlike insert, no table or field check is made, and the caller's database stays open.
		ContentValues values = new ContentValues();
		String table = record.getTableName();
		
		for (String key : record.getFields().keySet()) {
			Object value = record.getFields().get(key);
			if (value instanceof Integer) {
				values.put(key, Integer.toString(((Integer) value).intValue()));
			} else if (value instanceof Float) {
				values.put(key, Float.toString(((Float) value).floatValue()));
			} else if (value instanceof String) {
				values.put(key, (String) record.getField(key));
			}
		}
		
		if(!(db instanceof android.database.sqlite.SQLiteDatabase)){
			 db.insert(table, null, values);
		}else{
			 SQLiteInstrumentation.insert((SQLiteDatabase) db, table, null, values);
		}
	}
}
