// Stand-in for the Megvii ID-card quality SDK card attributes: which side of the card a frame shows.
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }

    public IDCardSide side;
}
