package com.ixmetia.car.finance.appmanage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.LoadingDialogs;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

/**
 * Base of the loan screens: onCreate runs initView then initData; gives the loading dialog, toasts,
 * the common title bar (tv_comm_title, tv_comm_back) and the logged-in user's id and mobile.
 */
public abstract class BaseFActivity extends FragmentActivity {

    protected Context context;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView(savedInstanceState);
        initData();
    }

    /**
     * Sets the content view and finds the views.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Loads the screen's data; runs after initView.
     */
    protected abstract void initData();

    /**
     * Shows the title in the common title bar, whose back button closes the screen.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = (TextView) findViewById(R.id.tv_comm_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.tv_comm_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public String getUid() {
        return UserInfoUtils.getUserId();
    }

    public String getMobile() {
        return UserInfoUtils.getMobile();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.create(this, getString(R.string.comm_loading));
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtil.showShortToast(text);
    }

    @Override
    protected void onDestroy() {
        dismiss();
        super.onDestroy();
    }
}
