package com.ixmetia.car.sqlite;

/**
 * Statements DBHelper runs on the database "chemaodb": creation, the step from version 1 to 2, and
 * the reset before a rebuild.
 */
public class SqlScripts {

	/** Cars whose detail was opened, newest copy per car (FindCarDao, CarHistoryDao). */
	static final String TABLE_CAR_HISTORY = "car_history";

	/**
	 * Cars of the user's sell-car lists (SellCarDao; read by the on-sale, stopped and sold lists): status "1" on sale,
	 * "0" stopped, "2" sold; imageId marks a car saved on this device whose photos are local files.
	 */
	static final String TABLE_SELL_CAR = "t_sellcar";

	public static String[] getCreate() {
		return new String[] { "CREATE TABLE IF NOT EXISTS " + TABLE_CAR_HISTORY
				+ " (car_id TEXT PRIMARY KEY, trade_id TEXT, car_json TEXT, save_time INTEGER)",
				"CREATE TABLE IF NOT EXISTS " + TABLE_SELL_CAR
				+ " (tradeId TEXT PRIMARY KEY, carId TEXT, carTitle TEXT, kmNum TEXT, firstReg TEXT, newCarPrice TEXT,"
				+ " sellerPrice TEXT, logoUrl TEXT, createTime TEXT, status TEXT, imageId TEXT)" };
	}

	public static String[] getUpgrade() {
		return new String[0];
	}

	public static String[] getReset() {
		return new String[] { "DROP TABLE IF EXISTS " + TABLE_CAR_HISTORY, "DROP TABLE IF EXISTS " + TABLE_SELL_CAR };
	}
}
