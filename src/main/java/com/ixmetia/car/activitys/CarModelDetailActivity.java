/*
 * Shows a read-only sheet of car model specifications from a CarModelDetail bean. onCreate
 * inflates the layout, calls initView to set the screen title and bind every TextView field to its
 * view id, then reads the bean from a Serializable intent extra and copies its values into those
 * views. Plain values are shown as the getters return them, and length, width and height are
 * joined into one string. Each equipment item is an integer code that maps to the car_model_no,
 * car_model_has or car_model_choose string. The views are written only once, during onCreate.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.CarModelDetail;

/**
 * 车型详情界面
 * 
 * @deprecated 这个类已经没有用了
 */
@Deprecated
public class CarModelDetailActivity extends BaseFragmentActivity {
	/**
	 * Views for values shown directly as getter results. Each is null until initView assigns it,
	 * so onCreate must call initView before any setText.
	 */
	private TextView carModeCarBodyStyle, carModeCarSpeedChangeBox, carModeGearNum, carModeCarGateNum, carModeSeatNum;
	private TextView carModeTwindoorL, carModeHubMaterial, carModeLWH, carModeMiit, carModeFuelcapacity, carModeIntake;
	private TextView carModeNm, carModeFueltype, carModeFuelgrade, carModeEmisson, carModeBrakeforce, carModeTracontrol;
	/**
	 * These fields down through carModelUsb each show a coded equipment value turned into one of
	 * three strings. The same holds for carModeBrakeforce and carModeTracontrol above.
	 */
	private TextView carModeAbslock, carModeBeltips, carModeTheftengine, carModePressuresys, carModeCentralock,
			carModeRemotekey;
	private TextView carModeDriverairbag, carModeSunroof, carModeFoldmirrors, carModePanoramic, carModeXenon,
			carModeAdjustmirrors;
	private TextView carModelDoorpull, carModelPowertrunk, carModeSeathegadjust, carModeSeatmemory, carModeLeatherseats;
	private TextView carModeReversvideo, carModeAutoair;
	private TextView carModeCruise, carModelRadar;
	private TextView carModelGps, carModelUsb;
	/**
	 * Fields shown as plain getter results after all coded items are filled.
	 */
	private TextView carModelDrivemode, carModelHelptype, carModelFrontsustype, carModelBanksustype, carModelFrontype,
			carModelBanktype, carModelFrontire, carModelReartire;

	/**
	 * Set only in onCreate from the intent extra. It stays null when the extra is absent, and then
	 * no view text is changed.
	 */
	private CarModelDetail carModelDetail; // 车型详情

