/*
 * Hosts a four-step document flow in which each step is a fragment shown in one container, with a
 * four-part progress bar of marks, lines and labels. The first step shown comes from the
 * fragment_code extra, or is step 1 when there are no extras. Later steps are pushed onto the back
 * stack as IntHolder events arrive on EventBus. index tracks the current step, and barLineManager
 * repaints the bar from it both on advance and in onBackPressed. The final event opens the summary
 * activity and closes this one.
 */
package com.ixmetia.car.finance.providloans;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.SignedSecondBinding;
import com.ixmetia.car.finance.event.IntHolder;
import com.ixmetia.car.finance.appmanage.BaseFActivity;
import com.ixmetia.car.finance.providloans.fragments.signsecond.BuyCarFragment;
import com.ixmetia.car.finance.providloans.fragments.signsecond.CarCertificateFragment;
import com.ixmetia.car.finance.providloans.fragments.signsecond.GPSImageFragment;
import com.ixmetia.car.finance.providloans.fragments.signsecond.PolicyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignSecondActivity extends BaseFActivity {

    /**
     * Set to the newest instance in initView and cleared when that instance is destroyed.
     */
    public static SignSecondActivity instance;

    @Override
    protected void initView(Bundle savedInstanceState) {
        instance = this;
        // onEvent receives step events only while this object is registered, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        activitySignedSecondBinding = DataBindingUtil.setContentView(this, R.layout.activity_signed_second);
        // The three arrays are parallel, one entry per step, and barLineManager indexes them 0 to
        // 3, so they must keep the same length and order.
        mark = new TextView[]{activitySignedSecondBinding.secondMarkOne,
                activitySignedSecondBinding.secondMarkTwo,
                activitySignedSecondBinding.secondMarkThree,
                activitySignedSecondBinding.secondMarkFour,};
        mark_line = new TextView[]{activitySignedSecondBinding.secondMarkLineOne,
                activitySignedSecondBinding.secondMarkLineTwo,
                activitySignedSecondBinding.secondMarkLineThree,
                activitySignedSecondBinding.secondMarkLineFour,};
        mark_text = new TextView[]{activitySignedSecondBinding.secondMarkTextOne,
                activitySignedSecondBinding.secondMarkTextTwo,
                activitySignedSecondBinding.secondMarkTextThree,
                activitySignedSecondBinding.secondMarkTextFour,};
        // Starts on step 1 with only the first mark lit. initData may move it through
        // managerEvent.
        index = 1;
        barLineManager(1);
        setTitle("购车资料");
    }

    @Override
    protected void initData() {
        // When extras are present the step comes from fragment_code, and only codes 5 to 8 open a
        // step.
        if (getIntent().getExtras() != null) {
            int fragment_code = getIntent().getIntExtra("fragment_code", 0);
            managerEvent(fragment_code);
        } else {
            // Without extras the first step opens, and its fragment is kept in buyCarFragment.
            buyCarFragment = new BuyCarFragment();
            addOrShowFragmentOnBack(buyCarFragment);
        }
    }

    // Opens the requested step directly and highlights the progress bar up to it
    private void managerEvent(int fragment_code){
        // Codes 5 to 8 map to steps 1 to 4. They replace without the back stack, so back leaves
        // the activity. index is set to the opened step.
        switch (fragment_code){
            case 5:
                addOrShowFragmentOnBack(BuyCarFragment.newFragment());
                index = 1;
                barLineManager(1);
                break;
            case 6:
                addOrShowFragmentOnBack(CarCertificateFragment.newFragment());
                index = 2;
                barLineManager(2);
                break;
            case 7:
                addOrShowFragmentOnBack(PolicyFragment.newFragment());
                index = 3;
                barLineManager(3);
                break;
            case 8:
                addOrShowFragmentOnBack(GPSImageFragment.newFragment());
                index = 4;
                barLineManager(4);
                break;
        }
    }

    @Subscribe
    public void onEvent(final IntHolder intHolder) {
        // index advances only with a step. Values 26, 27 and 28 push steps 2, 3 and 4. Value 29
        // opens the summary screen and closes this one.
        switch (intHolder.value) {
            case 26:
                carCertificateFragment = new CarCertificateFragment();
                addOrShowFragment(carCertificateFragment);
                // Example: at index 1, event 26 opens step 2 and calls barLineManager(2), which
                // lights the first two marks.
                barLineManager(++index);
                break;
            case 27:
                policyFragment = new PolicyFragment();
                addOrShowFragment(policyFragment);
                barLineManager(++index);
                break;
            case 28:
                gpsImageFragment = new GPSImageFragment();
                addOrShowFragment(gpsImageFragment);
                barLineManager(++index);
                break;
            case 29:
                // The summary starts before finish, so back from the summary does not return to
                // this flow.
                Intent intent = new Intent();
                intent.setClass(SignSecondActivity.this, SignSecondAllActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    private int[] arr = {1, 0, 0, 0, 0};
    /**
     * Current step, from 1 to 4. It equals the number of marks drawn in red.
     */
    private int index = 1;
    /**
     * Draws marks, lines and labels in red when their position is below count, and in grey
     * otherwise. For example, count 3 reds positions 0 to 2 and greys position 3. Count 0 greys
     * all four, and count 4 or more reds all four.
     */
    private void barLineManager(int count) {
        for (int i = 0; i < 4; i++) {
            if (i < count) {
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

    /**
     * Replaces the container content without a back stack entry, so back from a step opened this
     * way leaves the activity.
     */
    private void addOrShowFragmentOnBack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.signed_second_fragment_content, fragment).commit();

    }

    /**
     * Records each replace on the back stack, so back restores the previous step's fragment.
     */
    private void addOrShowFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .replace(R.id.signed_second_fragment_content, fragment).commit();
    }

    private BuyCarFragment buyCarFragment;
    private CarCertificateFragment carCertificateFragment;
    private PolicyFragment policyFragment;
    private GPSImageFragment gpsImageFragment;
    private SignedSecondBinding activitySignedSecondBinding;
    private TextView[] mark;
    private TextView[] mark_line;
    private TextView[] mark_text;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(SignSecondActivity.this);
        // Clears instance only if it still points here, so destroying an older instance does not
        // clear a newer one set in its own initView.
        if (instance == this) instance = null;
    }

    @Override
    public void onBackPressed() {
       // The bar steps back before super handles the back stack, which keeps index in line with
       // the fragment being restored. At index 1 only super runs.
       if (index > 1){
           index--;
           barLineManager(index);
       }
        super.onBackPressed();
    }
}
