/*
 * Serializable holder for identity-card text, image paths and liveness or verification results.
 * The text fields start as empty strings, while the paths, the verification result and
 * imageActions start as null. Boolean flags record how the data was obtained, and images maps
 * string keys to raw bytes.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class IDCardBean implements Serializable {
	private static final long serialVersionUID = 4933299049724623803L;
	public String headImagePath = ""; // 头像合成图
	public String address = ""; // 家庭住址
	public String birthday = "";  // 生日
	public String gender = ""; // 性别
	public String id_card_number = ""; // 身份证号
	public String name = ""; // 姓名
	public String race = ""; // 民族
	// detect into frontImagePath and backImagePath
	public String side = ""; // 是否正反面
	public String frontImagePath; // 正面
	public String backImagePath; // 反面
	public String bestImgpath;// 最佳形象照
	public String verifyresult;
	public ArrayList<String> imageActions;
	public double confidence; // 置信度
	public String delta;
	public double threshold;
	public double tenThreshold;
	public double hundredThreshold;
	public boolean isHandInput;  //是否手动输入
	public boolean isDetectionFail;  //是否识别失败
	public boolean isIDCardDetection;//是否进行身份证识别,用于区分识别的是身份证还是门头照
	public boolean isOnlyLiveness;  //是否只进行活体检测
	public String officeAdress;
	public String useful_life;
	/**
	 * Initialized empty, so callers can add entries without a null check; Java serialization
	 * writes every byte array in it.
	 */
	public HashMap<String, byte[]> images = new HashMap<String, byte[]>();
	public int  LivenessTime = 3;// 识别张数
}
