package com.android.volley.extra;

import com.android.volley.VolleyError;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>The response data for Volley. This definition a business response model. All messages contain three fields:</P>
 * <p><b>isSuccess</b></p>
 * <p><b>retval</b> or <b>errorCode</b> and <b>message</b></p>
 * <p> {"isSuccess":true, retval:{...}} </br>
 *  {"isSuccess":false, "errorCode":66, "message":"go to hell"} </p>
 * 
 */
public class VolleyResponse {

    private boolean isEmpty;
    private boolean isSuccess;
    private boolean isError;
    private boolean isBackgroundRequest;
    private String rawData;
    private int requestID;
    private int requestSequence;
    private int businessCode;
    private String businessMessage;
    private Object businessData;
    private String businessTime;
    private VolleyError errorObject;

    protected VolleyResponse(String rawData, VolleyRequest request) {
        isBackgroundRequest = request.isBackgroundMode();
        requestSequence = request.getSequence();
        requestID = request.getID();
        parse(rawData);
    }

    /**
     * For transport errors no body is parsed. rawData stays null, isSuccess false and the business
     * code 0.
     */
    protected VolleyResponse(VolleyError error, VolleyRequest request) {
        isBackgroundRequest = request.isBackgroundMode();
        requestSequence = request.getSequence();
        requestID = request.getID();
        isError = true;
        errorObject = error;
    }

    private void parse(String rawData) {
        this.rawData = rawData;
        // A missing or mistyped required field throws JSONException, so the body counts as
        // unparseable.
        try {
            JSONObject json = JSONObjectInstrumentation.init(rawData);
            boolean judge = json.getBoolean("isSuccess");
            if (judge) {
                // On success "retval" is required but may be any JSON type. The typed getters
                // below sort it out.
                businessData = json.get("retval");
            } else {
                // On failure both "errorCode" and "message" are required.
                businessCode = json.getInt("errorCode");
                businessMessage = json.getString("message");
            }
            if (json.has("time")) {
                businessTime = json.optString("time");
            }
            // Set last, so a body that fails partway never reports success.
            isSuccess = judge;
        } catch (JSONException e) {
            // An unparseable or incomplete body gets code 500 and "internal error". isError()
            // stays false, since it only marks transport errors.
            isEmpty = true;
            businessCode = 500;
            businessMessage = "internal error";
        }
    }

    /**
     * Is a background task.
     */
    public boolean isBackgroundRequest() {
        return isBackgroundRequest;
    }

    /**
     * Get the request message sequence.
     */
    public int getRequestSequence() {
        return requestSequence;
    }

    /**
     * Get request ID.<p>
     *
     * @return the unique ID of the request.
     */
    public int getRequestID() {
        return requestID;
    }

    /**
     * The response original content.
     */
    public String getRawData() {
        return rawData;
    }

    /**
     * The response content could not be parsed.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * The response is a error.
     */
    public boolean isError() {
        return isError;
    }
    
    /**
     * The response content is to estimate the success of a symbol.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The error that caused this response.
     */
    public VolleyError getErrorObject() {
        return errorObject;
    }

    /**
     * Return the business response code.
     */
    public int getBusinessCode() {
        return businessCode;
    }
    
    /**
     * Return the business response message.
     */
    public String getBusinessMessage() {
        return businessMessage;
    }

    /**
     * Return the business response time.
     */
    public String getBusinessTime() {
        return businessTime;
    }

    /**
     * Return the business response data. If it <i>retval</i> is object, a {@link JSONObject} returns,
     * otherwise null.
     * 
     * @return a json data.
     */
    public JSONObject getBusinessData() {
        // Also null when "retval" is an array, a primitive, or the response was an error.
        if (businessData instanceof JSONObject)
            return (JSONObject) businessData;
        return null;
    }

    /**
     * Return the business response data. If it <i>retval</i> is array, a {@link JSONArray} returns,
     * otherwise null.
     * 
     * @return  a json array.
     */
    public JSONArray getBusinessArrayData() {
        if (businessData instanceof JSONArray)
            return (JSONArray) businessData;
        return null;
    }

}
