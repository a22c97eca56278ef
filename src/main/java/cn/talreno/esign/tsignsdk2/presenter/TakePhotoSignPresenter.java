package cn.talreno.esign.tsignsdk2.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.FileUtil;
import cn.talreno.esign.tsignsdk2.view.iview.ITakePhotoSignView;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.TSignNetwork;
import cn.talreno.network.api.AddFileSealTask;
import cn.talreno.network.enums.EnumHandSignColor;

import org.json.JSONObject;

/**
 * Makes a seal from the signature image of the take-photo signing screen and the self photo
 * (SignParams.selfPhotoPath) beside it at the location given: the image goes to the server for the
 * account, in the pen colour; the seal data or the error comes back to the view.
 */
public class TakePhotoSignPresenter {
    private final ITakePhotoSignView view;

    public TakePhotoSignPresenter(ITakePhotoSignView view) {
        this.view = view;
    }

    public void createSeal(String tag, String picPath, String location, String filePath, String accountId, EnumHandSignColor color) {
        byte[] image = withPhoto(picPath, TESealSdk.getInstance().getSignParams().selfPhotoPath, location);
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

    /** The signature with the photo at its left, right, top or bottom (JPEG); the signature alone without a photo. */
    private static byte[] withPhoto(String signPath, String photoPath, String location) {
        Bitmap sign = BitmapFactory.decodeFile(signPath);
        Bitmap photo = photoPath == null ? null : BitmapFactory.decodeFile(photoPath);
        if (sign == null || photo == null) {
            return FileUtil.readFileBytes(signPath);
        }
        boolean beside = "left".equals(location) || "right".equals(location);
        Bitmap seal = Bitmap.createBitmap(beside ? sign.getWidth() + photo.getWidth() : Math.max(sign.getWidth(), photo.getWidth()),
                beside ? Math.max(sign.getHeight(), photo.getHeight()) : sign.getHeight() + photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(seal);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(photo, "right".equals(location) ? sign.getWidth() : 0, "bottom".equals(location) ? sign.getHeight() : 0, null);
        canvas.drawBitmap(sign, "left".equals(location) ? photo.getWidth() : 0, "top".equals(location) ? photo.getHeight() : 0, null);
        return BitmapUtil.toJpegBytes(seal);
    }
}
