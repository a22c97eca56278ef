/*
 * Asks for the image keys of a PDF's pages. Instead of building a query string, it fills a map
 * with the token, device id, PDF key, page number and image size, and passes it to NetRequestTask
 * with code 102 and a false flag.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 
 * @ClassName: EntImagesByPdf
 * @Description: 根据PdfOssKey获取其所有页面Image的OssKey列表
 */
public class EntImagesByPdf extends ResponseHandler {

	public EntImagesByPdf( String ossKey, String pageNum, EnumImageSize imageSize, TSealNetworkListener listener) {
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetEntImagesByPdf;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", NetApplication.getInstance().getToken());
		params.put("equipId", NetApplication.getInstance().getDeviceUuid());
		params.put("osskey", ossKey);
		params.put("pageNum", pageNum);
		// imageSize.value() is read here, so a null size throws before any request is made.
		params.put("imageSize", imageSize.value());
		request = new NetRequestTask(this, url, params, 102, false);
		postDelayed(request, 100L);
	}
	
}
