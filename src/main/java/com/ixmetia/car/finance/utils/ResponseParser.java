/*
 * Hides the view's loading indicator, unwraps the common response envelope, and parses its result
 * field into the requested type.
 */
package com.ixmetia.car.finance.utils;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.bean.BaseBean;

public class ResponseParser {

    public static Object parseResponse(String responseStr, BaseFinanceViewInterface view, Class<?> parseType) {
        view.hideLoading();
        String result = null;
        // result stays null when the envelope cannot be parsed or is_success is false. Only the
        // latter shows the error message, and the null still goes to the final parse.
        BaseBean baseBean = JsonUtils.parseObject(responseStr, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.isIs_success()) {
                result = baseBean.getResult();
            } else {
                view.showToast(baseBean.getError_message());
            }
        }
        return JsonUtils.parseObject(result, parseType);
    }
}
