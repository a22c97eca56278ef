package com.ixmetia.car.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;

import com.ixmetia.car.bean.IusseCarInfo;
import com.ixmetia.car.bean.SellCar;

/**
 * The cars of the user's sell-car lists, in table t_sellcar of DBHelper's database (see SqlScripts), and the cached
 * car details of table car_history; MyActivity's CacheClearTask empties them.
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

	/** Keeps a car of the lists: a newer copy replaces the older one and keeps its status. */
	public void save(SellCar car) {
		dbHelper.execSqlWithArgs("INSERT OR REPLACE INTO " + SqlScripts.TABLE_SELL_CAR
				+ " (tradeId, carId, carTitle, kmNum, firstReg, newCarPrice, sellerPrice, logoUrl, createTime, imageId,"
				+ " status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, (SELECT status FROM " + SqlScripts.TABLE_SELL_CAR
				+ " WHERE tradeId = ?))", new String[] { car.getTradeId(), car.getCarId(), car.getCarTitle(),
				String.valueOf(car.getKmNum()), car.getFirstReg(), String.valueOf(car.getNewCarPrice()),
				String.valueOf(car.getSellerPrice()), car.getLogoUrl(), String.valueOf(car.getCreateTime()),
				car.getImageId(), car.getTradeId() });
	}

	/**
	 * Keeps a car the issue screen sent, on sale, under its image id (with the new-car price the server's check gave,
	 * its first photo as logo), and tells the handler okWhat, or failWhat when the row can't be written.
	 */
	public void saveCar(IusseCarInfo car, String newCarPrice, Handler handler, int okWhat, int failWhat) {
		try {
			dbHelper.execSqlWithArgs("INSERT OR REPLACE INTO " + SqlScripts.TABLE_SELL_CAR
					+ " (tradeId, carId, carTitle, kmNum, firstReg, newCarPrice, sellerPrice, logoUrl, createTime, imageId,"
					+ " status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] { car.getImgId(), car.getChekuanid(),
					car.getCarTitle(), car.getKmNum(), car.getFirstReg(), newCarPrice, car.getSellerPrice(),
					car.getCarImageFileName(), car.getCreateTime(), car.getImgId(), "1" });
			handler.sendEmptyMessage(okWhat);
		} catch (SQLException e) {
			handler.sendEmptyMessage(failWhat);
		}
	}

	/** The car of this trade id is no longer on sale (taken off in its detail). */
	public void stopSelling(String tradeId) {
		dbHelper.execSqlWithArgs("UPDATE " + SqlScripts.TABLE_SELL_CAR + " SET status = ? WHERE tradeId = ?",
				new String[] { "0", tradeId });
	}

	/** The cached car details. */
	public void deleteCache() {
		dbHelper.execSql("DELETE FROM " + SqlScripts.TABLE_CAR_HISTORY);
	}

	/** The sold cars. */
	public void deleteHistory() {
		dbHelper.execSqlWithArgs("DELETE FROM " + SqlScripts.TABLE_SELL_CAR + " WHERE status = ?", new String[] { "2" });
	}

	/** The cars saved on this device (their photos are local files). */
	public void deleteDrafts() {
		dbHelper.execSql("DELETE FROM " + SqlScripts.TABLE_SELL_CAR + " WHERE imageId IS NOT NULL AND imageId != ''");
	}

	/** Every car the user sells. */
	public void deleteRecords() {
		dbHelper.execSql("DELETE FROM " + SqlScripts.TABLE_SELL_CAR);
	}
}