	/**
	 * Builds the screen in a fixed order: inflate, bind, then copy the bean. Moving any step
	 * earlier leaves the fields it depends on null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, because initView looks up views in it. A lookup
		// before setContentView would find nothing and leave every field null.
		setContentView(R.layout.activity_car_model_detail);

		// Binding must finish before the data is copied, since every setText below goes through
		// these fields.
		initView();

		// Reads the bean the launching screen passed under this exact key. A missing extra gives
		// null. An object of another type stored under the key makes the cast throw
		// ClassCastException.
		carModelDetail = (CarModelDetail) getIntent().getSerializableExtra("chexingdetailInfo");
		// With no bean, each view keeps whatever text the layout defines for it.
		if (carModelDetail != null) {
			// Plain values go straight to setText. The order in which views appear on screen comes
			// from the layout, not from this sequence of calls.
			carModeCarBodyStyle.setText(carModelDetail.getBodytype());
			carModeCarGateNum.setText(carModelDetail.getNumdoors());
			carModeCarSpeedChangeBox.setText(carModelDetail.getTransdesc());
			carModeGearNum.setText(carModelDetail.getGears());
			carModeHubMaterial.setText(carModelDetail.getWheelmaterial());
			// The three dimensions are joined into one string with '*' between them. For example,
			// 4500, 1800 and 1450 give 4500*1800*1450. Each part goes through string
			// concatenation, so no unit or number formatting is added here.
			carModeLWH.setText(carModelDetail.getLen() + "*" + carModelDetail.getWidth() + "*"
					+ carModelDetail.getHeight());
			carModeSeatNum.setText(carModelDetail.getNumseats());
			carModeTwindoorL.setText(carModelDetail.getLuggagevolume());
			carModeMiit.setText(carModelDetail.getMiit());
			carModeFuelcapacity.setText(carModelDetail.getFuelcapacity());
			carModeIntake.setText(carModelDetail.getIntake());
			carModeNm.setText(carModelDetail.getNm());
			carModeFueltype.setText(carModelDetail.getFueltype());
			carModeFuelgrade.setText(carModelDetail.getFuelgrade());
			carModeEmisson.setText(carModelDetail.getEmission());

			// A code of 0, 1 or 2 picks the car_model_no, car_model_has or car_model_choose
			// string. For example, a code of 2 fails the first two tests and shows
			// car_model_choose. Any other value, such as 3 or -1, matches no branch and leaves the
			// view's earlier text. The getter is called again for each test, up to three times.
			if (carModelDetail.getBrakeforce() == 0) {
				carModeBrakeforce.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getBrakeforce() == 1) {
				carModeBrakeforce.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getBrakeforce() == 2) {
				carModeBrakeforce.setText(getResources().getString(R.string.car_model_choose));
			}

			// Same three-way mapping for the next item. Every block below repeats it, so
			// supporting a new code value means adding a branch to each block.
			if (carModelDetail.getTracontrol() == 0) {
				carModeTracontrol.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getTracontrol() == 1) {
				carModeTracontrol.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getTracontrol() == 2) {
				carModeTracontrol.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getAbslock() == 0) {
				carModeAbslock.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getAbslock() == 1) {
				carModeAbslock.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getAbslock() == 2) {
				carModeAbslock.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getBeltips() == 0) {
				carModeBeltips.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getBeltips() == 1) {
				carModeBeltips.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getBeltips() == 2) {
				carModeBeltips.setText(getResources().getString(R.string.car_model_choose));
			}
			// This block follows the previous one without a blank line but does not depend on it.
			// Each item is tested on its own.
			if (carModelDetail.getTheftengine() == 0) {
				carModeTheftengine.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getTheftengine() == 1) {
				carModeTheftengine.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getTheftengine() == 2) {
				carModeTheftengine.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getPressuresys() == 0) {
				carModePressuresys.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getPressuresys() == 1) {
				carModePressuresys.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getPressuresys() == 2) {
				carModePressuresys.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getCentralock() == 0) {
				carModeCentralock.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getCentralock() == 1) {
				carModeCentralock.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getCentralock() == 2) {
				carModeCentralock.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getRemotekey() == 0) {
				carModeRemotekey.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getRemotekey() == 1) {
				carModeRemotekey.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getRemotekey() == 2) {
				carModeRemotekey.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getDriverairbag() == 0) {
				carModeDriverairbag.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getDriverairbag() == 1) {
				carModeDriverairbag.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getDriverairbag() == 2) {
				carModeDriverairbag.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getSunroof() == 0) {
				carModeSunroof.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getSunroof() == 1) {
				carModeSunroof.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getSunroof() == 2) {
				carModeSunroof.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getFoldmirrors() == 0) {
				carModeFoldmirrors.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getFoldmirrors() == 1) {
				carModeFoldmirrors.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getFoldmirrors() == 2) {
				carModeFoldmirrors.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getPanoramic() == 0) {
				carModePanoramic.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getPanoramic() == 1) {
				carModePanoramic.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getPanoramic() == 2) {
				carModePanoramic.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getXenon() == 0) {
				carModeXenon.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getXenon() == 1) {
				carModeXenon.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getXenon() == 2) {
				carModeXenon.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getAdjustmirrors() == 0) {
				carModeAdjustmirrors.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getAdjustmirrors() == 1) {
				carModeAdjustmirrors.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getAdjustmirrors() == 2) {
				carModeAdjustmirrors.setText(getResources().getString(R.string.car_model_choose));
			}

			// The carModel-prefixed fields are bound in initView under ids with the same spelling.
			// Renaming one means changing the field, the id and the lookup together.
			if (carModelDetail.getDoorpull() == 0) {
				carModelDoorpull.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getDoorpull() == 1) {
				carModelDoorpull.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getDoorpull() == 2) {
				carModelDoorpull.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getPowertrunk() == 0) {
				carModelPowertrunk.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getPowertrunk() == 1) {
				carModelPowertrunk.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getPowertrunk() == 2) {
				carModelPowertrunk.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getSeathegadjust() == 0) {
				carModeSeathegadjust.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getSeathegadjust() == 1) {
				carModeSeathegadjust.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getSeathegadjust() == 2) {
				carModeSeathegadjust.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getSeatmemory() == 0) {
				carModeSeatmemory.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getSeatmemory() == 1) {
				carModeSeatmemory.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getSeatmemory() == 2) {
				carModeSeatmemory.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getLeatherseats() == 0) {
				carModeLeatherseats.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getLeatherseats() == 1) {
				carModeLeatherseats.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getLeatherseats() == 2) {
				carModeLeatherseats.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getReversvideo() == 0) {
				carModeReversvideo.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getReversvideo() == 1) {
				carModeReversvideo.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getReversvideo() == 2) {
				carModeReversvideo.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getAutoair() == 0) {
				carModeAutoair.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getAutoair() == 1) {
				carModeAutoair.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getAutoair() == 2) {
				carModeAutoair.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getCruise() == 0) {
				carModeCruise.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getCruise() == 1) {
				carModeCruise.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getCruise() == 2) {
				carModeCruise.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getRadar() == 0) {
				carModelRadar.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getRadar() == 1) {
				carModelRadar.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getRadar() == 2) {
				carModelRadar.setText(getResources().getString(R.string.car_model_choose));
			}

			if (carModelDetail.getGps() == 0) {
				carModelGps.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getGps() == 1) {
				carModelGps.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getGps() == 2) {
				carModelGps.setText(getResources().getString(R.string.car_model_choose));
			}

			// Last coded item. After it only plain-text values remain.
			if (carModelDetail.getUsb() == 0) {
				carModelUsb.setText(getResources().getString(R.string.car_model_no));
			} else if (carModelDetail.getUsb() == 1) {
				carModelUsb.setText(getResources().getString(R.string.car_model_has));
			} else if (carModelDetail.getUsb() == 2) {
				carModelUsb.setText(getResources().getString(R.string.car_model_choose));
			}

			// The remaining values are shown as the getters return them, with no code mapping.
			carModelDrivemode.setText(carModelDetail.getDrivemode());
			carModelHelptype.setText(carModelDetail.getHelptype());
			carModelFrontsustype.setText(carModelDetail.getFrontsustype());
			carModelBanksustype.setText(carModelDetail.getBanksustype());
			carModelFrontype.setText(carModelDetail.getFrontype());
			carModelBanktype.setText(carModelDetail.getBanktype());
			carModelFrontire.setText(carModelDetail.getFrontire());
			// Last value written. Each time the activity is created, the whole sheet is rebuilt
			// from the intent, so nothing here needs to be saved in the instance state.
			carModelReartire.setText(carModelDetail.getReartire());
		}
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// The title comes from a string resource and is set each time the views are bound.
		setTitle(getResources().getString(R.string.car_model_detail));
		// Each lookup casts to TextView, so the layout must give every id a TextView or a subclass
		// of it. An id missing from the layout makes findViewById return null, and the later
		// setText in onCreate would then throw NullPointerException.
		carModeCarBodyStyle = (TextView) findViewById(R.id.carModeCarBodyStyle);
		carModeCarSpeedChangeBox = (TextView) findViewById(R.id.carModeCarSpeedChangeBox);
		carModeGearNum = (TextView) findViewById(R.id.carModeGearNum);
		carModeCarGateNum = (TextView) findViewById(R.id.carModeCarGateNum);
		carModeSeatNum = (TextView) findViewById(R.id.carModeSeatNum);
		carModeTwindoorL = (TextView) findViewById(R.id.carModeTwindoorL);
		carModeHubMaterial = (TextView) findViewById(R.id.carModeHubMaterial);
		carModeLWH = (TextView) findViewById(R.id.carModeLWH);
		carModeMiit = (TextView) findViewById(R.id.carModeMiit);
		carModeFuelcapacity = (TextView) findViewById(R.id.carModeFuelcapacity);
		carModeIntake = (TextView) findViewById(R.id.carModeIntake);
		carModeNm = (TextView) findViewById(R.id.carModeNm);
		carModeFueltype = (TextView) findViewById(R.id.carModeFueltype);
		carModeFuelgrade = (TextView) findViewById(R.id.carModeFuelgrade);
		carModeEmisson = (TextView) findViewById(R.id.carModeEmisson);
		// From here the bound views are the ones filled through the three-way code mapping in
		// onCreate, down to carModelUsb.
		carModeBrakeforce = (TextView) findViewById(R.id.carModeBrakeforce);
		carModeTracontrol = (TextView) findViewById(R.id.carModeTracontrol);
		carModeAbslock = (TextView) findViewById(R.id.carModeAbslock);
		carModeBeltips = (TextView) findViewById(R.id.carModeBeltips);
		carModeTheftengine = (TextView) findViewById(R.id.carModeTheftengine);
		carModePressuresys = (TextView) findViewById(R.id.carModePressuresys);
		carModeCentralock = (TextView) findViewById(R.id.carModeCentralock);
		carModeRemotekey = (TextView) findViewById(R.id.carModeRemotekey);
		carModeDriverairbag = (TextView) findViewById(R.id.carModeDriverairbag);
		carModeSunroof = (TextView) findViewById(R.id.carModeSunroof);
		carModeFoldmirrors = (TextView) findViewById(R.id.carModeFoldmirrors);
		carModePanoramic = (TextView) findViewById(R.id.carModePanoramic);
		carModeXenon = (TextView) findViewById(R.id.carModeXenon);
		carModeAdjustmirrors = (TextView) findViewById(R.id.carModeAdjustmirrors);
		carModelDoorpull = (TextView) findViewById(R.id.carModelDoorpull);
		carModelPowertrunk = (TextView) findViewById(R.id.carModelPowertrunk);
		carModeSeathegadjust = (TextView) findViewById(R.id.carModeSeathegadjust);
		carModeSeatmemory = (TextView) findViewById(R.id.carModeSeatmemory);
		carModeLeatherseats = (TextView) findViewById(R.id.carModeLeatherseats);
		carModeReversvideo = (TextView) findViewById(R.id.carModeReversvideo);
		carModeAutoair = (TextView) findViewById(R.id.carModeAutoair);
		carModeCruise = (TextView) findViewById(R.id.carModeCruise);
		carModelRadar = (TextView) findViewById(R.id.carModelRadar);
		carModelGps = (TextView) findViewById(R.id.carModelGps);
		carModelUsb = (TextView) findViewById(R.id.carModelUsb);
		// These views get plain text again in onCreate. Their ids follow the carModel prefix, like
		// the fields they are stored in.
		carModelDrivemode = (TextView) findViewById(R.id.carModelDrivemode);
		carModelHelptype = (TextView) findViewById(R.id.carModelHelptype);
		carModelFrontsustype = (TextView) findViewById(R.id.carModelFrontsustype);
		carModelBanksustype = (TextView) findViewById(R.id.carModelBanksustype);
		carModelFrontype = (TextView) findViewById(R.id.carModelFrontype);
		carModelBanktype = (TextView) findViewById(R.id.carModelBanktype);
		carModelFrontire = (TextView) findViewById(R.id.carModelFrontire);
		carModelReartire = (TextView) findViewById(R.id.carModelReartire);
	}
}
