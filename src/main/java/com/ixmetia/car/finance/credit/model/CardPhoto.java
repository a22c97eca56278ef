/*
 * Carries one captured bitmap with flags marking the card side or a face.
 */
package com.ixmetia.car.finance.credit.model;

import android.graphics.Bitmap;

public class CardPhoto {
    public Bitmap bitmap;
    public boolean isFrontSide; // 是否是身份证正面
    public boolean isFaceImage; //是否是人像


}
