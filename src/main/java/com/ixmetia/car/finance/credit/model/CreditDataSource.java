/*
 * Holds the state of one credit application in memory: saved photo paths, the face-match score, a
 * validated flag, identity-card data and the applicant's bean. The constructor seeds the applicant
 * with the current user's id and mobile, and it flags the card bean for detection. The getters
 * hand out the same mutable objects on every call, so whatever one caller writes into them is seen
 * by every other holder of this source.
 */
package com.ixmetia.car.finance.credit.model;

import android.content.Context;

import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.detect.FaceApiConfig;

/**
 * 类的用途：提供数据
 */

public class CreditDataSource implements ICreditDataSource{
    private boolean isValid = false; // 默认是置为false
    private ImagePathInfo imagePathInfo; // 身份证正面，身份证反面，人脸
    private double mPhotoConfi;//人脸比对的得分
    private IDCardBean idCardBean; // 身份证信息
    private LoanerBean loanerBean;

    public CreditDataSource(Context context) {
        imagePathInfo = new ImagePathInfo();
        idCardBean = new IDCardBean();
        idCardBean.isIDCardDetection = true;
        loanerBean = new LoanerBean();
        loanerBean.userId = UserInfoUtils.getUserId();
        loanerBean.mobile = UserInfoUtils.getMobile();
    }

    /**
     * 保存拍摄到的图片，并记录其路径
     * @return 图片路径，人像返回null
     */
    @Override
    public String savaBitmapInfoAndImagePathInfo(CardPhoto cardPhoto, Context context) {

        // The bitmap is written to disk before its kind is checked, so every call saves a file.
        // isFaceImage wins over isFrontSide, and a repeat call for the same kind overwrites the
        // earlier path.
        String path = FaceApiConfig.saveBitmap(context, cardPhoto.bitmap);
        if (!cardPhoto.isFaceImage) {
            if (cardPhoto.isFrontSide) {
                imagePathInfo.frontPath = path;
            } else {
                imagePathInfo.backPath = path;
            }

        } else {
            //保存头像
            imagePathInfo.facePath = path;
            path = null;
        }


        return path;
    }

    /**
     * 返回图片路径信息
     * @return ImagePathInfo 3张图路径的信息
     */
    @Override
    public ImagePathInfo getImagePathInfo() {
        return imagePathInfo;
    }

    /**
     * 是否验证
     */
    @Override
    public boolean isValidate() {
        return isValid;
    }

    @Override
    public void setValidate(boolean validate) {
        isValid = validate;
    }

    @Override
    public double getPhotoConfidence() {
        return mPhotoConfi;
    }

    @Override
    public void setPhotoConfidence(double confidence) {
        mPhotoConfi = confidence;
    }

    /**
     * 获取身份证信息
     * @return IDCardBean
     */
    @Override
    public IDCardBean getIDCardBean() {
        return idCardBean;
    }

    /**
     * 获取借款人信息
     */
    @Override
    public LoanerBean getLoanerBean() {
        return loanerBean;
    }

}
