/*
 * Serializable record for one car listing. Each private field has a getter and a setter, except
 * visitTime and getTime, which have setters only; user_b is public and has no accessors. Prices
 * and mileage are floats, times are longs, and area codes sit beside their display names. No
 * method checks or converts values: each setter stores its argument as given. toString prints
 * every private field in declaration order and leaves out user_b.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

/**
 * 二手车
 */
public class FindCar implements Serializable
{

    /**
     * Fixed explicitly so that adding or reordering members does not change the stream identifier
     * Java would otherwise compute from the class shape.
     */
    private static final long serialVersionUID = -862931388074093447L;
    private String carId;
    private String carName;
    private String userType;

    //车型id
    private String chexingid;
    //售价
    private float sellerPrice;
    //里程
    private float kmNum;
    //首次上牌时间
    private String firstReg;
    //车龄
    private String carAge;
    //认证
    private String certification;
    //颜色
    private int colorId;
    //所在地省份
    private int regAreaP;
    //所在地省份名字
    private String regAreaPName;
    //所在地市
    private int regAreaC;
    //所在地城市名字
    private String regAreaCName;
    //华夏车源号
    private String carVinOfHuaxia;
    // 车源标题
    private String carTitle;
    private String logoUrl;
    //车主电话
    private String mobile;
    //新车报价
    private float newCarPrice;
    //上架时间
    private long createTime;
    private String tradeId;
    private String ImageId;
    private int isCollect;   // 是否已被收藏 0：没收藏， 1：已被收藏
    private String cert_type;  // 车的认证类型
    private String status;
    /**
     * These three fields share their names and String type with the matching filter fields in
     * FiltrateCondition.
     */
    private String is_prospec;  //是否是准新车
    private String car_source_user_type;  //车源所属用户类型
    private String factory_qa_range_type;  //厂家质检范围类型
    //浏览时间、获取时间 (ms)
    private long visitTime;
    /**
     * Like visitTime, this has a setter but no getter, so outside the class it shows up only
     * through toString and serialization.
     */
    private long getTime;
    /**
     * Java serialization of a FindCar also writes this object, so when it is non-null its type has
     * to be Serializable for that to succeed. toString skips it.
     */
    public ShopBean user_b;

    public String getCarId()
    {
        return carId;
    }

    public void setCarId(String carId)
    {
        this.carId = carId;
    }

    public String getCarName()
    {
        return carName;
    }

