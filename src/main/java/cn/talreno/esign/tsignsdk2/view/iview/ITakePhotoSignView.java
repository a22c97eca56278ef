package cn.talreno.esign.tsignsdk2.view.iview;

import org.json.JSONObject;

/** The take-photo signing screen as its presenter sees it: the seal made, or the error reply. */
public interface ITakePhotoSignView {
    void onJsonResult(JSONObject jsonObject);

    void onSignedData(String sealData);
}
