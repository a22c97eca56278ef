package cn.talreno.network.api;

import android.os.Bundle;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.AppLogger;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileTask extends ResponseHandler {
	private String tag = getClass().getSimpleName();

	/**
	 * This relative path is passed straight to NetRequestTask, instead of a URL from
	 * getAllUrlInfo().
	 */
	private static String UPLOAD_FILE_PATH = "/esign/rest/standard-sign!uploadFile";


	/**
	 * If the file is missing, nothing is posted and the listener is never called. A file name
	 * without a dot is sent whole, with an empty extension.
	 */
	public UploadFileTask(String filePath, String orderNum, TSealNetworkListener listener) {
		super(listener);
		Map<String, Object> param = new HashMap<>();
		param.put("file", filePath);
		param.put("orderNum",orderNum);
		File file = new File(filePath);
		if (file.exists()) {
			// For "Scan.PDF", "fileName" gets "scan" and "suffix" gets ".pdf".
			int dot = file.getName().lastIndexOf(".");
			if (dot < 0) {
				dot = file.getName().length();
			}
			String suffix = file.getName().substring(0, dot).toLowerCase();
			String fileName = file.getName().substring(Math.min(dot + 1, file.getName().length()),
					file.getName().length()).toLowerCase();
			param.put("fileName", suffix);
			param.put("suffix", "."+fileName);
			request = new NetRequestTask(this, UPLOAD_FILE_PATH,
					param, MSG_SIMPLE_REQUEST);
			postDelayed(request, 100);
		}

	}


	/**
	 * Runs the same existence check as above, but the sent name and suffix come from the
	 * arguments.
	 */
	public UploadFileTask(String filePath, String suffix,String fileName, String orderNum, TSealNetworkListener listener) {
		super(listener);
		Map<String, Object> param = new HashMap<>();
		param.put("file", filePath);
		param.put("orderNum",orderNum);
		File file = new File(filePath);
		if (file.exists()) {
			// A file name without a dot gives an empty old extension here.
			int dot = file.getName().lastIndexOf(".");
			if (dot < 0) {
				dot = file.getName().length();
			}
			String tmp = file.getName().substring(0, dot).toLowerCase();
			String oldSuffix = file.getName().substring(Math.min(dot + 1, file.getName().length()),
					file.getName().length()).toLowerCase();
			param.put("fileName", suffix);
			param.put("suffix", "."+fileName);
			request = new NetRequestTask(this, UPLOAD_FILE_PATH,
					param, MSG_SIMPLE_REQUEST);
			postDelayed(request, 100);
		}

	}


	@Override
	public void handleMessage(Message msg) {
		// The base handling runs first for every message.
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_CONNECT_FAILED:
				AppLogger.logError(tag, "上传文件出错");
				break;
			// Must match the request code 7 passed to NetRequestTask above.
			case MSG_SIMPLE_REQUEST:
				Bundle data = msg.getData();
				String json = data.getString("result");
				try {
					JSONObject jsonObject = JSONObjectInstrumentation.init(json);
					// A body without retcode is reported to the listener as an error.
					if (jsonObject.has("retcode")) {
						int retCode = jsonObject.getInt("retcode");
						if (retCode == 0) {
							// Any retcode of 0 marks the user logged in, even when no fileId
							// follows.
							NetApplication.getInstance().setIsLogin(true);
							// Without fileId, onComplete is not called and an error is reported
							// instead.
							if (jsonObject.has("fileId")) {
								String fileId = jsonObject.getString("fileId");
								if (listener != null) {
									listener.onComplete(jsonObject);
								}
							} else if (listener != null) {
								listener.onError(jsonObject);
							}
						} else {
							if (listener != null) {
								listener.onError(jsonObject);
							}
						}
					} else if (listener != null) {
						listener.onError(jsonObject);
					}
				} catch (JSONException e) {
					// A malformed JSON body is printed and reported to the listener as an error.
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new JSONObject());
					}
				}
				break;
		}
	}

}