    public void setCarName(String carName)
    {
        this.carName = carName;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    public String getChexingid()
    {
        return chexingid;
    }

    public void setChexingid(String chexingid)
    {
        this.chexingid = chexingid;
    }

    public float getSellerPrice()
    {
        return sellerPrice;
    }

    public void setSellerPrice(float sellerPrice)
    {
        this.sellerPrice = sellerPrice;
    }

    public float getKmNum()
    {
        return kmNum;
    }

    public void setKmNum(float kmNum)
    {
        this.kmNum = kmNum;
    }

    public String getFirstReg()
    {
        return firstReg;
    }

    public void setFirstReg(String firstReg)
    {
        this.firstReg = firstReg;
    }

    public String getCarAge()
    {
        return carAge;
    }

    public void setCarAge(String carAge)
    {
        this.carAge = carAge;
    }

    public String getCertification()
    {
        return certification;
    }

    public void setCertification(String certification)
    {
        this.certification = certification;
    }

    public int getColorId()
    {
        return colorId;
    }

    public void setColorId(int colorId)
    {
        this.colorId = colorId;
    }

    public int getRegAreaP()
    {
        return regAreaP;
    }

    public void setRegAreaP(int regAreaP)
    {
        this.regAreaP = regAreaP;
    }

    public String getRegAreaPName()
    {
        return regAreaPName;
    }

    public void setRegAreaPName(String regAreaPName)
    {
        this.regAreaPName = regAreaPName;
    }

    public int getRegAreaC()
    {
        return regAreaC;
    }

    public void setRegAreaC(int regAreaC)
    {
        this.regAreaC = regAreaC;
    }

    public String getRegAreaCName()
    {
        return regAreaCName;
    }

    public void setRegAreaCName(String regAreaCName)
    {
        this.regAreaCName = regAreaCName;
    }

    public String getCarVinOfHuaxia()
    {
        return carVinOfHuaxia;
    }

    public void setCarVinOfHuaxia(String carVinOfHuaxia)
    {
        this.carVinOfHuaxia = carVinOfHuaxia;
    }

    public String getCarTitle()
    {
        return carTitle;
    }

    public void setCarTitle(String carTitle)
    {
        this.carTitle = carTitle;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public float getNewCarPrice()
    {
        return newCarPrice;
    }

    public void setNewCarPrice(float newCarPrice)
    {
        this.newCarPrice = newCarPrice;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTradeId()
    {
        return tradeId;
    }

    public void setTradeId(String tradeId)
    {
        this.tradeId = tradeId;
    }

    public String getImageId()
    {
        return ImageId;
    }

    /**
     * The parameter differs from the field ImageId only in case, so the assignment needs no this
     * prefix.
     */
    public void setImageId(String imageId)
    {
        ImageId = imageId;
    }

    public int getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(int isCollect)
    {
        this.isCollect = isCollect;
    }

    public String getCert_type()
    {
        return cert_type;
    }

    public void setCert_type(String cert_type)
    {
        this.cert_type = cert_type;
    }

    public String getIs_prospec()
    {
        return is_prospec;
    }

    public void setIs_prospec(String is_prospec)
    {
        this.is_prospec = is_prospec;
    }

    public String getCar_source_user_type()
    {
        return car_source_user_type;
    }

    public void setCar_source_user_type(String car_source_user_type)
    {
        this.car_source_user_type = car_source_user_type;
    }

    public String getFactory_qa_range_type()
    {
        return factory_qa_range_type;
    }

    public void setFactory_qa_range_type(String factory_qa_range_type)
    {
        this.factory_qa_range_type = factory_qa_range_type;
    }

    public void setVisitTime(long visitTime)
    {
        this.visitTime = visitTime;
    }

    public void setGetTime(long getTime)
    {
        this.getTime = getTime;
    }

    /**
     * Strings are wrapped in single quotes, except certification, and null fields print as null.
     */
    @Override
    public String toString()
    {
        return "FindCar{" +
                "carId='" + carId + '\'' +
                ", carName='" + carName + '\'' +
                ", userType='" + userType + '\'' +
                ", chexingid='" + chexingid + '\'' +
                ", sellerPrice=" + sellerPrice +
                ", kmNum=" + kmNum +
                ", firstReg='" + firstReg + '\'' +
                ", carAge='" + carAge + '\'' +
                ", certification=" + certification +
                ", colorId=" + colorId +
                ", regAreaP=" + regAreaP +
                ", regAreaPName='" + regAreaPName + '\'' +
                ", regAreaC=" + regAreaC +
                ", regAreaCName='" + regAreaCName + '\'' +
                ", carVinOfHuaxia='" + carVinOfHuaxia + '\'' +
                ", carTitle='" + carTitle + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", mobile='" + mobile + '\'' +
                ", newCarPrice=" + newCarPrice +
                ", createTime=" + createTime +
                ", tradeId='" + tradeId + '\'' +
                ", ImageId='" + ImageId + '\'' +
                ", isCollect=" + isCollect +
                ", cert_type='" + cert_type + '\'' +
                ", status='" + status + '\'' +
                ", is_prospec='" + is_prospec + '\'' +
                ", car_source_user_type='" + car_source_user_type + '\'' +
                ", factory_qa_range_type='" + factory_qa_range_type + '\'' +
                ", visitTime=" + visitTime +
                ", getTime=" + getTime +
                '}';
    }
}
