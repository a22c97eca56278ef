/*
 * Hosts a five-step signing flow: a step bar of five marks, lines and labels, and a fragment
 * container whose content follows the current step. Without extras it shows the contract fragment
 * at step 1. With extras, fragment_code jumps straight to one of the five steps. IntHolder events
 * 11 to 14 posted on EventBus each push the next fragment onto the back stack and advance index,
 * and event 15 opens SignAllActivity. Back presses lower index so the bar follows the popped
 * fragment, and a static intance field points to the live activity until it is destroyed.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.SignedFirstBinding;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.event.IntHolder;
import com.ixmetia.car.finance.providloans.fragments.signfrist.SignedCarFrameFragment;
import com.ixmetia.car.finance.providloans.fragments.signfrist.SignedCarInfoFragment;
import com.ixmetia.car.finance.providloans.fragments.signfrist.SignedCarPayFragment;
import com.ixmetia.car.finance.providloans.fragments.signfrist.SignedCarSignedFragment;
import com.ixmetia.car.finance.providloans.fragments.signfrist.SignedContractFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import yxl.finance.util.FinanceLogger;

/**
 * 签约资料总入口
 */

public class SignFirstActivity extends BaseFActivity {


    public static SignFirstActivity intance = null;
    SignedFirstBinding activitySignedFirstBinding;
    private int[] arr = {1, 0, 0, 0, 0};
    private TextView[] mark;
    private TextView[] mark_line;
    private TextView[] mark_text;
    /**
     * The current step, 1 to 5 in normal use. barLineManager paints every step below it red.
     * managerEvent, onEvent and onBackPressed change it.
     */
    private int index = 1;

