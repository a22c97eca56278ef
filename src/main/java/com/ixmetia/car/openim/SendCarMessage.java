/*
 * Carries a car card's image, price, title and message as a message body, and converts it to and
 * from a flat JSON object with those four keys. A card round-trips through pack and unpack only
 * when all four fields are non-null.
 */
package com.ixmetia.car.openim;

import com.alibaba.mobileim.conversation.YWMessageBody;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCarMessage extends YWMessageBody {

    private static final long serialVersionUID = 2777402512835256414L;

    public String image;

    public String price;

    public String title;

    public String message;

    public String pack() {
        JSONObject jo = new JSONObject();
        // A JSONException is printed and swallowed, so pack still returns the keys added before
        // the failure.
        try {
            jo.put("image", image);
            jo.put("price", price);
            jo.put("title", title);
            jo.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(jo);
    }

    public static SendCarMessage unpack(String jsonStr) {
        SendCarMessage sendCarMessage = new SendCarMessage();
        // Fields are read in order. If the JSON is bad or a key is missing, the exception stops
        // parsing, and the returned object keeps null for that field and every field after it.
        try {
            JSONObject jo = JSONObjectInstrumentation.init(jsonStr);
            sendCarMessage.image = jo.getString("image");
            sendCarMessage.price = jo.getString("price");
            sendCarMessage.title = jo.getString("title");
            sendCarMessage.message = jo.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCarMessage;
    }
}
