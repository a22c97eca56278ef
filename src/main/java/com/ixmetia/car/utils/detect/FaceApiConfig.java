package com.ixmetia.car.utils.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.Toast;

import com.megvii.idcardquality.IDCardQualityResult.IDCardFailedType;
import com.megvii.idcardquality.bean.IDCardAttr.IDCardSide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Helpers around the Face++ (Megvii) ID-card and liveness SDKs: model loading, camera preview size,
 * failure texts, image bytes and files, ID number check and the hint toast.
 */
public class FaceApiConfig {

    /** Model files of the SDKs, read from the app's assets. */
    private static final String IDCARD_MODEL_ASSET = "idcardmodel";
    private static final String LIVENESS_MODEL_ASSET = "livenessmodel";

    /** Weights and check characters of the 18-digit resident ID number (GB 11643). */
    private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String ID_CHECK_CODES = "10X98765432";

    /** The hint toast, reused so a new hint replaces the one still showing. */
    private static Toast toast;

    private FaceApiConfig() {
    }

    /** Model of the ID-card quality SDK; null when the app carries none. */
    public static byte[] loadModel(Context context) {
        return readAsset(context, IDCARD_MODEL_ASSET);
    }

    /** Model of the liveness SDK; null when the app carries none. */
    public static byte[] loadLivenessModel(Context context) {
        return readAsset(context, LIVENESS_MODEL_ASSET);
    }

    private static byte[] readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The supported preview size whose aspect ratio is closest to the screen's (both taken long side
     * over short side); among equal ratios the one nearest the screen's long side.
     */
    public static Camera.Size getBestPreviewSize(Camera.Parameters parameters, int screenWidth, int screenHeight) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int screenLong = Math.max(screenWidth, screenHeight);
        int screenShort = Math.min(screenWidth, screenHeight);
        float screenRatio = screenShort == 0 ? 0 : screenLong / (float) screenShort;
        Camera.Size best = parameters.getPreviewSize();
        if (sizes == null) {
            return best;
        }
        float bestRatioDiff = Float.MAX_VALUE;
        int bestLongDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int sizeLong = Math.max(size.width, size.height);
            int sizeShort = Math.min(size.width, size.height);
            if (sizeShort == 0) {
                continue;
            }
            float ratioDiff = Math.abs(sizeLong / (float) sizeShort - screenRatio);
            int longDiff = Math.abs(sizeLong - screenLong);
            if (ratioDiff < bestRatioDiff - 0.001f
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.001f && longDiff < bestLongDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestLongDiff = longDiff;
            }
        }
        return best;
    }

    /** Hint for a frame the ID-card check did not accept. */
    public static String getFailedMessage(IDCardFailedType failedType, IDCardSide side) {
        String sideName = side == IDCardSide.IDCARD_SIDE_FRONT ? "正面" : "背面";
        if (failedType == null) {
            return "请将身份证" + sideName + "放入框内";
        }
        switch (failedType) {
            case QUALITY_ENGINE_UNAVAILABLE:
                return "身份证识别暂不可用，请稍后再试";
            default:
                return "请将身份证" + sideName + "放入框内";
        }
    }

    /** JPEG bytes (quality 80) of the bitmap; null for no bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Writes the bitmap as a JPEG file under the app's files folder ("faceplus/<time>.jpg") and
     * returns its path; null when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "faceplus");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** An 18-character resident ID number whose last character matches its check code. */
    public static boolean isIdCardValid(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        String id = idNumber.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void showToastRes(Context context, int msgResId) {
        showToast(context, context.getString(msgResId));
    }

    /** Hides the hint toast and lets it go; called when the scanning screen closes. */
    public static void releaseResources(Context context) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
