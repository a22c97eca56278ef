/*
 * A bottom share sheet offering two share targets and an exit button. The fragment is its own
 * click listener. A share click posts a share event through the event bus, with code 2 for moments
 * and 1 for friends. Every click, including exit, then dismisses the sheet. show() does nothing
 * once the fragment manager is destroyed.
 */
package com.ixmetia.car.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;

/**
 * 分享窗口
 */
public class DialogShare extends DialogFragment implements View.OnClickListener {

    private View wxMoments;
    private View wxFriends;
    private TextView tvExit;
    public DialogShare() {
        // Uses the same bottom dialog style as the other bottom sheets.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share, container);
        wxMoments = rootView.findViewById(R.id.ll_wx_moments);
        wxFriends = rootView.findViewById(R.id.ll_wx_friends);
        tvExit = (TextView) rootView.findViewById(R.id.tv_exit);
        wxMoments.setOnClickListener(this);
        wxFriends.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!manager.isDestroyed()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The animation is set on the window before the layout attributes, so opening and closing
        // use PopupAnimation.
        window.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, 170dp tall, and pinned to the bottom edge.
        attributes.height = ScreenUtil.dp2px(170);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信朋友圈分享
            case R.id.ll_wx_moments:
                // The receiver of TYPE_SHARE_TO tells the targets apart by this integer: 2 is
                // moments and 1 is friends.
                EventBusHelper.post(EventMessage.TYPE_SHARE_TO, 2);
                break;
            //微信好友分享
            case R.id.ll_wx_friends:
                EventBusHelper.post(EventMessage.TYPE_SHARE_TO, 1);
                break;
            default:
                break;
        }
        // Reached for every id, so the exit button and both share targets all close the sheet.
        dismissAllowingStateLoss();
    }
}