    /**
     * These cached fragments are reused by onEvent, so a repeated event shows the same instance.
     * managerEvent builds new ones through the static factories instead.
     */
    private SignedCarInfoFragment signedCarInfoFragment;
    private SignedCarFrameFragment signedCarFrameFragment;
    private SignedCarSignedFragment signedCarSignedFragment;
    private SignedCarPayFragment signedCarPayFragment;
    private SignedContractFragment signedContractFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        intance = this;
        // Registered here and unregistered in onDestroy. These calls must stay paired, since
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        activitySignedFirstBinding = DataBindingUtil.setContentView(this, R.layout.activity_signed_first);
        // All three arrays must be filled before barLineManager runs, because it indexes each of
        // them from 0 to 4.
        mark_line = new TextView[]{activitySignedFirstBinding.markLineOne, activitySignedFirstBinding.markLineTwo, activitySignedFirstBinding.markLineThree, activitySignedFirstBinding.markLineFour, activitySignedFirstBinding.markLineFive};
        mark = new TextView[]{activitySignedFirstBinding.markOne, activitySignedFirstBinding.markTwo, activitySignedFirstBinding.markThree, activitySignedFirstBinding.markFour, activitySignedFirstBinding.markFive};
        mark_text = new TextView[]{activitySignedFirstBinding.markTextOne, activitySignedFirstBinding.markTextTwo, activitySignedFirstBinding.markTextThree, activitySignedFirstBinding.markTextFour, activitySignedFirstBinding.markTextFive};
        // index is 1 at this point, so only the first step is painted red.
        barLineManager(index);
        setTitle("\u8f66\u8f86\u8d44\u6599");
    }

    @Override
    protected void initData() {
        FinanceLogger.log("tag", "initData");
        // Any extras go through managerEvent. A missing fragment_code reads as 0, which gives the
        // contract fragment at step 1.
        if (getIntent().getExtras() != null) {
            //从其它页面入
            managerEvent(getIntent().getExtras().getInt("fragment_code"));
            return;
        }
        if (signedContractFragment == null)
            signedContractFragment = new SignedContractFragment();
        // Not added to the back stack, so a back press here leaves the activity instead of
        // emptying the container.
        addOrShowFragmentOnBack(signedContractFragment);
    }

    /**
     * Shows the fragment for a direct jump and sets index to the matching step. Example: config 2
     * shows a new SignedCarFrameFragment, makes index 3 and paints steps one to three red. Codes
     * outside 0 to 4 change nothing.
     */
    private void managerEvent(int config) {
        switch (config) {
            case 0:
                addOrShowFragmentOnBack(SignedContractFragment.newFragment());
                barLineManager(index = 1);
                break;
            case 1:
                addOrShowFragmentOnBack(SignedCarInfoFragment.newSignedCarInfo());
                barLineManager(index = 2);
                break;
            case 2:
                addOrShowFragmentOnBack(SignedCarFrameFragment.newFragment());
                barLineManager(index = 3);
                break;
            case 3:
                addOrShowFragmentOnBack(SignedCarSignedFragment.newFragment());
                barLineManager(index = 4);
                break;
            case 4:
                addOrShowFragmentOnBack(SignedCarPayFragment.newFragment());
                barLineManager(index = 5);
                break;
        }
    }

    /**
     * The parameter shadows the field. Example: index 3 paints marks 0 to 2, with their lines and
     * labels, red and paints 3 and 4 grey. A value of 0 or less paints all grey, and 5 or more
     * paints all red.
     */
    private void barLineManager(int index) {
        for (int i = 0; i < 5; i++) {
            if (i < index) {
                mark[i].setBackgroundResource(R.drawable.shape_circle_ring_red);
                mark_line[i].setBackgroundResource(R.color.finance_text_red_color);
                mark_text[i].setTextColor(getResources().getColor(R.color.finance_text_red_color));
            } else {
                mark[i].setBackgroundResource(R.drawable.signed_first_tab_selected_bg);
                mark_line[i].setBackgroundResource(R.color.grey_3);
                mark_text[i].setTextColor(getResources().getColor(R.color.grey_3));
            }
        }
    }

    @Subscribe
    public void onEvent(IntHolder eventCode) {
        switch (eventCode.value) {
            case 11://车辆信息
                if (signedCarInfoFragment == null)
                    signedCarInfoFragment = new SignedCarInfoFragment();
                addOrShowFragment(signedCarInfoFragment);
                barLineManager(++index);
                break;
            case 12://车架号核对
                if (signedCarFrameFragment == null)
                    signedCarFrameFragment = new SignedCarFrameFragment();
                addOrShowFragment(signedCarFrameFragment);
                barLineManager(++index);
                break;
            case 13://面签
                if (signedCarSignedFragment == null) signedCarSignedFragment = new SignedCarSignedFragment();
                addOrShowFragment(signedCarSignedFragment);
                barLineManager(++index);
                break;
            case 14://划款
                if (signedCarPayFragment == null)
                    signedCarPayFragment = new SignedCarPayFragment();
                addOrShowFragment(signedCarPayFragment);
                barLineManager(++index);
                break;
            case 15://全部信息录入完毕
                Intent intent = new Intent();
                intent.setClass(this, SignAllActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Replaces the fragment without a back-stack entry, so back does not return to the fragment it
     * replaced.
     */
    private void addOrShowFragmentOnBack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.signed_fragment_content, fragment).commit();
    }

    private void addOrShowFragment(Fragment fragment) {
        // Adding to the back stack lets a back press bring back the previous fragment, and
        // onBackPressed lowers index to match.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.signed_fragment_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared only if it still points to this activity, so a newer instance keeps its
        // reference.
        if (intance == this) intance = null;
    }

    @Override
    public void onBackPressed() {
        FinanceLogger.log("index", "" + index);
        // Moves the bar back one step before the system pops the back stack, and never lets index
        // go below 1. Example: at step 3, back makes index 2 and pops the fragment the last event
        // pushed.
        if (index > 1) {
            index--;
            barLineManager(index);
        }
        super.onBackPressed();
    }
}
