/*
 * Checks the answer to a question at urlValidateQuestion with code 102, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class ValidateQuestionTask extends ResponseHandler {

	public ValidateQuestionTask(int questionId, String qusAnswer, TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlValidateQuestion;
		Map<String, Object> param = new HashMap<>();
		// questionId is sent under index and qusAnswer under answer; the id stays an Integer.
		param.put("index",questionId);
		param.put("answer",qusAnswer);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
