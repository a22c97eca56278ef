/*
 * Static helpers for the legacy android.hardware.Camera API. They convert between display
 * rotation, sensor orientation and picture rotation, and they pick a preview size whose aspect
 * ratio matches and whose height is closest to a target. They also rescale FrameLayout parameters
 * to a content size and choose a preview fps range. getOptimalPreviewSize wraps
 * findPreviewSizeIndex, and fitLayoutWithin falls back to fitLayoutToAspect.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.FrameLayout;

import java.util.List;
import cn.talreno.network.util.AppLogger;

public class CameraUtil {
    private static final String TAG = "CameraUtil";
    /**
     * Both values use the API's fps-times-1000 units, so MIN_FPS is 30 fps; DEFAULT_FPS is only
     * the starting value that chooseFpsRange lowers.
     */
    private static final int DEFAULT_FPS = 400000;
    private static final int MIN_FPS = 30000;


    public static int getCameraOrientation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        return cameraInfo.orientation;
    }

    /**
     * For the front camera the sum is negated modulo 360: with orientation 270 and degrees 90,
     * (270+90)%360=0 and then (360-0)%360=0. For the back camera with orientation 90 and degrees
     * 0, the result is 90.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Maps the Surface rotation constant to degrees; any other value leaves 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * The first pass keeps only sizes whose x/y ratio is within 0.01 of aspect and picks the one
     * whose y is closest to the screen's shorter side. For example, with a 1080x1920 screen and
     * aspect 16/9, 1920x1080 (diff 0) beats 1280x720 (diff 360). Ties keep the earlier index, and
     * -1 comes back only for a null or empty array.
     */
    public static int findPreviewSizeIndex(Activity activity, Point[] previewSizes, double aspect) {
        if (previewSizes == null) {
            return -1;
        }

        int index = -1;
        double minDiff = Double.MAX_VALUE;
        Point size = DisplayUtil.getScreenSize(activity);
        int target = Math.min(size.x, size.y);
        for (int i = 0; i < previewSizes.length; ++i) {
            Point previewSize = previewSizes[i];
            if (Math.abs((double) previewSize.x / (double) previewSize.y - aspect) > 0.01)
                continue;
            //Smallest difference
            if (Math.abs(previewSize.y - target) < minDiff) {
                index = i;
                minDiff = Math.abs(previewSize.y - target);
            }
        }
        //Can not find match
        if (index == -1) {
            AppLogger.logWarning(TAG, "No preview size match the aspect ratio");
            //Just match minimum difference
            minDiff = Double.MAX_VALUE;
            for (int i = 0; i < previewSizes.length; ++i) {
                Point previewSize = previewSizes[i];
                if (Math.abs(previewSize.y - target) < minDiff) {
                    index = i;
                    minDiff = Math.abs(previewSize.y - target);
                }
            }
        }
        return index;
    }

    /**
     * Points are built in list order, so the returned index maps straight back into sizes; the
     * result is null only when the list is empty.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double ratio) {
        Point[] sizePt = new Point[sizes.size()];
        int i = 0;
        for (Camera.Size size : sizes) {
            sizePt[i] = new Point(size.width, size.height);
            ++i;
        }

        int index = findPreviewSizeIndex(activity, sizePt, ratio);
        return index == -1 ? null : sizes.get(index);
    }

    /**
     * Works like findPreviewSizeIndex but targets the given height and uses a looser 0.1 ratio
     * tolerance, then falls back to the closest height when nothing matches.
     */
    public static Camera.Size getClosestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size result = null;
        double ratio = (double) width / height;
        double minDiff = Double.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            double ratio2 = (double) size.width / size.height;
            if (Math.abs(ratio2 - ratio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - height) < minDiff) {
                result = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        if (result == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    result = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return result;
    }

    /**
     * Dividing by the larger of the two ratios keeps width:height and makes the result fill the
     * current box along one side, growing or shrinking as needed. For example, a 1080x1920 layout
     * with 1280x720 content gives sw≈1.185 and sh=0.375, so the layout becomes 1080x607.
     */
    public static void fitLayoutToAspect(FrameLayout.LayoutParams layout, int width, int height) {
        if (layout == null || layout.height <= 0 || layout.width <= 0)
            return;
        if (width != layout.width || height != layout.height) {
            double sw = (double) width / (double) layout.width;
            double sh = (double) height / (double) layout.height;
            double scale = sw > sh ? sw : sh;
            layout.width = (int) ((double) width / scale);
            layout.height = (int) ((double) height / scale);
        }
    }

    /**
     * Content smaller than the layout in both dimensions keeps its own size unless minify is set;
     * every other case, including small content with minify set, is scaled to fit by
     * fitLayoutToAspect.
     */
    public static void fitLayoutWithin(FrameLayout.LayoutParams layout, int width, int height, boolean minify) {
        if (layout == null || layout.height <= 0 || layout.width <= 0)
            return;
        if (width < layout.width && height < layout.height && !minify) {
            layout.width = width;
            layout.height = height;
        } else {
            fitLayoutToAspect(layout, width, height);
        }
    }

    public static boolean hasCamera(Context ctx) {
        return ctx != null && ctx.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Pass one finds the lowest minimum among ranges that contain 30 fps, and pass two takes the
     * highest maximum among ranges with that minimum. For example,
     * {[15000,30000],[24000,30000],[15000,60000]} yields [15000,60000]. If no range contains
     * 30000, selectedMin stays 400000 and the result is null unless some range starts exactly
     * there.
     */
    public static int[] chooseFpsRange(Camera.Parameters params) {
        int selectedMin = DEFAULT_FPS;

        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges.size() == 0) {
            AppLogger.logError(TAG, "No suppoted frame rates returned!");
            return null;
        }

        for (int[] range : ranges) {
            if (range[1] >= MIN_FPS && range[0] <= MIN_FPS && range[0] < selectedMin) {
                selectedMin = range[0];
            }
        }

        int maxGot = 0;
        int troi = -1;
        for (int i = 0; i < ranges.size(); ++i) {
            int[] range = ranges.get(i);
            int min = range[0];
            int max = range[1];
            if (min == selectedMin && maxGot < max) {
                maxGot = max;
                troi = i;
            }
        }

        if (troi >= 0) {
            return ranges.get(troi);
        } else {
            AppLogger.logError(TAG, "Can't find an appropiate frame rate range!");
            return null;
        }
    }

    /**
     * A displayOrientation of -1 yields 0. Otherwise, for a back camera with orientation 90 and
     * display 90 the result is (90+90)%360=180; the front camera subtracts instead.
     */
    public static int getPictureRotation(int cameraId, int displayOrientation) {
        int result = 0;
        if (displayOrientation == -1) {
            return result;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Extra 360 to make sure the result is positive
            result = (cameraInfo.orientation - displayOrientation + 360) % 360;
        } else {
            result = (cameraInfo.orientation + displayOrientation) % 360;
        }
        return result;
    }

    /**
     * Takes the last entry of the supported list as it is ordered there, and returns an empty
     * array when the list is null or empty.
     */
    public static int[] getMaxFpsRange(Camera.Parameters params) {
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges != null && ranges.size() > 0)
            return ranges.get(ranges.size() - 1);

        return new int[0];
    }

    /** Reports that the camera could not be opened or shown. */
    public static void onOpenFailed() {
        AppLogger.logError(TAG, "camera open failed");
    }
}
