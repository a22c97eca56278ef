package cn.talreno.esign.tsignsdk2;

import android.os.Environment;

import java.io.File;

/** Where the SDK keeps its pictures: the signatures, their scaled copies and the self photos. */
public class StorageFiles {

    /** The SDK's picture folder of the app. */
    public static String getPicDir() {
        File dir = new File(TESealSdk.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tsign");
        dir.mkdirs();
        return dir.getPath();
    }

    /** A new JPEG file in the picture folder. */
    public static File createPicFile() {
        return new File(getPicDir(), "IMG_" + System.nanoTime() + ".jpg");
    }

    /** An album under the app's pictures. */
    public static File getPicturesDir(String album) {
        File dir = new File(TESealSdk.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        return dir;
    }
}
