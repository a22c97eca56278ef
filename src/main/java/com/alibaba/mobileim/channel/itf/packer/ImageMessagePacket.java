/*
 * Turns an image message push into a MessageItem. Its content is a file-transfer fetch URL for the
 * full image, and its preview URL asks for a thumbnail. Both URLs share the server address,
 * session, file name and size from msgContent, plus the userId and tid given to the constructor.
 * They differ in the thumbnail flag, the size and the format. Default sizes and the default format
 * come from an ImageMsgPacker built on the app context, and packData returns null.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.service.IImageMsgPacker;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据包装
 */
public class ImageMessagePacket implements JsonPacker {
	private MessageItem messageItem;
	private IImageMsgPacker imagePacker = new ImageMsgPacker(IMChannel.getAppContext());
	private String userId;
	private long tid;

	/**
	 * The userId and tid stored here go into both URLs of every unpack. userId is URL-encoded as
	 * UTF-8 there, and tid is appended as is.
	 */
	public ImageMessagePacket(IImageMsgPacker imagePacker, String userId,
			long tid) {
		this.userId = userId;
		this.tid = tid;
	}

	@Override
	public String packData() {
		return null;
	}

	/**
	 * Builds one MessageItem holding a full-image URL and a preview URL. fromId is decoded by
	 * Base64Util, as the other unpackers do. On a JSON or encoding error the error is logged and 0
	 * is still returned. messageItem is null after an error.
	 */
	@Override
	public int unpackData(String ext) {
		messageItem = null;
		try {
			JSONObject jObj = JSONObjectInstrumentation.init(ext);
			String fromId = Base64Util.fetchDecodeLongUserId(jObj.getString("fromId"));
			int msgSendTime = jObj.getInt("msgSendTime");
			long mMsgId = jObj.getLong("uuid");
			if (mMsgId == 0) {
				mMsgId = CommonUtil.generateMsgId();
			}
			int tribeType = jObj.optInt("tribeType");
			JSONObject jsonObj = jObj.getJSONObject("msgContent");
			String extFile = jsonObj.getString("fileextend");
			// The file name is the hash followed by the extension, so hash "ab12" with ".jpg"
			// gives "ab12.jpg".
			String filename = jsonObj.getString("filehash") + extFile;
			int filelen = jsonObj.getInt("filelen");
			String ftsip = jsonObj.getString("ftsip");
			int ftsport = jsonObj.getInt("ftsport");
			String ssession = jsonObj.getString("ssession");
			String baseUrl = ChannelConfig.getFileTransferUrl() + "fetch?";
			Context context = IMChannel.getAppContext();
			ImageMsgPacker imgRule = new ImageMsgPacker(context);
			String previewType = imgRule.getDefaultImageFormat();
			// Width and height start from getOriImageSize and are replaced only by the message's
			// own width and height keys when those are present.
			Rect oriSize = imgRule.getOriImageSize();
			int width = oriSize.width();
			int height = oriSize.height();
			if (jsonObj.has("width")) {
				width = jsonObj.getInt("width");
			}
			if (jsonObj.has("height")) {
				height = jsonObj.getInt("height");
			}
			// a gif keeps its own format for the full image only; its preview uses the default format
			String type;
			// An empty extension uses the default format for both URLs. Any other non-gif
			// extension loses its first character, so ".png" becomes "png" and is used for both
			// URLs.
			if (TextUtils.isEmpty(extFile)) {
				type = previewType;
			} else if (".gif".equals(extFile)) {
				type = extFile.substring(1, extFile.length());
			} else {
				previewType = extFile.substring(1, extFile.length());
				type = previewType;
			}
			// oriSize is overwritten with the final width and height so that getPreImageSize
			// derives the preview size from this image rather than from the default size.
			oriSize.left = 0;
			oriSize.right = width;
			oriSize.top = 0;
			oriSize.bottom = height;
			Rect preSize = imgRule.getPreImageSize(oriSize);

			// thumbnail=0 with the full width and height asks for the whole image in its own
			// format.
			StringBuilder url = new StringBuilder(128);
			url.append(baseUrl).append("uid=")
					.append(URLEncoder.encode(this.userId, "UTF-8"))
					.append("&tid=").append(this.tid).append("&ftsip=")
					.append(ftsip).append("&ftsport=").append(ftsport)
					.append("&ssession=").append(ssession).append("&filesize=")
					.append(filelen).append("&filename=").append(filename)
					.append("&thumbnail=").append(0).append("&width=")
					.append(width).append("&height=").append(height)
					.append("&format=").append(type);
			// thumbnail=2 asks for the preview, and the preview size is sent twice, as
			// width/height and as thumb_width/thumb_height.
			StringBuilder preUrl = new StringBuilder();
			preUrl.append(baseUrl).append("uid=")
					.append(URLEncoder.encode(this.userId, "UTF-8"))
					.append("&tid=").append(this.tid).append("&ftsip=")
					.append(ftsip).append("&ftsport=").append(ftsport)
					.append("&ssession=").append(ssession).append("&filesize=")
					.append(filelen).append("&filename=").append(filename)
					.append("&thumbnail=").append(2).append("&width=")
					.append(preSize.width()).append("&height=")
					.append(preSize.height()).append("&format=").append(previewType)
					.append("&thumb_width=").append(preSize.width())
					.append("&thumb_height=").append(preSize.height());

			messageItem = new MessageItem();
			messageItem.setAuthorId(fromId);
			messageItem.setTime(msgSendTime);
			messageItem.setMsgId(mMsgId++);
			messageItem.setFileSize(filelen);
			messageItem.setFileName(filename);
			messageItem.setSubType(7);
			messageItem.setWidth(width);
			messageItem.setHeight(height);
			messageItem.setContent(url.toString());
			messageItem.setPreviewUrl(preUrl.toString());
			messageItem.setTribeType(tribeType);
		} catch (JSONException e) {
			ImLogger.e("WxException", e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			ImLogger.e("WxException", e.getMessage(), e);
		}
		return 0;
	}

	public MessageItem getMessageItem() {
		return messageItem;
	}
}
