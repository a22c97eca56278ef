/*
 * Appends custom event strings from broadcasts to a .txt log in the cache directory and moves full
 * logs aside under .txt.gz names. checkLogFile picks the target: a new file when none exists, the
 * single existing one, or, when there are several, it moves them all aside and retries. writeLog
 * appends the event, then once the file passes 1 MB it moves the file aside and starts
 * CmLocalService as a wakeful service.
 */
package com.ixmetia.car.CmAnalysis.eventBury;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ixmetia.car.CmAnalysis.service.CmLocalService;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalReceiver extends WakefulBroadcastReceiver {
    private LogFileFilter fileManager;

    private SharedPreferences sharedPreferences;

    public LocalReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.verbose("localReceiver", "ss");
        // Any other action is ignored, and the event text comes from the customEvent extra.
        if (intent.getAction().equals("com.ixmetia.logrevicer")) {
            final String logEvent = intent.getStringExtra("customEvent");
            LogUtil.verbose(context.getClass().getSimpleName(), "logEvent");
            checkLogFile(context, logEvent);
        }

    }

    private void checkLogFile(Context context, String event) {


        List<File> logCatch = new ArrayList<File>();
        File filepath = new File(Config.CACHE_DIR);
        File[] files = filepath.listFiles();
        if (files == null) {
            files = new File[0];
        }
        List<File> mFile = new ArrayList<File>();

        for (int i = 0; i < files.length; i++) {
            // Only names ending in .txt count, so files already renamed to .txt.gz are skipped.
            boolean re = files[i].getName().endsWith(".txt");
            if (re) {
                mFile.add(files[i]);
            }

        }
        if (mFile.size() == 0) {
            String logname = DeviceUtils.getUuid(context) + System.currentTimeMillis() + ".txt";
            writeLog(context, logname, event);

        } else if (mFile.size() == 1) {
            writeLog(context, mFile.get(0).getName(), event);

        } else {
            // more than one plain log: move them all aside, then start over
            for (int i = 0; i < mFile.size(); i++) {
                // If any move fails, the method returns and this event is not written; otherwise
                // the recursive call finds no .txt file and starts a new one.
                if (!FileMover.moveFile(mFile.get(i), Config.CACHE_DIR + "/" + getLogName(DeviceUtils.getUuid(context)))) {
                    return;
                }
            }
            checkLogFile(context, event);

        }


    }

    private void writeLog(Context context, String path, String event) {
        File filepath1 = new File(Config.CACHE_DIR);
        LogUtil.verbose("filePath", Config.CACHE_DIR + "");
        if (!filepath1.exists()) {
            LogUtil.verbose("filepath", "false");
            filepath1.mkdirs();
        }
        File filepath = new File(Config.CACHE_DIR, path);
        if (!filepath.exists()) {
            try {
                filepath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtils.appendToFile(Config.CACHE_DIR + "/" + path, event, true);
        double mb = FileUtils.getFileSizeMb(filepath);
        // The log rolls over on the first append that takes it past 1 MB, and the event is already
        // inside the moved file; the next event then starts a new .txt log.
        if (mb > 1) {
            FileMover.moveFile(filepath, Config.CACHE_DIR + "/" + getLogName(""));
            startWakefulService(context, new Intent(context, CmLocalService.class));
        }
    }

    /**
     * Example: uid abc at 12345 ms gives abc12345.txt.gz.
     */
    private String getLogName(String uid) {
        return uid + System.currentTimeMillis() + ".txt" + ".gz";
    }
}
