/*
 * Binds the credit screen's views into fields of a CreditActivity and routes their clicks back to
 * it, and undoes all of that in unbind. The constructor looks up each view by id under the given
 * root and assigns it to the target's field. For the ten clickable views it also installs a
 * listener and keeps the raw view in a private field. unbind must be called once after
 * construction: it clears the target's fields, detaches those listeners through the kept views and
 * drops the target, so a second call throws.
 */
package com.ixmetia.car.finance.credit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmetia.car.R;
import com.ixmetia.car.widget.CustomViewFlipper;
import com.ixmetia.car.widget.FrameImageView;
import com.ixmetia.car.widget.faceplus.AutoRatioImageview;
import com.ixmetia.car.widget.faceplus.FaceMask;

/**
 * Generic in T so the same binding serves CreditActivity and any subclass; the fields it writes
 * must be visible from this package, since they are assigned directly.
 */
public class CreditActivity_ViewBinding<T extends CreditActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    protected T target;

    /**
     * The raw views below are kept only so unbind can remove the listeners set on them; unbind
     * nulls the target's typed fields before it reaches these.
     */
    private View viewBtCheck;

    private View viewCreditIdFrontLayout;

    private View viewCreditIdBackLayout;

    private View viewBtSubmit;

    private View viewCreditFinalButton;

    private View viewRlChooseCreditCard;

    private View viewRlChooseDebitCard;

    private View viewBtAddCardSubmit;

    /**
     * Binding-side copy of the flipper view; it shares its name with the target's field, which the
     * code reaches through target rather than through this field.
     */
    private View viewFlipperCredit;

    private View viewLlAddNewBankCard;

    @UiThread
    public CreditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; the quoted text is used only in the
        // exception message when the lookup fails.
        target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
        target.tvCommRight = Utils.findRequiredViewAsType(source, R.id.tv_comm_right, "field 'tvCommRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.creditProgressBarSteps = Utils.findRequiredViewAsType(source, R.id.credit_progress_bar_steps, "field 'creditProgressBarSteps'", ProgressBar.class);
        target.creditStepsNum = Utils.findRequiredViewAsType(source, R.id.credit_steps_num, "field 'creditStepsNum'", LinearLayout.class);
        target.creditProgressLayout = Utils.findRequiredViewAsType(source, R.id.credit_progress_layout, "field 'creditProgressLayout'", FrameLayout.class);
        target.llStepsTitle = Utils.findRequiredViewAsType(source, R.id.ll_steps_title, "field 'llStepsTitle'", LinearLayout.class);
        // One local is reused for each clickable view: it is found untyped first and then cast for
        // the field, so the same instance can carry the listener and be stored for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_check, "field 'btCheck' and method 'onClick'");
        target.btCheck = Utils.castView(view, R.id.bt_check, "field 'btCheck'", Button.class);
        viewBtCheck = view;
        // ButterKnife's debouncing listener: after one click is handled, further clicks on any
        // debouncing listener are dropped until the main thread re-enables them. This stops a
        // quick double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClick with itself as the argument, so the
                // activity has to tell the views apart, for example by id.
                target.onClick(p0);
            }
        });
        target.creditIdFrontImage = Utils.findRequiredViewAsType(source, R.id.credit_id_front_image, "field 'creditIdFrontImage'", ImageView.class);
        // The ID front and back layouts receive the clicks, not their inner images, so a tap
        // anywhere in the layout area counts.
        view = Utils.findRequiredView(source, R.id.credit_id_front_layout, "field 'creditIdFrontLayout' and method 'onClick'");
        target.creditIdFrontLayout = Utils.castView(view, R.id.credit_id_front_layout, "field 'creditIdFrontLayout'", LinearLayout.class);
        viewCreditIdFrontLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.creditIdBackImage = Utils.findRequiredViewAsType(source, R.id.credit_id_back_image, "field 'creditIdBackImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.credit_id_back_layout, "field 'creditIdBackLayout' and method 'onClick'");
        target.creditIdBackLayout = Utils.castView(view, R.id.credit_id_back_layout, "field 'creditIdBackLayout'", LinearLayout.class);
        viewCreditIdBackLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.creditEditName = Utils.findRequiredViewAsType(source, R.id.credit_edit_name, "field 'creditEditName'", EditText.class);
        target.creditEditId = Utils.findRequiredViewAsType(source, R.id.credit_edit_id, "field 'creditEditId'", EditText.class);
        // Same find, cast, store and listen sequence as btCheck; a missing or mistyped view throws
        // before any listener is attached to it.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        viewBtSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // FaceMask and AutoRatioImageview are project widgets; the cast succeeds only if the
        // layout declares those classes or subclasses of them.
        target.facemask = Utils.findRequiredViewAsType(source, R.id.facemask, "field 'facemask'", FaceMask.class);
        target.mainHeadMask = Utils.findRequiredViewAsType(source, R.id.main_head_mask, "field 'mainHeadMask'", AutoRatioImageview.class);
        target.mainLayoutPromptText = Utils.findRequiredViewAsType(source, R.id.main_layout_promptText, "field 'mainLayoutPromptText'", TextView.class);
        target.mainBottomTipsHead = Utils.findRequiredViewAsType(source, R.id.main_bottom_tips_head, "field 'mainBottomTipsHead'", LinearLayout.class);
        target.detectionStepTimeout = Utils.findRequiredViewAsType(source, R.id.detection_step_timeout, "field 'detectionStepTimeout'", TextView.class);
        target.detectionStepTimeoutLinear = Utils.findRequiredViewAsType(source, R.id.detection_step_timeoutLinear, "field 'detectionStepTimeoutLinear'", LinearLayout.class);
        // Only this button gets two handlers; the quoted description lists both methods, so a
        // failed lookup names everything that depended on the view.
        view = Utils.findRequiredView(source, R.id.credit_final_button, "field 'creditFinalButton', method 'onClick', and method 'onLongClick'");
        target.creditFinalButton = Utils.castView(view, R.id.credit_final_button, "field 'creditFinalButton'", Button.class);
        viewCreditFinalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The long-click listener is a plain View.OnLongClickListener, so long presses are not
        // debounced the way clicks are.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // If target.onLongClick returns true, the press is consumed; if it returns false,
                // the view carries on with its default long-press handling.
                return target.onLongClick(p0);
            }
        });
        target.creditResultImage = Utils.findRequiredViewAsType(source, R.id.credit_result_image, "field 'creditResultImage'", ImageView.class);
        target.creditResultTitleText = Utils.findRequiredViewAsType(source, R.id.credit_result_title_text, "field 'creditResultTitleText'", TextView.class);
        target.creditResultContentText = Utils.findRequiredViewAsType(source, R.id.credit_result_content_text, "field 'creditResultContentText'", TextView.class);
        target.creditResultHintText = Utils.findRequiredViewAsType(source, R.id.credit_result_hint_text, "field 'creditResultHintText'", TextView.class);
        target.creditResultNowImage = Utils.findRequiredViewAsType(source, R.id.credit_result_now_image, "field 'creditResultNowImage'", FrameImageView.class);
        target.creditResultPastImage = Utils.findRequiredViewAsType(source, R.id.credit_result_past_image, "field 'creditResultPastImage'", FrameImageView.class);
        target.llLivenessResultCompare = Utils.findRequiredViewAsType(source, R.id.ll_liveness_result_compare, "field 'llLivenessResultCompare'", LinearLayout.class);
        target.tvCreditBank = Utils.findRequiredViewAsType(source, R.id.tv_credit_bank, "field 'tvCreditBank'", TextView.class);
        // The two choose-card rows and the add-card button below follow the same find, cast, store
        // and listen sequence, each routed to the shared onClick.
        view = Utils.findRequiredView(source, R.id.rl_choose_credit_card, "field 'rlChooseCreditCard' and method 'onClick'");
        target.rlChooseCreditCard = Utils.castView(view, R.id.rl_choose_credit_card, "field 'rlChooseCreditCard'", RelativeLayout.class);
        viewRlChooseCreditCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCreditCard = Utils.findRequiredViewAsType(source, R.id.et_credit_card, "field 'etCreditCard'", EditText.class);
        target.tvDebitBank = Utils.findRequiredViewAsType(source, R.id.tv_debit_bank, "field 'tvDebitBank'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_choose_debit_card, "field 'rlChooseDebitCard' and method 'onClick'");
        target.rlChooseDebitCard = Utils.castView(view, R.id.rl_choose_debit_card, "field 'rlChooseDebitCard'", RelativeLayout.class);
        viewRlChooseDebitCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDebitCard = Utils.findRequiredViewAsType(source, R.id.et_debit_card, "field 'etDebitCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_add_card_submit, "field 'btAddCardSubmit' and method 'onClick'");
        target.btAddCardSubmit = Utils.castView(view, R.id.bt_add_card_submit, "field 'btAddCardSubmit'", Button.class);
        viewBtAddCardSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flipper itself is clickable too, so taps that no clickable child consumes reach
        // onClick with the flipper as the view.
        view = Utils.findRequiredView(source, R.id.view_flipper_credit, "field 'viewFlipperCredit' and method 'onClick'");
        target.viewFlipperCredit = Utils.castView(view, R.id.view_flipper_credit, "field 'viewFlipperCredit'", CustomViewFlipper.class);
        viewFlipperCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llNewBankCardSpace = Utils.findRequiredViewAsType(source, R.id.ll_new_bank_card_space, "field 'llNewBankCardSpace'", LinearLayout.class);
        // Found last, so a layout missing this row fails only after every earlier field has
        // already been assigned on the target.
        view = Utils.findRequiredView(source, R.id.ll_add_new_bank_card, "field 'llAddNewBankCard' and method 'onClick'");
        target.llAddNewBankCard = Utils.castView(view, R.id.ll_add_new_bank_card, "field 'llAddNewBankCard'", LinearLayout.class);
        viewLlAddNewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears everything the constructor set up. Subclasses that override it must call super, and a
     * second call throws IllegalStateException because target is null after the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any code that reads one of these fields on the target gets null, so touching
        // a view through them after unbind throws NullPointerException.
        target.tvCommTitle = null;
        target.tvCommRight = null;
        target.ivTitleRight = null;
        target.creditProgressBarSteps = null;
        target.creditStepsNum = null;
        target.creditProgressLayout = null;
        target.llStepsTitle = null;
        target.btCheck = null;
        target.creditIdFrontImage = null;
        target.creditIdFrontLayout = null;
        target.creditIdBackImage = null;
        target.creditIdBackLayout = null;
        target.creditEditName = null;
        target.creditEditId = null;
        target.btSubmit = null;
        target.facemask = null;
        target.mainHeadMask = null;
        target.mainLayoutPromptText = null;
        target.mainBottomTipsHead = null;
        target.detectionStepTimeout = null;
        target.detectionStepTimeoutLinear = null;
        target.creditFinalButton = null;
        target.creditResultImage = null;
        target.creditResultTitleText = null;
        target.creditResultContentText = null;
        target.creditResultHintText = null;
        target.creditResultNowImage = null;
        target.creditResultPastImage = null;
        target.llLivenessResultCompare = null;
        target.tvCreditBank = null;
        target.rlChooseCreditCard = null;
        target.etCreditCard = null;
        target.tvDebitBank = null;
        target.rlChooseDebitCard = null;
        target.etDebitCard = null;
        target.btAddCardSubmit = null;
        target.viewFlipperCredit = null;
        target.llNewBankCardSpace = null;
        target.llAddNewBankCard = null;

        // Each listener is an anonymous class that captures target, so removing it breaks the
        // reference from the view back to the activity. These stored views are non-null here
        // because a completed constructor set all ten.
        viewBtCheck.setOnClickListener(null);
        viewBtCheck = null;
        viewCreditIdFrontLayout.setOnClickListener(null);
        viewCreditIdFrontLayout = null;
        viewCreditIdBackLayout.setOnClickListener(null);
        viewCreditIdBackLayout = null;
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
        // The final button is the only view with a long-click listener to clear as well.
        viewCreditFinalButton.setOnClickListener(null);
        viewCreditFinalButton.setOnLongClickListener(null);
        viewCreditFinalButton = null;
        viewRlChooseCreditCard.setOnClickListener(null);
        viewRlChooseCreditCard = null;
        viewRlChooseDebitCard.setOnClickListener(null);
        viewRlChooseDebitCard = null;
        viewBtAddCardSubmit.setOnClickListener(null);
        viewBtAddCardSubmit = null;
        viewFlipperCredit.setOnClickListener(null);
        viewFlipperCredit = null;
        viewLlAddNewBankCard.setOnClickListener(null);
        viewLlAddNewBankCard = null;

        // Set last, after all the clearing, so the guard above trips only once unbind has fully
        // finished.
        this.target = null;
    }
}
