// Stand-in for the OpenIM SDK advice of the conversation list screen's look (null / 0 = stand-in default).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI extends BaseAdvice {

    public IMConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }
}
