/*
 * Asks the server to convert a document without the OSS bucket and key parameters. The constructor
 * reads urlConvertDocNoOss and sends the document type, the file and the save-to-disk flag. The
 * request runs as a NetRequestTask, tagged MSG_SIMPLE_REQUEST, on this handler's looper after a
 * 100 ms delay.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文档资料转换
 */
public class ConvertDocNoOssRequest extends ResponseHandler
{

	/**
	 * saveToDisk is a String parameter, so a flag is passed as one of these strings and not as a
	 * boolean.
	 */
	public static final String VALUE_TRUE = "1";
	public static final String VALUE_FALSE = "0";
	public static final String KEY_DOC_TYPE = "doctype";
	public static final String KEY_FILE = "file";
	public static final String KEY_SAVE_TO_DISK = "saveToDisk";
	public static final String KEY_OSS_KEY = "osskey";
	public static final String KEY_OSS_KEY_ALT = "oss_key";
	public static final String KEY_PDF_ID = "pdf_id";

	/**
	 * @param docType
	 *            ->文件类型
	 * @param file
	 *            ->文件
	 * @param saveToDisk
	 *            ->是否保存到云盘
	 * @param listener
	 *            ->监听
	 */

	public ConvertDocNoOssRequest(String docType, String file, String saveToDisk, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlConvertDocNoOss;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(KEY_DOC_TYPE, docType);
		params.put(KEY_FILE, file);
		params.put(KEY_SAVE_TO_DISK, saveToDisk);
		request = new NetRequestTask(this, url, params, MSG_SIMPLE_REQUEST);
		// The task is queued, not run here, so the listener can only be called after the
		// constructor has returned.
		postDelayed(request, 100);
	}
}
