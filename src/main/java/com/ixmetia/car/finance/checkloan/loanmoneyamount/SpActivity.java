/*
 * Lets the user submit a code or ask for help, with both requests going to SpPresenter. onCreate
 * sets the layout, binds the view fields with ButterKnife, creates the presenter, and caches the
 * user and city details once before wiring clicks in initView. The presenter calls back through
 * ISpView to show progress, toasts, and a notice dialog, and onResult closes the screen.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ISpView;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.presenter.SpPresenter;
import com.ixmetia.car.finance.views.SpDialog;
import com.ixmetia.car.utils.UserInfoUtils;

public class SpActivity extends BaseFragmentActivity implements View.OnClickListener,ISpView {
    private String cityName;
    private String cityId;
    private String userId;
    private String mobile;
    private SpPresenter spPresenter;
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_right)
    TextView tvCommRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.iv_sp_bannar)
    ImageView ivSpBannar;
    @BindView(R.id.et_sp)
    EditText etSp;
    @BindView(R.id.tv_sp_help)
    TextView tvSpHelp;
    @BindView(R.id.bt_sp_commit)
    Button btSpCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp);
        // This must come after setContentView, because the view lookups search that layout, and
        // before initView, which uses the bound fields.
        ButterKnife.bind(this);
        spPresenter = new SpPresenter(this, this);
        // These values are read once at creation, so changes made while this screen is open are
        // not seen.
        userId = UserInfoUtils.getUserId();
        mobile = UserInfoUtils.getMobile();
        cityName = UserInfoUtils.getCityName();
        cityId = UserInfoUtils.getCityId();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSpProgress() {
        showProgress();
    }

    @Override
    public void hideSpProgress() {
        dismiss();
    }

    @Override
    public void showSpToast(String error) {
        showToast(error);
    }

    /**
     * The int overload passes a message id to showToast; the String overload shows the text as given.
     */
    @Override
    public void showSpToast(int msgId) {
        showToast(msgId);
    }

    @Override
    public void showSpDialog() {
        // The dialog has a single confirm button, which only dismisses it.
        new SpDialog.Builder(this)
                .setMessage(getString(R.string.credit_sp_intent_describe))
                .setConfirmButton(getString(R.string.credit_sp_intent_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).create().show();
    }

    @Override
    public void onResult() {
        finish();
    }

    private void initView() {
        tvCommTitle.setText(getString(R.string.finance_base_title));
        tvSpHelp.setOnClickListener(this);
        btSpCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sp_help:
                // The help action sends the city name but not the city id.
                spPresenter.submitSp(userId, mobile, cityName);
                break;
            case R.id.bt_sp_commit:
                // Surrounding spaces are trimmed, and empty text is passed on as an empty string
                // for the presenter to judge.
                String reqcode = etSp.getText().toString().trim();
                spPresenter.checkSp(userId, cityId, cityName, reqcode);
                break;
            default:
                break;
        }
    }
}
