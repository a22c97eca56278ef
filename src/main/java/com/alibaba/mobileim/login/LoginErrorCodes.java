/*
 * Defines the integer codes a login can fail with and turns a code into a Chinese message for the
 * user. getErrorMessage asks the base class first and uses its own switch only when that lookup
 * gives no text.
 */
package com.alibaba.mobileim.login;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.constant.errorcode.BaseErrorCodes;

/**
 * 本类定义登陆错误码
 */
public class LoginErrorCodes extends BaseErrorCodes {
	public static final int NO_ERROR = 0;
	/**用户不存在**/
	public static final int USER_NOT_EXIST = 1;
	/**密码错误**/
	public static final int PASSWORD_ERROR = 2;
	/**被系统禁止登录**/
	public static final int LOGIN_FORBIDDEN = 3;
	/**登录被服务器禁止**/
	public static final int SERVER_FORBIDDEN = -251;
	/**版本过老**/
	public static final int VERSION_TOO_OLD = 34;

	/**登陆超时**/
	public static final int LOGIN_TIMEOUT = -2;
	/**被其他终端踢下线**/
	public static final int KICKED_OFFLINE = -3;
	/**当前已经有账号登陆**/
	public static final int ALREADY_LOGGED_IN = -4;

	public static final int LOGIN_ERROR_MINUS_5 = -5;
	/**未知登陆错误**/
	public static final int UNKNOWN_LOGIN_ERROR = -255;
	public static final int LOGIN_ERROR_255 = 255;
	/**
	 * Same value as NO_ERROR, so a check against either constant matches the same result.
	 */
	public static final int SUCCESS = 0;

	/**当前app不支持子账号登陆**/
	public static final int SUB_ACCOUNT_NOT_SUPPORTED = 37;
	public static final int LOGIN_ERROR_262 = 262;
	/**
	 * 根据错误码获取错误消息
	 * @param errCode 登陆错误码
	 * @return 错误消息
	 */
	public static String getErrorMessage(int errCode){
		// Any non-empty text from the base lookup is returned unchanged. TextUtils.isEmpty treats
		// null as empty, so only codes that lookup leaves null or empty reach the switch below.
		String errMsg = BaseErrorCodes.getErrorInfo(errCode);
		if(TextUtils.isEmpty(errMsg)){
			switch (errCode) {
				case LOGIN_TIMEOUT:
					errMsg = "登录超时";
					break;
				case USER_NOT_EXIST:
					errMsg = "用户不存在";
					break;
				case PASSWORD_ERROR:
					errMsg = "密码错误";
					break;
				case KICKED_OFFLINE:   // 被其他终端踢下线
					errMsg = "被其他终端踢下线";
					break;
				case ALREADY_LOGGED_IN:   //当前已经有账号登陆
					errMsg = "当前已经有账号登陆，请先登出";
					break;
				case SERVER_FORBIDDEN:   //登录被禁止
					errMsg = "登录被服务器禁止";
					break;
				case LOGIN_FORBIDDEN:		//被系统禁止登录
					errMsg="被系统禁止登录";
					break;
				case SUB_ACCOUNT_NOT_SUPPORTED:
					errMsg = "登错服务器，当前app不支持子账号登陆";
					break;
				case VERSION_TOO_OLD:
					errMsg = "版本过老";
					break;		
				case 18:
					errMsg = "trustToken 过期";
					break;
				case UNKNOWN_LOGIN_ERROR:   //未知登陆错误
					errMsg = "未知登陆错误,包含子账号过期，二次验证，验证码逻辑等一系列不应该在云旺sdk中出现的错误";
					break;
				// Codes with no case above land here and get the generic message, unless the base
				// lookup already returned text. This includes LOGIN_ERROR_MINUS_5,
				// LOGIN_ERROR_255, LOGIN_ERROR_262 and 0.
				default:
					errMsg = "未知错误";
					break;
			}
		}
		return errMsg;
	}
}
