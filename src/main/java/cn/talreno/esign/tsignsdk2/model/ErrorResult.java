package cn.talreno.esign.tsignsdk2.model;

import org.json.JSONObject;

/** An error reply: its message, and the reply itself. */
public class ErrorResult {
    public final JSONObject json;
    public String msg;
    public int errCode;

    public ErrorResult(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        this.msg = this.json.optString("msg", "操作失败");
        this.errCode = this.json.optInt("errCode", -1);
    }
}
