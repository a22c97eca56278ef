// Stand-in for the Baidu location SDK result (com.baidu.location.BDLocation): one position fix with its kind and,
// when an address was asked for, the province and city. Parcelable, as the app broadcasts it as an Intent extra.
// Coordinates are the platform's (WGS84); no Baidu coordinate offset is applied.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    /** No fix (no permission, no provider, or the request timed out). */
    public static final int TypeNone = 0;
    /** Location permission missing or no location provider enabled. */
    public static final int TypeCriteriaException = 62;
    /** Fresh fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Last known fix kept by the platform. */
    public static final int TypeCacheLocation = 65;
    /** Fresh fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType = TypeNone;
    private String province;
    private String city;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        locType = in.readInt();
        province = in.readString();
        city = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(locType);
        dest.writeString(province);
        dest.writeString(city);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
