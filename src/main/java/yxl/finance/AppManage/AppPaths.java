package yxl.finance.AppManage;

import android.os.Environment;

/**
 * Folders of the finance screens.
 */
public class AppPaths {

    /**
     * Folder on external storage where finance images are kept.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CMFinance/";
}
