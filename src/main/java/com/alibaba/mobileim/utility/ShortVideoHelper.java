/*
 * Drives short-video sending in a chat: adding the reply-bar entry, starting the recorder, turning
 * its result into a video message, and opening playback. startVideoRecord logs a click, checks
 * free storage, creates the file directory on a pool thread and posts back to the given Handler to
 * launch the recorder. handleVideoResult then checks each extra of the returned intent before
 * building the message with the inherited createVideoMessage. The check for the record activity
 * runs once and is cached in two static flags.
 */
package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.ResourceHelper;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.conversation.Conversation;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWVideoMessageBody;
import com.alibaba.mobileim.kit.chat.presenter.ChattingPresenter;
import com.alibaba.mobileim.kit.chat.view.IChattingDetailView;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.ui.chat.widget.IChattingReply;
import com.alibaba.sdk.android.R;
import com.alibaba.util.CommitManager;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;

import java.io.File;
import java.util.List;

/**
 * 短视频相关工具类
 */
public class ShortVideoHelper extends ShortVideoMessageFactory {

	/**
	 * 15 * 1000 = 15000, passed as the maxDuration extra by recordVideo.
	 */
	public static final int MAX_RECORD_DURATION = 15 * 1000;
	public static final String QUALITY_LOW = "low";
	public static final int RECORD_WIDTH = 480;
	public static boolean shortVideoEnabled = false;
	//检查短视频依赖的录制页面是否存在
	private static boolean hasRecordActivity = false; 
	/**
	 * Set after the first class lookup, so the lookup runs at most once while this class stays
	 * loaded.
	 */
	private static boolean checkedRecordActivity = false;

