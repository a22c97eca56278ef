/*
 * Builds video Message objects either from a local recording, with subtype 3, an "mp4" mime type
 * and a generated id, or from an incoming IVideoMsg. For the IVideoMsg case, shared fields come
 * from the MessageFiller and the video-specific ones are copied afterwards.
 */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.channel.message.IVideoMsg;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.message.MessageFiller;
import com.alibaba.util.ShortVideoProtocalProcesser;

public class ShortVideoMessageFactory extends ShortVideoProtocalProcesser {
	/**
	 * 视频消息
	 * @param videoFilePath 视频文件的路径
	 * @param snapFilePath 视频截图的路径
	 * @param duration 视频时长
	 * @param size 视频 文件大小
	 * @param width 视频截图的宽度
	 * @param height	视频截图的高度
	 * @return
	 */
	public static YWMessage createVideoMessage(String videoFilePath,String snapFilePath,int duration,int size,int width,int height){
		Message msg = new Message();
		msg.setMsgId(CommonUtil.generateMsgId());
		msg.setSubType(3);
		msg.setContent(videoFilePath);
		msg.setPic(snapFilePath);
		msg.setFileSize(size);
		msg.setMimeType("mp4");
		msg.setPlayTime(duration);
		msg.setWidth(width);
		msg.setHeight(height);
		return msg;
		
	}
	
	public static Message fromVideoMsg(IVideoMsg iVideoMsg, String selfUserId, MessageFiller filler) {
		Message msg = new Message();
		// fill runs first, so any field it sets that a later setter also writes ends up with the
		// IVideoMsg value.
		filler.fill(msg, iVideoMsg, selfUserId);
		msg.setPic(iVideoMsg.getPic());
		msg.setSize(iVideoMsg.getSize());
		msg.setResource(iVideoMsg.getResource());
		msg.setPicW(iVideoMsg.getPicW());
		msg.setPicH(iVideoMsg.getPicH());
		msg.setDuration(iVideoMsg.getDuration());
		msg.setService(iVideoMsg.getService());
		msg.setDegrade_text(iVideoMsg.getDegrade_text());
		return msg;
	}

	/**
	 * Fixed label shown in place of the video content.
	 */
	public static String getVideoPlaceholderText() {
		return "[视频]";
	}
	
}
