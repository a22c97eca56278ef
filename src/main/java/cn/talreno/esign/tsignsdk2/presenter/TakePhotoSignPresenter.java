package cn.talreno.esign.tsignsdk2.presenter;

import android.util.Base64;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.FileUtil;
import cn.talreno.esign.tsignsdk2.view.iview.ITakePhotoSignView;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.TSignNetwork;
import cn.talreno.network.api.AddFileSealTask;
import cn.talreno.network.enums.EnumHandSignColor;

import org.json.JSONObject;

/**
 * Makes a seal from the signature image of the take-photo signing screen: the image goes to the
 * server for the account, in the pen colour; the seal data or the error comes back to the view.
 */
public class TakePhotoSignPresenter {
    private final ITakePhotoSignView view;

    public TakePhotoSignPresenter(ITakePhotoSignView view) {
        this.view = view;
    }

    public void createSeal(String tag, String picPath, String location, String filePath, String accountId, EnumHandSignColor color) {
        byte[] image = FileUtil.readFileBytes(picPath);
        String base64 = image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP);
        TSignNetwork.addFileSeal(accountId, base64, color.value(), new TSealNetworkListener() {
            @Override
            public void onComplete(JSONObject result) {
                view.onSignedData(result.optString(AddFileSealTask.SEAL_DATA));
            }

            @Override
            public void onError(JSONObject error) {
                view.onJsonResult(error);
            }

            @Override
            public void onCancel(JSONObject result) {
                view.onJsonResult(result);
            }
        });
    }
}
