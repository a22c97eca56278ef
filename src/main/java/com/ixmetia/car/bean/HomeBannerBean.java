package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home advertising (type 9): the banner above the carousel and the operating entries.
 */
public class HomeBannerBean implements Serializable {

	private List<BannerBean> banner;
	private List<BannerBean> operate;

	public List<BannerBean> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerBean> banner) {
		this.banner = banner;
	}

	public List<BannerBean> getOperate() {
		return operate;
	}

	public void setOperate(List<BannerBean> operate) {
		this.operate = operate;
	}
}