	/**
	 * 录制视频
	 * @param iChattingReply
	 * @param activity
	 * @param fragment
	 * @param handler
	 * @param conversation
	 */
	public static void startVideoRecord(IChattingReply iChattingReply,
			final Activity activity, final Fragment fragment,
			final Handler handler, Conversation conversation) {
		// Click events differ by conversation type: P2P and SHOP share one event, Tribe has its
		// own, and other types log nothing.
		if(conversation.getConversationType().getValue() == YWConversationType.P2P.getValue()
				|| conversation.getConversationType().getValue() == YWConversationType.SHOP.getValue()){
			CommitManager.commitClick(CommitManager.getActivityPageName(activity), "Button_Shortvideo");
		}else if(conversation.getConversationType().getValue() == YWConversationType.Tribe.getValue()){
			CommitManager.commitClick(CommitManager.getActivityPageName(activity), "Button_Shortvideo_Tribe");
		}
		// Marks that the feature has been used at least once; nothing here ever sets it back to
		// false.
		if(!IMPrefsTools.getBooleanPrefs(activity, "ShortVideoIsOldPref")){
			IMPrefsTools.setBooleanPrefs(activity, "ShortVideoIsOldPref", true);
		}
		long sdCardSize = ServerKeyClient.getAvailableSdCardSize();
		// A negative size skips the check; a size from 0 up to but not including 2 blocks
		// recording with a toast, e.g. 1 stops here and 5 goes on.
		if(sdCardSize >= 0 && sdCardSize < 2){
			ToastUtils.showToast(R.string.aliwx_no_enough_sdcard_size, activity);
			return;
		}
		// 创建文件下载路径
		WXThreadPoolMgr.getInstance().doAsyncRun(
				new Runnable() {
					public void run() {
						// The directory is created off the calling thread, and the result is
						// handed to handler so the launch or the failure toast runs on the
						// handler's thread.
						final File path = FileUtils
								.createDirectory(StorageConstant.getFilePath());
						handler.post(new Runnable() {
							public void run() {
								if (path != null) {
									VideoRecordLauncher.startRecord(
											activity, fragment,
											18);
								} else {
									Toast.makeText(
											activity,
											R.string.aliwx_record_video_fail,
											Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					}
				});
		// Runs right after scheduling and before the recorder opens, even when directory creation
		// later fails; 3 is the same subtype that createVideoMessage sets.
		iChattingReply.onPrepareMsg(3);
	}

	public static void addReplyBarItem(ChattingPresenter chattingPresenter,
			Activity activity, AspectChattingFragment chattingFragment, List<ReplyBarItem> replyBarItems){
		// Build type 2 shows the item only for P2P, SHOP, or Tribe with the
		// EnableTribeSendShortVideo pref on. Other build types always add it but hide it when the
		// record activity is absent or the chat is a Tribe.
		if(IMChannel.getBuildType() == 2){
			boolean enableTribeSendVideo = IMPrefsTools.getBooleanPrefs(activity, "EnableTribeSendShortVideo",false);
			if(chattingPresenter.getConversation().getConversationType()==YWConversationType.P2P
					||chattingPresenter.getConversation().getConversationType()==YWConversationType.SHOP
					||(chattingPresenter.getConversation().getConversationType()==YWConversationType.Tribe&&enableTribeSendVideo)){
				ReplyBarItem shortVideoReplyBarItem = new ReplyBarItem();
				shortVideoReplyBarItem.setItemImageRes(R.drawable.aliwx_reply_bar_shortvideo);
				shortVideoReplyBarItem.setItemLabel(activity.getString(R.string.aliwx_reply_bar_video));
				if(chattingFragment.getCustomAlbumReplyBarItem() != null){
					// Only a positive image resource or a non-empty label from the custom album
					// item replaces the default.
					if(chattingFragment.getCustomAlbumReplyBarItem().getItemImageRes() > 0){
						shortVideoReplyBarItem.setItemImageRes(chattingFragment.getCustomAlbumReplyBarItem().getItemImageRes());
					}
					if(!TextUtils.isEmpty(chattingFragment.getCustomAlbumReplyBarItem().getItemLabel())){
						shortVideoReplyBarItem.setItemLabel(chattingFragment.getCustomAlbumReplyBarItem().getItemLabel());
					}
				}
				// Both branches use item id 6003, so the entry is identified the same way
				// whichever branch added it.
				shortVideoReplyBarItem.setItemId(6003);
				replyBarItems.add(shortVideoReplyBarItem);
			}
		}else{
			ReplyBarItem shortVideoReplyBarItem = new ReplyBarItem();
			shortVideoReplyBarItem.setItemImageRes(R.drawable.aliwx_reply_bar_shortvideo);
			shortVideoReplyBarItem.setItemLabel(activity.getString(R.string.aliwx_reply_bar_video));
			shortVideoReplyBarItem.setItemId(6003);
			if(!isRecordActivityAvailable() || chattingPresenter.getConversation().getConversationType() == YWConversationType.Tribe){//没有录制页面或部落时隐藏菜单项
				shortVideoReplyBarItem.setNeedHide(true);
			}
			replyBarItems.add(shortVideoReplyBarItem);
		}
	}
	
	/**
	 * Detects the recording screen by loading its class by name; the answer is cached whether or
	 * not the class is found.
	 */
	private static boolean isRecordActivityAvailable(){
		if(!checkedRecordActivity){
			try {
				Class.forName("com.im.IMRecordVideoActivity");
				hasRecordActivity = true;
				checkedRecordActivity = true;
			} catch (ClassNotFoundException e) {
				hasRecordActivity = false;
				checkedRecordActivity = true;
				e.printStackTrace();
			}
		}
		return hasRecordActivity;
	}

	/**
	 * 视频录制完成之后处理结果
	 * @param data
	 * @param chattingReplayBar
	 * @param activity
	 * @param iChattingReply
	 */
	public static void handleVideoResult(Intent data,
			ChattingReplayBar chattingReplayBar, Activity activity,
			IChattingReply iChattingReply) {
		// Reset comes first, so the bar is reset even when data is null or the result is rejected.
		chattingReplayBar.reset();
		if (data != null) {
			String videoFilePath = data.getStringExtra("videoPath");
			// Every required extra must pass: both paths must be existing regular files, and
			// duration, size, width and height must be non-zero. The first failure shows a
			// read-error toast and sends nothing, e.g. a missing videoSize stops at the size
			// check.
			if(TextUtils.isEmpty(videoFilePath) || !new File(videoFilePath).isFile()){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			String thumbPath = data.getStringExtra("framePicPath");
			if(TextUtils.isEmpty(thumbPath) || !new File(thumbPath).isFile()){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			int duration = data.getIntExtra("videoDuration", 0);
			if(duration == 0){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			int size = data.getIntExtra("videoSize", 0);
			if(size == 0){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			int w = data.getIntExtra("framePicWidth", 0);
			if(w == 0){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			int h = data.getIntExtra("framePicHeight", 0);
			if(h == 0){
				ToastUtils.showToast(R.string.aliwx_file_read_err, ResourceHelper.getContext());
				return;
			}
			String snapFilePath = thumbPath;
			// The frame picture becomes the snapshot, and the other extras map onto
			// createVideoMessage's arguments in order.
			iChattingReply.sendMessage(MessageFactory.createVideoMessage(videoFilePath, snapFilePath,
					duration, size, w, h));
		}
		
	}
	
	public static void playVideo(final YWMessage message, IChattingDetailView iChattingDialogView, final Fragment fragment)  {
		CommitManager.commitClick(CommitManager.getActivityPageName(fragment.getActivity()), "Video_Play");
		iChattingDialogView.hidKeyBoard();
		// Only subtype 3, the value createVideoMessage sets, is played; other messages get just
		// the click log and the hidden keyboard.
		if(message.getSubType() == 3){
			// Playback starts only after the read-storage permission is granted; progress and
			// error callbacks do nothing.
			RequestPermissionUtil.requestReadSdCardPermission(fragment, new IWxCallback() {
				
				@Override
				public void onSuccess(Object... arg0) {
					YWVideoMessageBody messageBody = (YWVideoMessageBody) message.getMessageBody();
			
					Uri uri = Uri.parse("http://svideo.m.taobao.com/av/implayer.html");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Content, frame picture, size and message id are passed as extras to whatever
					// handles the fixed web URI.
					intent.putExtra("videoPath", messageBody.getContent()); //视频地址
					intent.putExtra("framePicPath", messageBody.getFramePic()); //封面地址
					intent.putExtra("videoSize", messageBody.getFileSize()); //视频大小
					intent.putExtra("msgId", message.getMsgId()); //消息ID

					ActivityLauncher.safeStartActivityForResult(fragment.getActivity(), fragment.getActivity().getPackageManager(), intent, 0);
				}
				
				@Override
				public void onProgress(int arg0) {
				}
				
				@Override
				public void onError(int arg0, String arg1) {
				}
			});
		}
	}
	
	/**
	 * 录制视频
	 * 
	 * @param activity
	 * @param fragment
	 * @param requestCode
	 */
	public static void recordVideo(Activity activity,Fragment fragment, int requestCode) {
		Uri uri = Uri.parse("http://svideo.m.taobao.com/av/imrecorder.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		Bundle extras = new Bundle();

		intent.putExtra("quality", QUALITY_LOW);
		intent.putExtra("maxDuration", MAX_RECORD_DURATION); 
		
		// The bundle is empty, so merging it adds nothing to quality and maxDuration set just
		// above.
		intent.putExtras(extras);
		
		// The fragment overload is used only when the fragment is attached to an activity; both
		// paths take the package manager from activity, so activity must be non-null.
		if(fragment!=null&&fragment.getActivity()!=null){
			ActivityLauncher.safeStartActivityForResult(fragment, activity.getPackageManager(), intent, requestCode);
		}else{
			ActivityLauncher.safeStartActivityForResult(activity, activity.getPackageManager(), intent, requestCode);
		}

	}
}
