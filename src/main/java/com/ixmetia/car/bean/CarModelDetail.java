/*
 * Holds the full specification of one car model. Descriptive and measured values are kept as text
 * and equipment entries as ints, each with a getter and setter and no logic. Nothing here converts
 * or checks units, so a value such as length in millimetres stays as whatever string was set, and
 * the caller decides how to format or compare it. Because the equipment fields are primitives, an
 * object whose setters were never called reports 0 for each of them rather than a missing value.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 
 * 汽车车型详情
 */
public class CarModelDetail implements Serializable {

	/**
	 * The fixed version id lets stored or passed instances keep deserializing when fields change
	 * compatibly. Altering the number makes older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1246757833509173772L;
	/**
	 * Text fields are null until set, so display code must handle null for any descriptive
	 * specification value.
	 */
	private String bodytype; // 车身结构
	private String transdesc; // 变速箱
	/**
	 * Gear, door and seat counts are also text. They need parsing before any numeric use, and
	 * parsing fails on null or non-numeric values.
	 */
	private String gears; // 挡位个数
	private String numdoors; // 车门数
	private String numseats; // 座位数
	private String luggagevolume; // 行李箱 后备箱容积
	private String wheelmaterial; // 轮胎材质
	/**
	 * Dimensions are stored as strings rather than numbers, so comparing two models by size means
	 * parsing them first. Compared as text, "4500" sorts after "10000" because '4' is greater than
	 * '1'.
	 */
	private String len; // 长度 mm
	private String width; // 宽度mm
	private String height; // 高度mm
	private String miit;//排量號碼
	private String fuelcapacity;// 油箱容积
	private String intake;// 进气形式
	/**
	 * Torque is text as well, so whatever format was set passes through unchanged.
	 */
	private String nm;// 输出扭矩（N.m）
	private String fueltype;// 燃料类型
	private String fuelgrade;// 燃油标号（#）
	private String emission;// 排放标准
	private String drivemode;// 驱动方式
	private String helptype;// 助力类型
	/**
	 * The front and rear values for suspension, brakes and tyres are separate fields, so each side
	 * must be set on its own.
	 */
	private String frontsustype;// 前悬架类型
	private String banksustype;// 后悬架类型
	private String frontype;// 前制动器类型
	private String banktype;// 后制动器类型
	private String frontire;// 前轮规格
	private String reartire;// 后轮规格
	/**
	 * From here on every equipment entry is an int. The comments give only the feature name, not
	 * the value encoding, so reading code should assume no more than that 0 is what an unset field
	 * holds.
	 */
	private int beltips;// 安全带提示
	private int theftengine;// 防盗发动机
	private int pressuresys;// 胎压监测系统
	private int centralock;// 中控门锁
	private int remotekey;// 车内取钥匙
	private int driverairbag;// 车驾驶位气囊
	private int brakeforce;// 制动力分配
	private int tracontrol;// 牵引力控制
	private int abslock;// 刹车防抱死
	private int seathegadjust;// 座椅高度调节
	private int seatmemory;// 座椅记忆
	private int leatherseats;// 真皮座椅
	private int reversvideo;// 倒车影像
	private int autoair;// 自动空调
	private int cruise;// 定速巡航
	private int radar;// 泊车位发现技术
	private int gps;// gps导航系统
	private int usb;// usb
	private int sunroof;// 电动天窗
	private int foldmirrors;// 电动折叠车后视镜
	private int panoramic;// 全景摄像头
	private int xenon;// 氙气大灯
	private int adjustmirrors;// 后视镜电动调节
	private int doorpull;// 车内中控锁
	private int powertrunk;// 电动后备箱

	/**
	 * The getters and setters below are direct field access with no copying or validation, so a
	 * setter accepts null text and any int value.
	 */
	public String getBodytype() {
		return bodytype;
	}

	public void setBodytype(String bodytype) {
		this.bodytype = bodytype;
	}

	public String getTransdesc() {
		return transdesc;
	}

	public void setTransdesc(String transdesc) {
		this.transdesc = transdesc;
	}

	public String getGears() {
		return gears;
	}

	public void setGears(String gears) {
		this.gears = gears;
	}

	public String getNumdoors() {
		return numdoors;
	}

	public void setNumdoors(String numdoors) {
		this.numdoors = numdoors;
	}

	public String getNumseats() {
		return numseats;
	}

	public void setNumseats(String numseats) {
		this.numseats = numseats;
	}

	public String getLuggagevolume() {
		return luggagevolume;
	}

	public void setLuggagevolume(String luggagevolume) {
		this.luggagevolume = luggagevolume;
	}

	public String getWheelmaterial() {
		return wheelmaterial;
	}

	public void setWheelmaterial(String wheelmaterial) {
		this.wheelmaterial = wheelmaterial;
	}

	public String getLen() {
		return len;
	}

