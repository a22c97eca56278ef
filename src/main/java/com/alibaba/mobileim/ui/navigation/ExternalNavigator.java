/*
 * Launches other apps and screens through intents: item detail pages through a custom-scheme deep
 * link or a fixed action, and web pages through a configurable action with two fallbacks. The
 * action and flags set through the two setters are static state that only openWebView reads, so
 * they must be set before it is called to have any effect. Each open method returns a boolean that
 * tells whether one of its startActivity calls went through. getCallerAppName reads the "caller"
 * extra from the launching activity's intent to choose between two app names.
 */
package com.alibaba.mobileim.ui.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.ImLogger;

public class ExternalNavigator {
	
	/**
	 * Custom intent action for openWebView; when it is null or empty, the first launch attempt is
	 * skipped.
	 */
	private static String webViewAction;
	/**
	 * Applied only to the intent built from webViewAction; stays 0 until it is set.
	 */
	private static int webViewFlags;
	
	/**
	 * 指定打开webview使用的action
	 * @param webViewAction
	 */
	public static void setWebViewAction(String webViewAction) {
		ExternalNavigator.webViewAction = webViewAction;
	}

	public static void setWebViewFlags(int webViewFlags) {
		ExternalNavigator.webViewFlags = webViewFlags;
	}

	/**
	 * 获取调用IMKit的app名称，目前是通过Activity获取
	 * @param context
	 * @return
	 */
	public static String getCallerAppName(Context context) {
		// The default name is kept when the context is not an Activity, e.g. an application
		// context.
		String result = "TaobaoApp";
		if(context instanceof Activity){
			String caller = ((Activity)context).getIntent().getStringExtra("caller");
			// Only an exact match of the extra switches the name; a missing extra reads as null
			// and keeps the default.
			if(caller!=null&&caller.equals("com.tmall.wireless")){
				
				result = "TMallApp";
			}else{
				result = "TaobaoApp";
			}
		}
		return result;
		
	}
	/**
	 * 详情跳转天猫的方法
	 * @param context
	 * @param caller
	 * @param item_id
	 * @return
	 */
	public static boolean openTmallItemDetail(Context context, String caller,
			String item_id) {
		boolean result = true;
		if(context != null && !TextUtils.isEmpty(item_id)){
			String url = "tmall://mobile.tmall.com/page/itemDetail?itemId="+item_id+"&sku=true";
			// The item URL is embedded as-is in a JSON-like action query, e.g. item 123 becomes
			// ...itemId=123&sku=true inside the "action" value.
			String uri = "tmall://tmallclient/?{\"action\":\"internal:url="+url+"\"}";
			
			Intent in = new Intent();
			in.setAction(Intent.ACTION_VIEW);
			in.setData(Uri.parse(uri));
			// Any failure to start, not only a missing handler, gives false instead of an
			// exception.
			try{
				context.startActivity(in);
			}catch(ActivityNotFoundException e){
				result = false;
				e.printStackTrace();
			}catch(Exception e){
				result = false;
				e.printStackTrace();
			}
		}else{
			// A null context or an empty item id returns false without launching anything.
			result = false;
		}
		
		return result;
	}
	/**
	 * @param context
	 * @param caller 调用者的包名
	 * @param item_id 宝贝的id
	 * @return
	 */
	public static boolean openItemDetail(Context context,String caller, String item_id) {
		boolean result = true;
		if(context != null && !TextUtils.isEmpty(item_id)){
			// For the matching caller the deep link is tried first, and success returns at once.
			if(caller!=null&&caller.equals("com.tmall.wireless")){
				String url = "tmall://mobile.tmall.com/page/itemDetail?itemId="+item_id;
				String uri = "tmall://tmallclient/?{\"action\":\"internal:url="+url+"\"}";
				
				Intent in = new Intent();
				in.setAction(Intent.ACTION_VIEW);
				in.setData(Uri.parse(uri));
				try{
					context.startActivity(in);
					return result;
				}catch(ActivityNotFoundException e){
					
					// A missing handler or a permission denial falls through to the generic action
					// below, so the result then depends on that second launch.
					e.printStackTrace();
				}catch(SecurityException e){
					e.printStackTrace();
				}
			}
			
			// Generic path: an implicit intent with a fixed action and the item id as an extra,
			// also reached when the deep link failed.
			Intent intent = new Intent();
			intent.setAction("action_start_tb_detail");
			intent.putExtra("caller", "wangxin");
			intent.putExtra("item_id", item_id);
			try {
				context.startActivity(intent);
			}catch(ActivityNotFoundException e){
				result = false;
				e.printStackTrace();
			}catch(SecurityException e){
				result = false;
				e.printStackTrace();
			}
			
		}else{
			result = false;
		}
		
		return result;
	
	}
	/**
	 * 打开wabview的方法
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean openWebView(Context context,String url) {
		// First choice is the configured action with the configured flags; a missing activity is
		// logged and falls through to the SDK action.
		if(!TextUtils.isEmpty(webViewAction)){
			try{
				Intent intent = new Intent(webViewAction);
				intent.setFlags(webViewFlags);
				intent.putExtra("url", url);
				context.startActivity(intent);
				return true;
			}catch(ActivityNotFoundException e){
				ImLogger.w("ToWebview", "ToWebview", e);
				
			}
		}
		try {
			Intent intent = new Intent("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION");
			// CLEAR_TOP means that when the target is already in the task, the screens above it
			// are closed instead of another copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}catch (ActivityNotFoundException e) {
			ImLogger.w("ToWebview", "ToWebview", e);
			try {
				// As a last resort the raw URL goes to any ACTION_VIEW handler; only a failure
				// here returns false.
				Uri addressUrl = Uri.parse(url);

				context.startActivity(new Intent(Intent.ACTION_VIEW,
						addressUrl));
			} catch (Exception ex) {
				ImLogger.w("ToWebview", "ToWebview", ex);
				return false;
			}
		}
		return true;
	}

}
