package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.BrandJson;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.CarBrandList;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.UserUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The brand list with its model groups (funcNo 1107). The reply data holds "code" (version of the
 * list) and "list" (BrandInfo items); "list" is left out when the list still has the version the
 * caller sent.
 */
public class CarBrandRequest {

	/**
	 * Refreshes the cached brand list (UserUtils.getBrandJson) when the server has a newer one than
	 * brandCode, and keeps the new version under "brandCode". okWhat tells that the cache is current.
	 */
	public static void send(final Context context, final int okWhat, int failWhat, final Handler handler,
			RequestQueue queue, String brandCode) {
		String url = ApiUrls.buildApiUrl(1107) + "&code=" + (brandCode == null ? "" : brandCode);
		OldApiGet.get(queue, url, "CAR_BRAND_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				JSONObject result = response.getJSONObject("data");
				List<BrandInfo> brands = readBrands(result);
				if (brands != null && brands.size() > 0) {
					BrandJson brandJson = new BrandJson();
					brandJson.setData(brands);
					saveBrandJson(context, brandJson);
					SharedPrefs.put(context, "brandCode", result.optString("code"));
				}
				OldApiGet.send(handler, okWhat, new Bundle());
			}
		});
	}

	public static void request(Context context, int okWhat, int failWhat, Handler handler,
			RequestQueue queue, String brandCode) {
		send(context, okWhat, failWhat, handler, queue, brandCode);
	}

	/**
	 * The whole brand list, posted as CarBrandList under "AllCarBrandList".
	 */
	public static void requestBrandList(Context context, final int okWhat, int failWhat,
			final Handler handler, RequestQueue queue) {
		String url = ApiUrls.buildApiUrl(1107) + "&code=";
		OldApiGet.get(queue, url, "CAR_BRAND_LIST_REQ", handler, failWhat, new OldApiGet.Reply() {
			@Override
			public void onData(JSONObject response) throws Exception {
				List<BrandInfo> brands = readBrands(response.getJSONObject("data"));
				ArrayList<CarBrand> carBrands = new ArrayList<CarBrand>();
				if (brands != null) {
					for (BrandInfo brand : brands) {
						CarBrand carBrand = new CarBrand();
						carBrand.brand_id = brand.brand;
						carBrand.name = brand.brand_name;
						carBrand.brand_py = brand.brand_py;
						carBrands.add(carBrand);
					}
				}
				CarBrandList brandList = new CarBrandList();
				brandList.setCarBrandList(carBrands);
				Bundle data = new Bundle();
				data.putSerializable("AllCarBrandList", brandList);
				OldApiGet.send(handler, okWhat, data);
			}
		});
	}

	private static List<BrandInfo> readBrands(JSONObject result) throws Exception {
		if (!result.has("list")) {
			return null;
		}
		return new Gson().fromJson(result.getJSONArray("list").toString(),
				new TypeToken<List<BrandInfo>>() {
				}.getType());
	}

	/** Written where UserUtils.getBrandJson reads it (cacheDir/ACache/BRAND_JSON_FILE). */
	private static void saveBrandJson(Context context, BrandJson brandJson) throws Exception {
		File file = new File(new File(context.getCacheDir(), "ACache"), UserUtils.BRAND_JSON_FILE);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(new Gson().toJson(brandJson).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
