/*
 * Packs a reply to a tribe join validation from the tribe id, encoded manager and recommender ids,
 * validation code and result. Responses are not parsed.
 */
package com.alibaba.mobileim.channel.itf.packer;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinValidatePacker extends AbstractUidPacker {

    /**
     * Boxed, so a null tid is dropped from the JSON: put removes the key for a null value.
     */
    private Long tid;
    private String manager;
    private String recommender;
    private int result;
    private String validateCode;

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            // Both user ids go through the shared encoding, as member lists do.
            json.put("manager", encodeUserId(manager));
            json.put("recommender", encodeUserId(recommender));
            json.put("validatecode", validateCode);
            json.put("result", result);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int unpackData(String json) {

        // Ignores the response and always reports 0.
        return 0;
    }
}
