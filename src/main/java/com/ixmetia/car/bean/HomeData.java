/*
 * Groups four public fields: the poster and mainEntrance lists, a shortcut ExpressData and a hot
 * HomeDataHot. MainEntrance is a nested serializable item of four strings.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable{
    private static final long serialVersionUID = 7642216064792119357L;
    
    public List<HomeDataPoster> poster;
    public List<MainEntrance> mainEntrance;
    public ExpressData shortcut;
    public HomeDataHot hot;

    /**
     * Static, so it can be created and serialized without an enclosing HomeData instance.
     */
    public static class MainEntrance implements Serializable{
        private static final long serialVersionUID = 6983314632849376353L;
        
        public String imageUrl;
        public String title;
        public String linkUrl;
        public String key;
    }
}
