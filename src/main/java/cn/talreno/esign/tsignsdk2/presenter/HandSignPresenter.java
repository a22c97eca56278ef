package cn.talreno.esign.tsignsdk2.presenter;

import android.util.Base64;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.FileUtil;
import cn.talreno.esign.tsignsdk2.view.iview.IHandSignView;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.TSignNetwork;
import cn.talreno.network.api.AddFileSealTask;

import org.json.JSONObject;

/**
 * Makes a seal from a signature image: the image goes to the server for the account, in the pen
 * colour (colorMode 1 red, 2 blue, 3 black); the seal data or the error comes back to the view.
 */
public class HandSignPresenter {
    private final IHandSignView view;

    public HandSignPresenter(IHandSignView view) {
        this.view = view;
    }

    public void createSeal(String filePath, String picPath, String accountId, int colorMode) {
        String color = colorMode == 1 ? AddFileSealTask.RED : colorMode == 2 ? AddFileSealTask.BLUE : AddFileSealTask.BLACK;
        byte[] image = FileUtil.readFileBytes(picPath);
        String base64 = image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP);
        TSignNetwork.addFileSeal(accountId, base64, color, new SealReply(view));
    }

    /** The seal reply: "sealData" to onSignedData, an error to onJsonResult. */
    static class SealReply implements TSealNetworkListener {
        private final IHandSignView view;

        SealReply(IHandSignView view) {
            this.view = view;
        }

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
    }
}
