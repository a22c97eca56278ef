/*
 * Request with no parameters of its own that supplies the list path, the pub_lib.car_attribute
 * package and the hot-brand class name.
 */
package com.ixmetia.ixvovia.request;

import com.ixmetia.chemaosdk.fapi.BaseRequest;

public class HotBrandRequest extends BaseRequest
{
	@Override
	public String getPath()
	{
		return "list";
	}

	@Override
	public String getPkgName()
	{
		return "pub_lib.car_attribute";
	}

	@Override
	public String getClsName()
	{
		return "HOT_BRAND";
	}
}
