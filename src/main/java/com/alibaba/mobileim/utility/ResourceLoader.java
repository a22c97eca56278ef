/*
 * Resolves resource ids, strings and styleable arrays by name through ResourceHelper instead of
 * compile-time R fields. getStyleableArray reads the R$styleable class of ResourceHelper's package
 * by reflection and falls back to a resource lookup on any exception.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;

import com.alibaba.mobileim.ResourceHelper;

import java.lang.reflect.Field;

public class ResourceLoader {

	private static final String TAG = "ResourceLoader";

	public static int getResourceId(Context context, String type,
			String name) {
		// The context argument is not used; the lookup depends only on type and name.
		return ResourceHelper.getIdentifier(type, name);
	}

	public static int getResourceIdByType(String key, String name) {
		return ResourceHelper.getIdentifier(key, name);
	}

	public static String getStringResource(String key) {
		return ResourceHelper.getResources()
				.getString(
						ResourceHelper.getIdentifier(
								"string", key));
	}

	public static int getDrawableResource(String key) {
		return ResourceHelper.getIdentifier("drawable",
				key);
	}

	public static final int[] getStyleableArray(Context context, String key) {
		int[] result = null;
		try {
			Class<?> styleableClass = Class.forName(ResourceHelper.getPackageName()
					+ ".R$styleable");
			Field[] declaredClasses = styleableClass.getFields();
			for (Field field : declaredClasses) {
				// When no field has this name the result stays null, because only an exception
				// triggers the fallback.
				if (field.getName().equals(key)) {
					int[] properties = (int[]) field.get(null);
					result = properties;
					break;
				}
			}
		} catch (Exception e) {
			result = ResourceHelper.getResources().getIntArray(
					getResourceIdByType("styleable", key));
		}

		return result;
	}
}
