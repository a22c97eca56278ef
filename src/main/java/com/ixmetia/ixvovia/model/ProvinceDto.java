/*
 * Carries a province, with its id, name, py field and nested city list, across Android Parcels. At
 * both levels, writeToParcel writes fields in a fixed order and the Parcel constructor reads them
 * back in that same order, so a new field must go into both at the same position. The CREATOR
 * fields let the framework rebuild single objects and typed lists from a Parcel.
 */
package com.ixmetia.ixvovia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProvinceDto implements Parcelable {

    public String pro_id;

    public String pro_name;

    public String pro_py;

    public ArrayList<CityDto> citys;

    public static class CityDto implements Parcelable {

        public String city_id;

        public String city_name;

        public String city_py;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the CityDto(Parcel) constructor exactly, because Parcel reads
            // are positional.
            dest.writeString(this.city_id);
            dest.writeString(this.city_name);
            dest.writeString(this.city_py);
        }

        public CityDto() {
        }

        protected CityDto(Parcel in) {
            this.city_id = in.readString();
            this.city_name = in.readString();
            this.city_py = in.readString();
        }

        public static final Parcelable.Creator<CityDto> CREATOR = new Parcelable.Creator<CityDto>() {
            public CityDto createFromParcel(Parcel source) {
                return new CityDto(source);
            }

            public CityDto[] newArray(int size) {
                return new CityDto[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pro_id);
        dest.writeString(this.pro_name);
        dest.writeString(this.pro_py);
        // Writes the city list last, using CityDto's own writeToParcel for each element; a null
        // list is written as a marker and read back as null by createTypedArrayList.
        dest.writeTypedList(citys);
    }

    public ProvinceDto() {
    }

    protected ProvinceDto(Parcel in) {
        this.pro_id = in.readString();
        this.pro_name = in.readString();
        this.pro_py = in.readString();
        // Needs CityDto.CREATOR to rebuild each element of the list.
        this.citys = in.createTypedArrayList(CityDto.CREATOR);
    }

    public static final Parcelable.Creator<ProvinceDto> CREATOR = new Parcelable.Creator<ProvinceDto>() {
        public ProvinceDto createFromParcel(Parcel source) {
            return new ProvinceDto(source);
        }

        public ProvinceDto[] newArray(int size) {
            return new ProvinceDto[size];
        }
    };
}
