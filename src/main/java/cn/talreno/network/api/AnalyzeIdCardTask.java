/*
 * Sends an identity card image for analysis to urlAnalysisIDCard, with the file path and its
 * extension.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AnalyzeIdCardTask extends ResponseHandler {

	public AnalyzeIdCardTask(String pic,
							 TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAnalysisIDCard;
		Map<String, Object> param = new HashMap<>();
		//传递上传文件的格式
		String docType = pic.substring(pic.lastIndexOf(".") + 1, pic.length()).toLowerCase();
		// docType is the text after the last dot, lowercased: "/sdcard/ID.JPG" gives "jpg". A path
		// with no dot gives the whole path lowercased, since lastIndexOf returns -1.
		param.put("file", pic);
		param.put("doctype", docType);

		// Uses MSG_SIMPLE_REQUEST as the code instead of 102.
		request = new NetRequestTask(this, requestUrl,
				param, MSG_SIMPLE_REQUEST);
		postDelayed(request, 100);
	}

}
