/*
 * Request with no parameters of its own that supplies the brands path, the pub_lib.car_attribute
 * package and the brand-list class name.
 */
package com.ixmetia.ixvovia.request;

import com.ixmetia.chemaosdk.fapi.BaseRequest;

public class BrandRequest extends BaseRequest
{
	@Override
	public String getPath()
	{
		return "brands";
	}

	@Override
	public String getPkgName()
	{
		return "pub_lib.car_attribute";
	}

	@Override
	public String getClsName()
	{
		return "CAR_CATEGORY_BRAND_LIST";
	}
}
