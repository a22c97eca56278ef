/*
 * Holds a list of CommonWebData and one separate CommonWebData. Nothing links the single value to
 * the list, and both are stored and returned by reference. The list field uses the concrete
 * ArrayList type.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeImageDataList implements Serializable {

    private static final long serialVersionUID = 5431372177872860160L;
    private ArrayList<CommonWebData> commonWebDatas;
    private CommonWebData imageData;


    public CommonWebData getImageData() {
        return imageData;
    }

    public void setImageData(CommonWebData imageData) {
        this.imageData = imageData;
    }

    public ArrayList<CommonWebData> getCommonWebDatas() {
        return commonWebDatas;
    }

    public void setCommonWebDatas(ArrayList<CommonWebData> commonWebDatas) {
        this.commonWebDatas = commonWebDatas;
    }

}
