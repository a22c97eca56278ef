/*
 * Formats the seller shop section: ids, name, link, an HTML name label, announcement, address and
 * a joined service line. Everything is filled only when user_b exists with a non-empty name, which
 * isGoodModel also checks.
 */
package com.ixmetia.car.cardetail;

import android.text.TextUtils;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;

/**
 * 店铺viewmodel
 */
public class ShopViewModel extends BaseViewModel {
    public String shopId;
    public String shopName;
    public String shopUrl;
    public String shopNameLabel;
    public String shopAnnouncement;//店铺公告
    public String shopAddress;
    public String shopServiceText;//服务

    public ShopViewModel(CarDetail model) {
        if (hasUserInfo(model)) {
            shopId = model.user_b.id;
            shopName = model.user_b.name;
            shopUrl = model.user_b.shop_url;
            // Produces HTML markup placing a coloured glyph before the name, so it has to be
            // rendered as HTML rather than plain text.
            shopNameLabel = String.format("<font color=#c50000>&#xe713;</font> %s", model.user_b.name);
            if(!TextUtils.isEmpty(model.user_b.gonggao)){
                // shopAnnouncement stays null when gonggao is empty.
                shopAnnouncement = String.format("【店铺公告】%s", model.user_b.gonggao);
            }
            shopAddress = model.user_b.address;
            if (model.user_b.service != null&&model.user_b.service.size()>0) {
                StringBuilder tempSb = new StringBuilder();
                for (String s : model.user_b.service) {
                    // Each entry is followed by "、" and the trailing one is cut below; ["A","B"]
                    // becomes "A、B".
                    tempSb.append(s).append("、");
                }
                if(tempSb.length()>0){
                    shopServiceText = tempSb.substring(0, tempSb.length()-1);
                }
            }
        }
    }

    @Override
    public boolean isGoodModel(Object model) {
        return hasUserInfo((CarDetail) model);
    }

    public boolean hasUserInfo(CarDetail model) {
        return model.user_b != null && !TextUtils.isEmpty(model.user_b.name);
    }
}
