/*
 * Base for DTOs that build themselves from JSON text. fromJson parses the string with Gson and
 * hands the root object to the subclass's transJson, returning null on empty input or on any
 * exception.
 */
package com.ixmetia.car.model.dto;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public abstract class BaseDTO implements Serializable {

    public BaseDTO fromJson(String json) {
        BaseDTO info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonObject root = new JsonParser().parse(json).getAsJsonObject();
                if (!root.isJsonNull()) {
                    info = transJson(root);
                }
            } catch (Exception e) {

            }
        }
        return info;
    }

    public abstract BaseDTO transJson(JsonObject jsonObject);
}
