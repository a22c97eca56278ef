package com.ixmetia.car.sqlite;

/**
 * Statements DBHelper runs on the database "chemaodb": creation, the step from version 1 to 2, and
 * the reset before a rebuild.
 */
public class SqlScripts {

	/** Cars whose detail was opened, newest copy per car (FindCarDao, CarHistoryDao). */
	static final String TABLE_CAR_HISTORY = "car_history";

	/** Cars the user sells (SellCarDao): key img_id, state "draft" (saved, not sent), "sale", "stop" or "sold". */
	static final String TABLE_SELL_CAR = "sell_car";

	public static String[] getCreate() {
		return new String[] { "CREATE TABLE IF NOT EXISTS " + TABLE_CAR_HISTORY
				+ " (car_id TEXT PRIMARY KEY, trade_id TEXT, car_json TEXT, save_time INTEGER)",
				"CREATE TABLE IF NOT EXISTS " + TABLE_SELL_CAR
				+ " (img_id TEXT PRIMARY KEY, state TEXT, car_json TEXT, save_time INTEGER)" };
	}

	public static String[] getUpgrade() {
		return new String[0];
	}

	public static String[] getReset() {
		return new String[] { "DROP TABLE IF EXISTS " + TABLE_CAR_HISTORY, "DROP TABLE IF EXISTS " + TABLE_SELL_CAR };
	}
}
