/*
 * Downloads signed files and print images and reports the result to a listener. Two constructors
 * build a signed download URL from the device UUID and signId, and a third takes a ready URL. Each
 * posts a task after 200 ms, and the task starts a DownloadThread into localPath. handleMessage
 * first runs the base handling, then turns MSG_DOWNLOAD_DONE into onComplete with the path.
 * MSG_PRINT_URL either polls again or schedules a print-image download into a localPath it resets.
 */
package cn.talreno.network.api;

import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.Sha1Util;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:签署文件下载
 */
public class SignDownloadHandler extends ResponseHandler
{
	/**
	 * Values of the "ret" field passed to onComplete: 0 after a finished download and 1 when a
	 * print reply cannot be parsed.
	 */
	public final static int SUCCESS_CODE = 0;

	public final static int FAILURE_CODE = 1;
	private String                    className    = this.getClass().getSimpleName();
	private String                    signId;
	public static int                 RETRY_INTERVAL_MS  = 1000;  //轮询的时间
	private NetRequestTask pollRequest;

	/**
	 * Package-private so that the download tasks can read it when they run. It may change before
	 * they run, since MSG_PRINT_URL reassigns it.
	 */
	String localPath;//下载完成文件到本地的路径

	public SignDownloadHandler(String signId, TSealNetworkListener listener)
	{
		super(listener);
		this.signId = signId;
		// An empty or null signId returns before anything is scheduled, so the listener is never
		// called.
		if (signId == null || signId.isEmpty())
			return;
		// The query is ?id=<uuid>&signId=<signId>&secret=<sha1>. With uuid U and signId S, the
		// hashed text is "UU/esign/rest/standard-sign!downloadFile" followed by "US".
		String para = "?id=" + NetApplication.getInstance().getDeviceUuid();
		para = para + "&" + "signId=";
		para = para + signId;
		para = para + "&" + "secret=";
		try
		{
			para = para + Sha1Util.sha1Hex(NetApplication.getInstance().getDeviceUuid() + NetApplication.getInstance().getDeviceUuid() + "/esign/rest/standard-sign!downloadFile" + NetApplication.getInstance().getDeviceUuid() + signId);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
		{
			// If hashing fails, the query still ends in "secret=" with no value, and the download
			// is still scheduled.
			e.printStackTrace();
		}

		String result = NetApplication.getInstance().getFullUrl("/esign/rest/standard-sign!downloadFile") + para;
		// The file is saved under the PDF download directory for this signId.
		localPath = NetApplication.getInstance().getDirectoryDownPdf(this.signId);
		AppLogger.logInfo(className, "开始下载文件:" + localPath + "  result :" + result);
		postDelayed(new SignDownloadTask(this, result), 200);
	}

	/**
	 * Same signed URL as the first constructor, but it saves to a path the caller chooses and runs
	 * a SignRetryDownloadTask.
	 */
	public SignDownloadHandler(String path, String signId, TSealNetworkListener listener)
	{
		super(listener);
		this.signId = signId;
		if (signId == null || signId.isEmpty())
			return;
		String para = "?id=" + NetApplication.getInstance().getDeviceUuid();
		para = para + "&" + "signId=";
		para = para + signId;
		para = para + "&" + "secret=";
		try
		{
			para = para + Sha1Util.sha1Hex(NetApplication.getInstance().getDeviceUuid() + NetApplication.getInstance().getDeviceUuid() + "/esign/rest/standard-sign!downloadFile" + NetApplication.getInstance().getDeviceUuid() + signId);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		String result = NetApplication.getInstance().getFullUrl("/esign/rest/standard-sign!downloadFile") + para;
		localPath = path;
		AppLogger.logInfo(className, "开始下载文件:" + localPath + "  result :" + result);
		postDelayed(new SignRetryDownloadTask(this, result), 200);
	}

	/**
	 * 用于下载PDF
	 *
	 * @param docPath
	 * @param url
	 * @param docId
	 * @param pListener
	 */
	public SignDownloadHandler(String docPath, String url, int docId, TSealNetworkListener pListener)
	{
		super(pListener);
		// Returns before localPath is set or anything is posted, so an empty URL produces no
		// callback.
		if (url == null || url.isEmpty())
			return;
		localPath = docPath;
		AppLogger.logInfo(className, "开始下载文件:" + localPath + "  result :" + url);
		postDelayed(new PdfDownloadTask(this, url), 200);
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The base class still handles MSG_RESULT and MSG_CONNECT_FAILED before this switch runs.
		super.handleMessage(msg);
		switch (msg.what)
		{
			case MSG_DOWNLOAD_DONE:
				String image_file = msg.getData().getString("image_file");
				AppLogger.logInfo(className, "下载文件完成:" + localPath + "  result :" + image_file);
				if (image_file != null && !image_file.isEmpty())
				{
				}
				// The listener gets ret 0 together with whatever image_file holds, including null
				// or an empty string.
				if (listener != null)
				{
					JSONObject resl = new JSONObject();
					try
					{
						resl.put("ret", 0);
						resl.put("path", image_file);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
					listener.onComplete(resl);
				}
				break;
			case MSG_PRINT_URL:
				String result = msg.getData().getString("result");
				JSONObject resl = null;
				try
				{

					resl = JSONObjectInstrumentation.init(result);
					// A reply without "url" posts pollRequest again after 1000 ms; a reply with
					// one switches to downloading that image after 2000 ms.
					if (!resl.has("url")) {
						// 继续发送轮询请求
						postDelayed(pollRequest, 1000);
					} else {
						// 此处有打印信息
						// 进行下载图片
						String url = resl.getString("url");
						// localPath is reset to the signId's PDF directory before the image task
						// runs, since that task reads it then.
						localPath = NetApplication.getInstance().getDirectoryDownPdf(this.signId);
						AppLogger.logInfo(className, "开始下载打印图片:" + localPath + "  result :" + url);
						postDelayed(new PrintImageDownloadTask(this,url), 2000);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					// A parse failure is reported through onComplete with ret 1, not through
					// onError.
					if (listener != null)
					{
						JSONObject err = new JSONObject();
						try
						{
							err.put("ret", FAILURE_CODE);
						} catch (JSONException ignored)
						{
						}
						listener.onComplete(err);
					}
				}
				break;
		}
	}

}
