/*
 * Holds one car search filter: coded values paired with display names, numeric range bounds and
 * in-memory list positions. Range filters are stored as bracketed strings such as "[5,10]", either
 * built by setPrice, setKm and setAge or set directly. toSubscribeCondition writes only the
 * @Expose fields as JSON, while toSubscribeString joins readable labels into one
 * underscore-separated line. The ...ByParam methods rebuild labels from the codes, using the
 * parallel code and name arrays of CarFilterOptions, and write each result back into its name
 * field, so calling them changes object state.
 */
package com.ixmetia.ixvovia.bean;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.ixmetia.ixvovia.data2.CarFilterOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Locale;

/**
 * 筛选条件
 */

public class FiltrateCondition implements Serializable {

	public static final long serialVersionUID = 5528496481290795378L;
	/**
	 * 关键字
	 */
	@Expose
	public String keywords;
	public int only_section = 0;

	/**
	 * 区域
	 */
	@Expose
	public String section;

	/**
	 * 区域名称
	 */
	@Expose
	public String section_name;

	/**
	 * 品牌
	 */
	@Expose
	public String brand;

	/**
	 * 品牌名称
	 */
	@Expose
	public String brandName;

	@Expose
	public String model;

	@Expose
	public String modelName;
	/**
	 * 个人车
	 */
	@Expose
	public String if_personal;
	/**
	 * 认证车
	 */
	@Expose
	public String car_certification;

	/**
	 * 准新车
	 */
	@Expose
	public String is_prospec;

	@Expose
	public String car_source_user_type;

	public String status;

	/**
	 * 原厂质保
	 */
	@Expose
	public String factory_qa_range_type;

	public String tag;
	/**
	 * 身份
	 */
	@Expose
	public String identity;
	/**
	 * 车型
	 */
	@Expose
	public String chexing;

	public String typeName;

	public String carLevelName;

	/**
	 * 排序
	 */
	public int sort;

	public String sortName;

	/**
	 * 价位
	 */
	@Expose
	public String price;
	/**
	 * Numeric price bounds, written together with price and priceName by setPrice(int,int); the
	 * string overload setPrice(String) leaves them unchanged.
	 */
	public int priceLeft, priceRight;
	/**
	 * Readable price label; getPriceNameByParam overwrites it from price each time it runs with a
	 * non-null price.
	 */
	public String priceName;

	/**
	 * 里程数
	 */
	@Expose
	public String km_num;
	/**
	 * Readable mileage label, overwritten from km_num by getKmNameByParam.
	 */
	public String km_num_name;
	public int kmLeft, kmRight;

	/**
	 * 车龄
	 */
	@Expose
	public String car_age;

	/**
	 * Readable age label, overwritten from car_age by getAgeNameByParam.
	 */
	public String car_age_name;
	public int carAgeLeft, carAgeRight;

	/**
	 * 车类别
	 */
	@Expose
	public String car_kind;

	/**
	 * Exposed alongside car_kind; getCarKindNameByParam matches either field against the same
	 * body-type code table.
	 */
	@Expose
	public String body_type;

	/**
	 * Set by getCarKindNameByParam when car_kind or body_type matches a code; it keeps its
	 * previous value when nothing matches.
	 */
	public String car_kind_name;

	/**
	 * 车辆颜色
	 */
	@Expose
	public String color;
	/**
	 * colorName, emissionsName, effluentName, gearbox_type_name, fuelName and seatName are each
	 * filled from their code field by the matching ...ByParam lookup.
	 */
	public String colorName;

	/**
	 * 排量 displacement
	 */
	@Expose
	public String emissions;

	public String emissionsName;

	/**
	 * 排放标准
	 */
	@Expose
	public String effluent;

	public String effluentName;

	/**
	 * 变速箱
	 */
	@Expose
	public String gearbox_type;

	public String gearbox_type_name;

	/**
	 * 燃油类型
	 */
	@Expose
	public String fuel;

	public String fuelName;

	/**
	 * 座位数
	 */
	@Expose
	public String seat;
	public String seatName;

	/**
	 * 用户ID
	 */
	public String user_id;
	public String not_car_id;
	public String not_user_id;

