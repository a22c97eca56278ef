package com.ixmetia.car.finance.utils;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;
import com.ixmetia.car.finance.bean.BaseBean;

public class ResponseParser {

    public static Object parseResponse(String responseStr, BaseFinanceViewInterface view, Class<?> parseType) {
        view.hideLoading();
        String realUrl = null;
        BaseBean baseBean = JsonUtils.parseObject(responseStr, BaseBean.class);
        if (baseBean != null) {
            if (baseBean.isIs_success()) {
                realUrl = baseBean.getResult();
            } else {
                view.showToast(baseBean.getError_message());
            }
        }
        Object t = JsonUtils.parseObject(realUrl, parseType);
        return t;
    }
}
