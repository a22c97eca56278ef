package com.ixmetia.car.sqlite;

import android.content.Context;

import com.google.gson.Gson;
import com.ixmetia.car.bean.FindCar;

/**
 * Keeps the latest copy of each car whose detail was opened (table car_history).
 */
public class FindCarDao {

	private static FindCarDao instance;
	private DBHelper dbHelper;

	private FindCarDao(Context context) {
		dbHelper = new DBHelper(context.getApplicationContext());
	}

	public static synchronized FindCarDao getInstance(Context context) {
		if (instance == null) {
			instance = new FindCarDao(context);
		}
		return instance;
	}

	/** Replaces the stored copy of the car; a car without id is not stored. */
	public void save(FindCar car) {
		if (car.getCarId() == null) {
			return;
		}
		dbHelper.execSqlWithArgs("INSERT OR REPLACE INTO " + SqlScripts.TABLE_CAR_HISTORY
				+ " (car_id, trade_id, car_json, save_time) VALUES (?, ?, ?, ?)",
				new String[] { car.getCarId(), car.getTradeId(), new Gson().toJson(car),
						String.valueOf(System.currentTimeMillis()) });
	}
}