	public void setLen(String len) {
		this.len = len;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getMiit() {
		return miit;
	}

	public void setMiit(String miit) {
		this.miit = miit;
	}

	public String getFuelcapacity() {
		return fuelcapacity;
	}

	public void setFuelcapacity(String fuelcapacity) {
		this.fuelcapacity = fuelcapacity;
	}

	public String getIntake() {
		return intake;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public String getNm() {
		return nm;
	}

	public void setNm(String nm) {
		this.nm = nm;
	}

	public String getFueltype() {
		return fueltype;
	}

	public void setFueltype(String fueltype) {
		this.fueltype = fueltype;
	}

	public String getFuelgrade() {
		return fuelgrade;
	}

	public void setFuelgrade(String fuelgrade) {
		this.fuelgrade = fuelgrade;
	}

	public String getEmission() {
		return emission;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}

	public String getDrivemode() {
		return drivemode;
	}

	public void setDrivemode(String drivemode) {
		this.drivemode = drivemode;
	}

	public String getHelptype() {
		return helptype;
	}

	public void setHelptype(String helptype) {
		this.helptype = helptype;
	}

	public String getFrontsustype() {
		return frontsustype;
	}

	public void setFrontsustype(String frontsustype) {
		this.frontsustype = frontsustype;
	}

	public String getBanksustype() {
		return banksustype;
	}

	public void setBanksustype(String banksustype) {
		this.banksustype = banksustype;
	}

	public String getFrontype() {
		return frontype;
	}

	public void setFrontype(String frontype) {
		this.frontype = frontype;
	}

	public String getBanktype() {
		return banktype;
	}

	public void setBanktype(String banktype) {
		this.banktype = banktype;
	}

	public String getFrontire() {
		return frontire;
	}

	public void setFrontire(String frontire) {
		this.frontire = frontire;
	}

	public String getReartire() {
		return reartire;
	}

	public void setReartire(String reartire) {
		this.reartire = reartire;
	}

	/**
	 * The int getters return 0 for any equipment field that was never set, which looks the same as
	 * an explicit 0 from the source.
	 */
	public int getBeltips() {
		return beltips;
	}

	public void setBeltips(int beltips) {
		this.beltips = beltips;
	}

	public int getTheftengine() {
		return theftengine;
	}

	public void setTheftengine(int theftengine) {
		this.theftengine = theftengine;
	}

	public int getPressuresys() {
		return pressuresys;
	}

	public void setPressuresys(int pressuresys) {
		this.pressuresys = pressuresys;
	}

	public int getCentralock() {
		return centralock;
	}

	public void setCentralock(int centralock) {
		this.centralock = centralock;
	}

	public int getRemotekey() {
		return remotekey;
	}

	public void setRemotekey(int remotekey) {
		this.remotekey = remotekey;
	}

	public int getDriverairbag() {
		return driverairbag;
	}

	public void setDriverairbag(int driverairbag) {
		this.driverairbag = driverairbag;
	}

	public int getBrakeforce() {
		return brakeforce;
	}

	public void setBrakeforce(int brakeforce) {
		this.brakeforce = brakeforce;
	}

	public int getTracontrol() {
		return tracontrol;
	}

	public void setTracontrol(int tracontrol) {
		this.tracontrol = tracontrol;
	}

	public int getAbslock() {
		return abslock;
	}

	public void setAbslock(int abslock) {
		this.abslock = abslock;
	}

	public int getSeathegadjust() {
		return seathegadjust;
	}

	public void setSeathegadjust(int seathegadjust) {
		this.seathegadjust = seathegadjust;
	}

	public int getSeatmemory() {
		return seatmemory;
	}

	public void setSeatmemory(int seatmemory) {
		this.seatmemory = seatmemory;
	}

	public int getLeatherseats() {
		return leatherseats;
	}

	public void setLeatherseats(int leatherseats) {
		this.leatherseats = leatherseats;
	}

	public int getReversvideo() {
		return reversvideo;
	}

	public void setReversvideo(int reversvideo) {
		this.reversvideo = reversvideo;
	}

	public int getAutoair() {
		return autoair;
	}

	public void setAutoair(int autoair) {
		this.autoair = autoair;
	}

	public int getCruise() {
		return cruise;
	}

	public void setCruise(int cruise) {
		this.cruise = cruise;
	}

	public int getRadar() {
		return radar;
	}

	public void setRadar(int radar) {
		this.radar = radar;
	}

	public int getGps() {
		return gps;
	}

	public void setGps(int gps) {
		this.gps = gps;
	}

	public int getUsb() {
		return usb;
	}

	public void setUsb(int usb) {
		this.usb = usb;
	}

	public int getSunroof() {
		return sunroof;
	}

	public void setSunroof(int sunroof) {
		this.sunroof = sunroof;
	}

	public int getFoldmirrors() {
		return foldmirrors;
	}

	public void setFoldmirrors(int foldmirrors) {
		this.foldmirrors = foldmirrors;
	}

	public int getPanoramic() {
		return panoramic;
	}

	public void setPanoramic(int panoramic) {
		this.panoramic = panoramic;
	}

	public int getXenon() {
		return xenon;
	}

	public void setXenon(int xenon) {
		this.xenon = xenon;
	}

	public int getAdjustmirrors() {
		return adjustmirrors;
	}

	public void setAdjustmirrors(int adjustmirrors) {
		this.adjustmirrors = adjustmirrors;
	}

	public int getDoorpull() {
		return doorpull;
	}

	public void setDoorpull(int doorpull) {
		this.doorpull = doorpull;
	}

	/**
	 * This is the last equipment accessor pair. A new feature needs its own field and pair, since
	 * nothing in the class iterates over fields. Added fields keep the same serialVersionUID, so
	 * older serialized copies still load, with the new field at its default.
	 */
	public int getPowertrunk() {
		return powertrunk;
	}

	public void setPowertrunk(int powertrunk) {
		this.powertrunk = powertrunk;
	}

}
