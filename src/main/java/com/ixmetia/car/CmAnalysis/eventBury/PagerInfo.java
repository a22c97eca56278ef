/*
 * Parcelable record of one page visit: device id, page, enter and leave times as longs defaulting
 * to 0, plus value, ext and time strings. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. Changing, adding or reordering a field on one side only shifts
 * every later field.
 */
package com.ixmetia.car.CmAnalysis.eventBury;

import android.os.Parcel;
import android.os.Parcelable;

public class PagerInfo implements Parcelable {
    private String udid;
    private String homePage;
    private long enter=0;
    private long leave=0;
    private String value;
    private String ext;
    private String time;

    public PagerInfo(){}

    /**
     * Used only through CREATOR, to rebuild an instance from a Parcel.
     */
    protected PagerInfo(Parcel in) {
        udid = in.readString();
        homePage = in.readString();
        enter = in.readLong();
        leave = in.readLong();
        value = in.readString();
        ext = in.readString();
        time = in.readString();
    }
    /**
     * Android looks up this field by the name CREATOR when unparceling, and both callbacks
     * delegate to the helpers below.
     */
    public static final Creator<PagerInfo> CREATOR =
            new Creator<PagerInfo>() {
                @Override
                public PagerInfo createFromParcel(Parcel in) {
                    return parseParcel(in);
                }

                @Override
                public PagerInfo[] newArray(int size) {
                    return newPagerInfoArray(size);
                }

                // Plain helpers that do nothing beyond construction.
                public PagerInfo parseParcel(Parcel in) {
                    return  new PagerInfo(in);
                }

                public PagerInfo[] newPagerInfoArray(int size) {
                    return new PagerInfo[size];
                }
            };
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUdid() {
        return udid;
    }

    public long getEnter() {
        return enter;
    }

    public void setEnter(long enter) {
        this.enter = enter;
    }

    public long getLeave() {
        return leave;
    }

    public void setLeave(long leave) {
        this.leave = leave;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(udid);
        parcel.writeString(homePage);
        parcel.writeLong(enter);
        parcel.writeLong(leave);
        parcel.writeString(value);
        parcel.writeString(ext);
        parcel.writeString(time);
    }
}
