/*
 * Base Handler for every request class here. A subclass stores its task in request and posts it to
 * itself. Replies come back as Messages: MSG_RESULT carries a JSON string in which an errCode of 0
 * means success, and MSG_CONNECT_FAILED makes an error object. Each outcome reaches the listener
 * as onComplete or onError, and a null listener drops the outcome silently.
 */
package cn.talreno.network.api;

import android.os.Handler;
import android.os.Message;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.json.JsonUtil;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler extends Handler
{

	protected TSealNetworkListener listener;
	/**
	 * Message codes: only MSG_RESULT and MSG_CONNECT_FAILED are handled in this class, and the
	 * rest serve as task tags or are handled in subclasses.
	 */
	public static final int MSG_RESULT = 0x1;
	public static final int MSG_DOWNLOAD_DONE = 0x2;
	public static final int MSG_PRINT_URL = 0x3;
	public static final int MSG_SIMPLE_REQUEST = 0x7;
	public static final int MSG_CONNECT_FAILED = 0x65;
	public static final int MSG_UPLOAD_REQUEST = 0x66;
    public static final int MSG_CODE_100 =0x64;
    public static final int MSG_CODE_104 = 0x68;
    public static final int MSG_CODE_105 =0x69;
    public static final int MSG_CODE_106 =0x6A;
    public static final int MSG_CODE_107 =0x6B;
    public static final int MSG_CODE_108 =0x6C;
	protected final String logTag = this.getClass().getSimpleName();
	/**
	 * Set by each subclass constructor before it posts the task to this handler.
	 */
	protected Runnable request;
	
	// 供子类覆盖，默认不做处理
	protected void onStatusChanged(int code) {
	}
	public ResponseHandler(TSealNetworkListener pListener)
	{
		listener = pListener;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		JSONObject resl = null;
		switch (msg.what)
		{
			// Success requires an errCode that reads as 0. optInt falls back to 100, so
			// {"errCode":0} calls onComplete, while {"errCode":"x"}, {"errCode":3} or a reply
			// without errCode calls onError with the parsed object.
			case MSG_RESULT:
			{
				String result = msg.getData().getString("result");
				try
				{
					resl = JSONObjectInstrumentation.init(result);
					if (resl.has("errCode"))
					{
						if (JsonUtil.optInt(resl, "errCode", 100)==0)
						{
							if (listener != null)
								listener.onComplete(resl);
						} else
						{
							if (listener != null)
								listener.onError(resl);
						}
					} else
					{
						if (listener != null)
							listener.onError(resl);
					}
				} catch (JSONException e)
				{
					if (listener != null)
					{
						resl = new JSONObject();
						try
						{
							resl.put("errCode", -1);
							resl.put("msg", e.getMessage());
							resl.put("errShow", false);
						} catch (JSONException e1)
						{
							e1.printStackTrace();
						}
						listener.onError(resl);
					}
				}
				break;
			}
			// A connection failure reports errCode -1 with errShow true, so unlike a parse error
			// it is flagged to be shown. Any other msg.what value falls through the switch with no
			// callback.
			case MSG_CONNECT_FAILED:
			{
				if (listener != null)
				{
					resl = new JSONObject();
					try
					{
						resl.put("errCode", -1);
						resl.put("msg", "服务器连接失败");
						resl.put("errShow", true);
					} catch (JSONException e1)
					{
						e1.printStackTrace();
					}
					listener.onError(resl);
				}
				break;
			}
		}
	}
}
