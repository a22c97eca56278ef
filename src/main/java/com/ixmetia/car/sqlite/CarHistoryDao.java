package com.ixmetia.car.sqlite;

import android.content.Context;

/**
 * The stored cars of table car_history (written by FindCarDao).
 */
public class CarHistoryDao {

	private DBHelper dbHelper;

	public CarHistoryDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	public void delete(String carId) {
		dbHelper.execSqlWithArgs("DELETE FROM " + SqlScripts.TABLE_CAR_HISTORY + " WHERE car_id = ?",
				new String[] { carId });
	}
}
