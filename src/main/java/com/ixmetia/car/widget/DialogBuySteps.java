/*
 * A full-screen dialog that lists the purchase steps passed in as a string list under "steps",
 * with a title and a close icon. In onStart the background becomes a blurred snapshot of the host
 * activity, or plain white on older platforms. StepAdapter builds one TextView per step and reuses
 * recycled rows.
 */
package com.ixmetia.car.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.BlurUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

import java.util.List;

/**
 * 选车购买流程
 */
public class DialogBuySteps extends DialogFragment {
    private TextView tvTitle;
    private ListView lvSteps;
    private IconTextView tvExit;

    public DialogBuySteps() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_screen);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_screen, container);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        lvSteps = (ListView) rootView.findViewById(R.id.lv_steps);
        tvExit = (IconTextView) rootView.findViewById(R.id.tv_exit);

        bundle = getArguments();
        if (null != bundle) {
            // Both the title and the list are filled only when arguments exist. Without them the
            // list has no adapter and stays empty.
            tvTitle.setText(bundle.getString("title", "示例商城认证二手车"));
            steps = bundle.getStringArrayList("steps");
            // steps may be null if the key is absent; the adapter then reports zero rows.
            lvSteps.setAdapter(new StepAdapter(steps));
        }

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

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

        // Blur is used only above API 16, with radius 25. Otherwise, and also when there is no
        // activity, a white background is applied, provided the root view exists.
        if(getActivity() != null && Build.VERSION.SDK_INT > 16) {
            Bitmap bitmap = BlurUtils.blurActivity(getActivity(), 25F);  //模糊背景
            if(getView() != null) {
                getView().setBackground(new BitmapDrawable(null, bitmap));
            }

        } else if(getView() != null) {
            getView().setBackground(new ColorDrawable(Color.WHITE));
        }

        // The window is set to fill the screen in both directions, so the blurred background
        // covers the whole display.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    private Bundle bundle;
    private List<String> steps;

    /**
     * Wraps the step list without copying it. A null list means no rows and no items.
     */
    static class StepAdapter extends BaseAdapter {
        private List<String> steps;

        public StepAdapter(List<String> steps) {
            this.steps = steps;
        }

        @Override
        public int getCount() {
            return steps == null ? 0 : steps.size();
        }

        @Override
        public String getItem(int position) {
            return steps == null ? null : steps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A new row gets 13dp top and 15dp bottom padding and the text style. Recycled rows
            // already have these, so they are only cast.
            if (convertView == null) {
                textView = new TextView(parent.getContext());
                textView.setPadding(0, ScreenUtil.dp2px(13), 0, ScreenUtil.dp2px(15));
                textView.setTextAppearance(parent.getContext(), R.style.text_14_333);
            } else {
                textView = (TextView) convertView;
            }

            // Text is set for both new and recycled rows, so a reused view never shows a stale
            // step.
            textView.setText(getItem(position));

            return textView;
        }
    }
}
