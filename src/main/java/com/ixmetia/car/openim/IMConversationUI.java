/*
 * Styles the IM SDK's conversation-list screen. It supplies a title bar whose back control
 * finishes the host activity, a centred logo-and-text placeholder shown when there are no
 * conversations, a white background, and rounded avatars.
 */
package com.ixmetia.car.openim;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.DensityUtils;

public class IMConversationUI extends IMConversationListUI {

    public IMConversationUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomConversationListTitle(final Fragment fragment, Context context, LayoutInflater inflater) {
        // This is the same title_im_chatting layout the chat page uses; only the title text set
        // here differs.
        View titleLayout = inflater.inflate(R.layout.title_im_chatting, (ViewGroup) fragment.getView(), false);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.tv_title);
        titleTextView.setText("咨询记录");
        TextView backTextView = (TextView) titleLayout.findViewById(R.id.tv_back);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity instead of popping the fragment.
                fragment.getActivity().finish();
            }
        });
        return titleLayout;
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        // A plain LinearLayout with centre gravity keeps the single label in the middle of
        // whatever space the SDK gives the empty view.
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Spacing is given in dp and converted by DensityUtils, so it scales with screen density:
        // 24dp below the label, and 8dp between the logo drawn above the text and the text itself.
        textView.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 24f));
        textView.setText("暂无消息");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_logo_null, 0, 0);
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 8f));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        layout.addView(textView);
        return layout;
    }

    @Override
    public int getCustomBackgroundResId() {
        return R.color.theme_white;
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }
}
