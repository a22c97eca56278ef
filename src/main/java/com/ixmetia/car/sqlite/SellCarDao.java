package com.ixmetia.car.sqlite;

import android.content.Context;

/**
 * The cars the user sells, in table sell_car of DBHelper's database (see SqlScripts), and the cached car
 * details of table car_history; MyActivity's CacheClearTask empties them.
 */
public class SellCarDao {

	private static SellCarDao instance;
	private final DBHelper dbHelper;

	public SellCarDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	public static synchronized SellCarDao getInstance(Context context) {
		if (instance == null) {
			instance = new SellCarDao(context.getApplicationContext());
		}
		return instance;
	}

	/** The cached car details. */
	public void deleteCache() {
		dbHelper.execSql("DELETE FROM " + SqlScripts.TABLE_CAR_HISTORY);
	}

	/** The sold cars. */
	public void deleteHistory() {
		dbHelper.execSqlWithArgs("DELETE FROM " + SqlScripts.TABLE_SELL_CAR + " WHERE state = ?", new String[] { "sold" });
	}

	/** The cars saved but not sent. */
	public void deleteDrafts() {
		dbHelper.execSqlWithArgs("DELETE FROM " + SqlScripts.TABLE_SELL_CAR + " WHERE state = ?", new String[] { "draft" });
	}

	/** Every car the user sells. */
	public void deleteRecords() {
		dbHelper.execSql("DELETE FROM " + SqlScripts.TABLE_SELL_CAR);
	}
}
