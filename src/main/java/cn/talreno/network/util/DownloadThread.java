package cn.talreno.network.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.util.common.HttpStreamClient;
import cn.talreno.network.util.common.TextFileWriter;

import java.io.File;
import java.io.InputStream;

/**
 * Downloads url into localPath, then tells owner MSG_DOWNLOAD_DONE with "image_file" = the path
 * ("" when the download failed).
 */
public class DownloadThread extends Thread {
	private final Handler owner;
	private final String url;
	private final String localPath;
	private final int timeoutSec;

	public DownloadThread(Handler owner, String url, String localPath, int timeoutSec) {
		this.owner = owner;
		this.url = url;
		this.localPath = localPath;
		this.timeoutSec = timeoutSec;
	}

	@Override
	public void run() {
		String path = "";
		try {
			InputStream in = HttpStreamClient.openStream(url, timeoutSec * 1000);
			if (TextFileWriter.writeFile(localPath, in) && new File(localPath).length() > 0) {
				path = localPath;
			}
		} catch (Exception e) {
			AppLogger.logErrorWithThrowable("DownloadThread", url, e);
		}
		Message msg = owner.obtainMessage(ResponseHandler.MSG_DOWNLOAD_DONE);
		Bundle data = new Bundle();
		data.putString("image_file", path);
		msg.setData(data);
		owner.sendMessage(msg);
	}
}
