/*
 * Scans the log cache directory on the IntentService worker thread and collects every file whose
 * name contains ".gz" into LogFileInfo records. It hands them to FileUploadUtils in one batch. The
 * upload listener closes over that same list: on success it deletes each listed file by the
 * absolute path stored in its extra field, and on failure it only logs, so the files stay for a
 * later scan. Each intent rescans the directory from scratch, and nothing carries over between
 * runs.
 */
package com.ixmetia.car.CmAnalysis.service;

import android.app.IntentService;
import android.content.Intent;

import com.ixmetia.car.CmAnalysis.eventBury.Config;
import com.ixmetia.car.CmAnalysis.eventBury.FileUtils;
import com.ixmetia.car.CmAnalysis.eventBury.LogFileInfo;
import com.ixmetia.car.CmAnalysis.eventBury.LogUtil;
import com.ixmetia.car.finance.bean.UploadPath;
import com.ixmetia.car.finance.utils.FileUploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 本地扫描后台服务.<br>
 */
public class CmLocalService extends IntentService {
	public CmLocalService(String name) {
		super(name);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// IntentService queues the intent from its onStart, so this super call must stay or
		// onHandleIntent would never run.
		super.onStart(intent, startId);
		LogUtil.verbose("cmLocal", "start");
	}

	/**
	 * Android creates services through a public no-argument constructor, and this is the one the
	 * system uses.
	 */
	public CmLocalService() {
		super("CmLocalService");
		LogUtil.verbose("local", "localService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.verbose("cm", System.currentTimeMillis() + "");
		File file = new File(Config.CACHE_DIR);
		// listFiles returns null when the directory is missing or is not a directory, and then
		// nothing is uploaded.
		File files[] = file.listFiles();
		if (null != files) {
			// Each scan has its own list; after a successful upload, the paths it holds are the
			// files that get deleted.
			final List<LogFileInfo> fileInfoList = new ArrayList<>();
			for (int i = 0; i < files.length; i++) {
				// This is contains, not endsWith, so a name such as x.gz.tmp also matches.
				if (files[i].getName().contains(".gz")) {
					LogFileInfo fileInfo = new LogFileInfo();
					fileInfo.setFileName(files[i].getName());
					fileInfo.setCreateTime("");
					fileInfo.setFileSize(FileUtils.getFileSize(files[i]) + "");
					fileInfo.setExtra(files[i].getAbsolutePath() + "");
					LogUtil.verbose("fileInfo", fileInfo.toString() + "");
					fileInfoList.add(fileInfo);
				}

			}
			// The upload still runs when no file matched, with an empty list; the copy compiles
			// only because LogFileInfo is an UploadPath.
			FileUploadUtils.getInstance().upload(this, new ArrayList<UploadPath>(fileInfoList), new FileUploadUtils.UploadListener() {
				@Override
				public void UploadSuccess() {
					for (int i = 0; i < fileInfoList.size(); i++) {
						FileUtils.deleteFile(new File(fileInfoList.get(i).getExtra()));
					}
				}

				@Override
				public void UploadFail(String msg) {
					LogUtil.verbose("msg", msg);
				}
			});
		}
	}
}