	public int brand_position = 0;
	public int model_position = -1;
	public int ad_mode = 1;
	public int type_position = 0;
	public int price_position = 0;
	public int km_num_position = 0;
	public int car_age_position = 0;
	public int car_kind_position = 0;
	public int color_position = 0;
	public int emissions_position = 0;
	public int effluent_position = 0;
	public int gearbox_type_position = 0;
	public int fuel_position = 0;
	public int seat_position = 0;

	public void setCar_certification(String car_certification) {
		this.car_certification = car_certification;
	}

	public void setIs_prospec(String is_prospec) {
		this.is_prospec = is_prospec;
	}

	public void setCar_source_user_type(String car_source_user_type) {
		this.car_source_user_type = car_source_user_type;
	}

	public void setIf_personal(String if_personal) {
		this.if_personal = if_personal;
	}

	public void setFactory_qa_range_type(String factory_qa_range_type) {
		this.factory_qa_range_type = factory_qa_range_type;
	}

	/**
	 * Sets both bounds and derives the code and the label. For example, setPrice(5, 10) gives
	 * price "[5,10]" and priceName "5-10万"; getPriceNameByParam parses this code form back into a
	 * label.
	 */
	public void setPrice(int left, int right) {
		this.priceLeft = left;
		this.priceRight = right;
		this.price = String.format(Locale.getDefault(), "[%d,%d]", left, right);
		this.priceName = String.format(Locale.getDefault(), "%d-%d万", left, right);
	}

	/**
	 * Same pattern for mileage: setKm(3, 6) gives km_num "[3,6]" and km_num_name "3-6万公里".
	 */
	public void setKm(int left, int right) {
		this.kmLeft = left;
		this.kmRight = right;
		this.km_num = String.format(Locale.getDefault(), "[%d,%d]", left, right);
		this.km_num_name = String.format(Locale.getDefault(), "%d-%d万公里", left, right);
	}

