package com.ixmetia.car.utils;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.ixvovia.model.ProvinceDto;

import java.util.List;

/**
 * Holds the province/city list and the hot cities loaded in this run, and finds the city of a
 * location in that list.
 */
public class CityLocator {

    private static final CityLocator instance = new CityLocator();

    private List<ProvinceDto> provinces;
    private List<CityBean> cities;

    private CityLocator() {
    }

    public static CityLocator getInstance() {
        return instance;
    }

    public List<ProvinceDto> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceDto> provinces) {
        this.provinces = provinces;
    }

    /** Hot cities. */
    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    /** A GPS, network or cached fix that names a city. */
    public boolean isLocationValid(BDLocation location) {
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return false;
        }
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeCacheLocation;
    }

    /**
     * The city of the province list whose name matches the located city ("杭州市" matches
     * "杭州"), null when there is no list, no valid location or no match.
     */
    public CityBean matchCity(BDLocation location) {
        if (provinces == null || !isLocationValid(location)) {
            return null;
        }
        String city = trim(location.getCity());
        String province = trim(location.getProvince());
        CityBean found = null;
        for (ProvinceDto p : provinces) {
            if (p == null || p.citys == null) {
                continue;
            }
            for (ProvinceDto.CityDto c : p.citys) {
                if (c != null && c.city_name != null && city.equals(trim(c.city_name))) {
                    CityBean bean = new CityBean();
                    bean.id = c.city_id;
                    bean.name = c.city_name;
                    // A city name may exist in two provinces: the located province decides.
                    if (province.length() == 0 || province.equals(trim(p.pro_name))) {
                        return bean;
                    }
                    if (found == null) {
                        found = bean;
                    }
                }
            }
        }
        return found;
    }

    private static String trim(String name) {
        if (name == null) {
            return "";
        }
        name = name.trim();
        if (name.endsWith("市") || name.endsWith("省")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }
}
