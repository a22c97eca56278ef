/*
 * A bottom-anchored notice dialog that shows a title and content from its arguments, with a close
 * icon that dismisses it. The constructor picks the style, onCreateView binds the text, and
 * onStart sizes the window to full width and 160dp high. show() silently does nothing once the
 * fragment manager is destroyed.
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

import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

/**
 * 底部的提示dialog
 */
public class DialogBottom extends DialogFragment {
    private TextView tvTitle;
    private TextView tvContent;
    private IconTextView tvExit;

    public DialogBottom() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_bottom);
    }
    

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_bottom, container);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvExit = (IconTextView) rootView.findViewById(R.id.tv_exit);

        // Each missing key falls back to the built-in text. With no arguments at all, the views
        // keep whatever text the layout defines.
        bundle = getArguments();
        if (null != bundle) {
            tvTitle.setText(bundle.getString("title", "示例商城温馨提示"));
            tvContent.setText(bundle.getString("content", "提示内容消失了..."));
        }

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the state-loss variant so that closing after the activity saved its state
                // does not throw.
                dismissAllowingStateLoss();
            }
        });

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipping a destroyed manager avoids committing a fragment transaction on an activity
        // that is already gone.
        if (!manager.isDestroyed()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once super.onStart has run, so the size and gravity are
        // applied here and not in onCreateView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = ScreenUtil.dp2px(160);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    private Bundle bundle;
}
