/*
 * Base for objects built from JSON text. fromJson parses the string into a Gson JsonObject and
 * hands it to the subclass's transJson; any failure comes back as null instead of an exception.
 */
package com.ixmetia.car.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public abstract class BaseDTO implements Serializable {

	public BaseDTO fromJson(String json) {
		BaseDTO dto;
		// Null or empty input returns null without any parsing.
		if (TextUtils.isEmpty(json)) {
			dto = null;
		} else {
			try {
				JsonParser parser = new JsonParser();
				JsonElement element = parser.parse(json);
				// A top-level value that is not an object, such as an array, makes getAsJsonObject
				// throw. The catch below turns that into null.
				JsonObject object = element.getAsJsonObject();
				if(object.isJsonNull())
				{
					 dto= null;
				}
				else
				{
					dto = transJson(object);
				}
			} catch (Exception e) {
				dto = null;
			}
		}
		return dto;
	}

	/**
	 * 转化json为对象
	 * 
	 * @param json
	 *            目标对象
	 * @return 对象
	 */
	public abstract BaseDTO transJson(JsonObject json);

}
