/*
 * Asks the server to convert a document stored either in OSS or in the tseal cloud. The
 * constructor builds the parameters, adding the app's OSS bucket only when no cloud key or URL is
 * given. It then posts a NetRequestTask, tagged MSG_CODE_108, to this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文档资料转换
 */
public class ConvertDocRequest extends ResponseHandler
{

	public static final String VALUE_TRUE = "1";
	public static final String VALUE_FALSE = "0";
	public static final String KEY_DOC_TYPE = "doctype";
	public static final String KEY_OSS_BUCKET = "ossbucket";
	public static final String KEY_OSS_KEY = "osskey";
	public static final String KEY_CLOUD_KEY = "tseal_cloud_key";
	public static final String KEY_CLOUD_URL = "tseal_cloud_url";
	public static final String KEY_SAVE_TO_DISK = "saveToDisk";

	/**
	 * @param docType
	 *            ->文件类型
	 * @param ossKey
	 *            ->文件key
	 * @param cloudKey
	 *            ->文件云key
	 * @param cloudURL
	 *            ->文件云url
	 * @param saveToDisk
	 *            ->是否保存到云盘
	 * @param listener
	 *            ->监听
	 */

	public ConvertDocRequest(String docType, String ossKey, String cloudKey, String cloudURL, String saveToDisk,
			TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlConvertDoc;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_DOC_TYPE, docType);
		// The bucket is added only when both cloud values are null or empty. For example, cloudKey
		// "" with cloudURL null adds the bucket, while a non-empty cloudKey leaves it out.
		if(StringUtils2.isEmptyOrNull(cloudKey)&&StringUtils2.isEmptyOrNull(cloudURL))
		{
			params.put(KEY_OSS_BUCKET, NetApplication.getInstance().getOssBucket());
		}
		params.put(KEY_OSS_KEY, ossKey);
		// The cloud key and URL are always put, even when null or empty, so the server receives
		// both keys in every case.
		params.put(KEY_CLOUD_KEY, cloudKey);
		params.put(KEY_CLOUD_URL, cloudURL);
		params.put(KEY_SAVE_TO_DISK, saveToDisk);
		// MSG_CODE_108 is the code this request's task is tagged with, unlike the other requests
		// here, which use MSG_UPLOAD_REQUEST or MSG_SIMPLE_REQUEST.
		request = new NetRequestTask(this, url, params, MSG_CODE_108);
		postDelayed(request, 100);
	}
}