	/**
	 * Same pattern for age: setAge(1, 3) gives car_age "[1,3]" and car_age_name "1-3年".
	 */
	public void setAge(int left, int right) {
		this.carAgeLeft = left;
		this.carAgeRight = right;
		this.car_age = String.format(Locale.getDefault(), "[%d,%d]", left, right);
		this.car_age_name = String.format(Locale.getDefault(), "%d-%d年", left, right);
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public String getCar_age_name() {
		return car_age_name;
	}

	public void setCar_age_name(String car_age_name) {
		this.car_age_name = car_age_name;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getKm_num_name() {
		return km_num_name;
	}

	public void setKm_num_name(String km_num_name) {
		this.km_num_name = km_num_name;
	}

	public int getPriceLeft() {
		return priceLeft;
	}

	/**
	 * Changes only the number; price and priceName are not rebuilt, so use setPrice(int,int) when
	 * all three must agree. The same holds for the km and car-age bound setters below.
	 */
	public void setPriceLeft(int priceLeft) {
		this.priceLeft = priceLeft;
	}

	public int getPriceRight() {
		return priceRight;
	}

	public void setPriceRight(int priceRight) {
		this.priceRight = priceRight;
	}

	public int getKmLeft() {
		return kmLeft;
	}

	public void setKmLeft(int kmLeft) {
		this.kmLeft = kmLeft;
	}

	public int getKmRight() {
		return kmRight;
	}

	public void setKmRight(int kmRight) {
		this.kmRight = kmRight;
	}

	public int getCarAgeLeft() {
		return carAgeLeft;
	}

	public void setCarAgeLeft(int carAgeLeft) {
		this.carAgeLeft = carAgeLeft;
	}

	public int getCarAgeRight() {
		return carAgeRight;
	}

	public void setCarAgeRight(int carAgeRight) {
		this.carAgeRight = carAgeRight;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel_year() {
		return model_year;
	}

	public void setModel_year(String model_year) {
		this.model_year = model_year;
	}

	/**
	 * 车型年款
	 */
	@Expose
	public String model_year;

	public String getChexing() {
		return chexing;
	}

	public void setChexing(String chexing) {
		this.chexing = chexing;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Overload that stores the code string alone; priceLeft, priceRight and priceName stay as they
	 * were until getPriceNameByParam rebuilds the label.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getKm_num() {
		return km_num;
	}

	public void setKm_num(String km_num) {
		this.km_num = km_num;
	}

	public String getCar_age() {
		return car_age;
	}

	public void setCar_age(String car_age) {
		this.car_age = car_age;
	}

	public String getCar_kind() {
		return car_kind;
	}

	public void setCar_kind(String car_kind) {
		this.car_kind = car_kind;
	}

	public String getCarKindName() {
		return car_kind_name;
	}

	public void setCarKindName(String car_kind_name) {
		this.car_kind_name = car_kind_name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getEmissions() {
		return emissions;
	}

	public void setEmissions(String emissions) {
		this.emissions = emissions;
	}

	public String getEmissionsName() {
		return emissionsName;
	}

	public void setEmissionsName(String emissionsName) {
		this.emissionsName = emissionsName;
	}

	public String getEffluent() {
		return effluent;
	}

	public void setEffluent(String effluent) {
		this.effluent = effluent;
	}

	public String getEffluentName() {
		return effluentName;
	}

	public void setEffluentName(String effluentName) {
		this.effluentName = effluentName;
	}

	public String getGearbox_type() {
		return gearbox_type;
	}

	public void setGearbox_type(String gearbox_type) {
		this.gearbox_type = gearbox_type;
	}

	public String getGearbox_type_name() {
		return gearbox_type_name;
	}

	public void setGearbox_type_name(String gearbox_type_name) {
		this.gearbox_type_name = gearbox_type_name;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getFuelName() {
		return fuelName;
	}

	public void setFuelName(String fuelName) {
		this.fuelName = fuelName;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String toSubscribeCondition() {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		return GsonInstrumentation.toJson(gson, this);
	}

	/**
	 * 检测空值
	 */
	public boolean checkNull() {
		// True only when every listed field is null. section, section_name, model_year and the
		// label and position fields are not checked, and an empty string counts as set.
		return keywords == null && brand == null && model == null && chexing == null && price == null && km_num == null &&
				car_age == null && car_kind == null && body_type == null && color == null && emissions == null &&
				effluent == null && gearbox_type == null && fuel == null && seat == null && car_certification == null &&
				is_prospec == null && car_source_user_type == null && factory_qa_range_type == null &&
				if_personal == null && brandName == null && modelName == null && identity == null;
	}

	/**
	 * 生成订阅条件字符串
	 */
	public String toSubscribeString() {
		// Fourteen segments joined by underscores in a fixed order, so an empty segment still
		// keeps its place. StringBuilder appends a null keywords or section_name as the text null.
		// Each ...ByParam call here also refreshes its stored label.
		StringBuilder sb = new StringBuilder();
		//关键字_汽车所在区域_汽车品牌_汽车类型_汽车的价格_汽车的里程数_汽车车龄_汽车类型_汽车颜色_汽车排量_汽车排放标准_汽车变速箱类型_汽车燃油类型_汽车座位数
		sb.append(keywords)
				.append("_")
				.append(section_name)
				.append("_")
				.append(getBrandModelName())
				.append("_")
				.append(getCarTypeByParam())
				.append("_")
				.append(getPriceNameByParam())
				.append("_")
				.append(getKmNameByParam())
				.append("_")
				.append(getAgeNameByParam())
				.append("_")
				.append(getCarKindNameByParam())
				.append("_")
				.append(getCarColorNameByParam())
				.append("_")
				.append(getEmissionsNameByParam())
				.append("_")
				.append(getEffluentNameByParam())
				.append("_")
				.append(getGearboxTypeNameByParam())
				.append("_")
				.append(getFuelNameByParam())
				.append("_")
				.append(getSeatNameByParam());
		return sb.toString();
	}

	/**
	 * 品牌车型名称
	 */
	public String getBrandModelName() {
		// "品牌" and "不限车型" are treated like empty values. With brandName "A" and modelName "B" the
		// result is "A-B"; with only the brand it is "A"; without a brand it is empty even if a
		// model is set.
		if (!TextUtils.isEmpty(brandName) && !"品牌".equals(brandName)) {
			if (!TextUtils.isEmpty(modelName) && !"不限车型".equals(modelName)) {
				return brandName + "-" + modelName;
			} else {
				return brandName;
			}
		}
		return "";
	}

	/**
	 * 车源类型
	 */
	public String getCarTypeByParam() {
		// Each flag equal to "1" (identity equal to "2") adds its label plus a comma, in this
		// fixed order.
		StringBuilder typeBuilder = new StringBuilder();
		if ("1".equals(car_certification)) {
			typeBuilder.append("认证车,");
		}
		if ("1".equals(is_prospec)) {
			typeBuilder.append("准新车,");
		}
		if ("1".equals(if_personal)) {
			typeBuilder.append("个人车,");
		}
		if ("1".equals(factory_qa_range_type)) {
			typeBuilder.append("原厂质保,");
		}
		if ("2".equals(identity)) {
			typeBuilder.append("示例体验店,");
		}
		String typeString = typeBuilder.toString();
		if (typeString.length() > 0) {
			// Drops the trailing comma, so certification plus personal gives "认证车,个人车"; with no
			// flags set the result is empty.
			typeString = typeString.substring(0, typeString.length() - 1);
		}
		return typeString;
	}

	/**
	 * 价格名称
	 */
	public String getPriceNameByParam() {
		// A null code yields an empty label and leaves priceName untouched.
		if (price == null) {
			return "";
		}
		// The exact "[0,]" check must come first, since that string also contains "[0,". Examples:
		// "[0,10]" becomes "10万以下", "[10,]" becomes "10万以上", and "[5,10]" becomes "5-10万".
		if ("[0,]".equals(price)) {
			priceName = "价格不限";
		} else if (price.contains("[0,") || price.contains("[,")) {
			priceName = price.replace("[0,", "").replace("[,", "").replace("]", "万以下");
		} else if (price.contains(",]")) {
			priceName = price.replace("[", "").replace(",]", "万以上");
		} else {
			priceName = price.replace("[", "").replace(",", "-").replace("]", "万");
		}
		return priceName;
	}

	/**
	 * 里程名称
	 */
	public String getKmNameByParam() {
		// Same parsing as getPriceNameByParam with mileage units: "[0,5]" becomes "5万公里以下" and
		// "[3,6]" becomes "3-6万公里"; the result is stored in km_num_name.
		if (km_num == null) {
			return "";
		}
		if ("[0,]".equals(km_num)) {
			km_num_name = "里程不限";
		} else if (km_num.contains("[0,") || km_num.contains("[,")) {
			km_num_name = km_num.replace("[0,", "").replace("[,", "").replace("]", "万公里以下");
		} else if (km_num.contains(",]")) {
			km_num_name = km_num.replace("[", "").replace(",]", "万公里以上");
		} else {
			km_num_name = km_num.replace("[", "").replace(",", "-").replace("]", "万公里");
		}
		return km_num_name;
	}

	/**
	 * 汽车车龄名称
	 */
	public String getAgeNameByParam() {
		// Same parsing with years: "[3,]" becomes "3年以上" and "[1,3]" becomes "1-3年"; the result is
		// stored in car_age_name.
		if (car_age == null) {
			return "";
		}
		if ("[0,]".equals(car_age)) {
			car_age_name = "车龄不限";
		} else if (car_age.contains("[0,") || car_age.contains("[,")) {
			car_age_name = car_age.replace("[0,", "").replace("[,", "").replace("]", "年以下");
		} else if (car_age.contains(",]")) {
			car_age_name = car_age.replace("[", "").replace(",]", "年以上");
		} else {
			car_age_name = car_age.replace("[", "").replace(",", "-").replace("]", "年");
		}
		return car_age_name;
	}

	/**
	 * 汽车类型名称
	 */
	public String getCarKindNameByParam() {
		// Returns empty only when both car_kind and body_type are null or empty; either one alone
		// is enough to look up a name.
		if (TextUtils.isEmpty(car_kind) && TextUtils.isEmpty(body_type)) {
			return "";
		}
		// Index 0 of the code table is skipped. A later match overwrites an earlier one, and when
		// nothing matches the loop assigns nothing.
		for (int i = 1; i < CarFilterOptions.BODY_TYPE_CODES.length; i++) {
			if (CarFilterOptions.BODY_TYPE_CODES[i].equals(car_kind) ||
					CarFilterOptions.BODY_TYPE_CODES[i].equals(body_type)) {
				car_kind_name = CarFilterOptions.BODY_TYPE_NAMES[i];
			}
		}
		// Returns the stored car_kind_name, which after a failed lookup is whatever was held
		// before, possibly null.
		return car_kind_name;
	}

	/**
	 * 汽车颜色名称
	 */
	public String getCarColorNameByParam() {
		if (TextUtils.isEmpty(color)) {
			return "";
		}
		// Scans from index 1 and copies the name at the matching index of the parallel names array
		// into colorName; with no match the old colorName is returned.
		for (int i = 1; i < CarFilterOptions.COLOR_CODES.length; i++) {
			if (CarFilterOptions.COLOR_CODES[i].equals(color)) {
				colorName = CarFilterOptions.COLOR_NAMES[i];
			}
		}
		return colorName;
	}

	/**
	 * 汽车排量名称
	 */
	public String getEmissionsNameByParam() {
		if (TextUtils.isEmpty(emissions)) {
			return "";
		}
		// Same lookup for displacement, from index 1 of the parallel code and name arrays; with no
		// match the old emissionsName is returned.
		for (int i = 1; i < CarFilterOptions.ENGINE_DISPLACEMENT_CODES.length; i++) {
			if (CarFilterOptions.ENGINE_DISPLACEMENT_CODES[i].equals(emissions)) {
				emissionsName = CarFilterOptions.ENGINE_DISPLACEMENT_NAMES[i];
			}
		}
		return emissionsName;
	}

	/**
	 * 汽车排放准则名称
	 */
	public String getEffluentNameByParam() {
		if (TextUtils.isEmpty(effluent)) {
			return "";
		}
		// Same lookup for the emission standard; with no match the old effluentName is returned.
		for (int i = 1; i < CarFilterOptions.EMISSION_STANDARD_CODES.length; i++) {
			if (CarFilterOptions.EMISSION_STANDARD_CODES[i].equals(effluent)) {
				effluentName = CarFilterOptions.EMISSION_STANDARD_NAMES[i];
			}
		}
		return effluentName;
	}

	/**
	 * 汽车变速箱类型名称
	 */
	public String getGearboxTypeNameByParam() {
		if (TextUtils.isEmpty(gearbox_type)) {
			return "";
		}
		// Same lookup for the gearbox; with no match the old gearbox_type_name is returned.
		for (int i = 1; i < CarFilterOptions.GEARBOX_CODES.length; i++) {
			if (CarFilterOptions.GEARBOX_CODES[i].equals(gearbox_type)) {
				gearbox_type_name = CarFilterOptions.GEARBOX_NAMES[i];
			}
		}
		return gearbox_type_name;
	}

	/**
	 * 汽车燃油类型名称
	 */
	public String getFuelNameByParam() {
		if (TextUtils.isEmpty(fuel)) {
			return "";
		}
		// Same lookup for the fuel type; with no match the old fuelName is returned.
		for (int i = 1; i < CarFilterOptions.FUEL_TYPE_CODES.length; i++) {
			if (CarFilterOptions.FUEL_TYPE_CODES[i].equals(fuel)) {
				fuelName = CarFilterOptions.FUEL_TYPE_NAMES[i];
			}
		}
		return fuelName;
	}

	/**
	 * 汽车座位数名称
	 */
	public String getSeatNameByParam() {
		if (TextUtils.isEmpty(seat)) {
			return "";
		}
		// Same lookup for the seat count; with no match the old seatName is returned.
		for (int i = 1; i < CarFilterOptions.SEAT_COUNT_CODES.length; i++) {
			if (CarFilterOptions.SEAT_COUNT_CODES[i].equals(seat)) {
				seatName = CarFilterOptions.SEAT_COUNT_NAMES[i];
			}
		}
		return seatName;
	}

}
