/*
 * Shows a fixed-size repayment dialog whose title and four text lines come from an IDialogListener
 * supplied by the caller. onCreate inflates and binds the layout, sizes the window, then asks the
 * listener for each string. Because of that order, the listener has to be set before the dialog is
 * first shown, or the texts keep their layout defaults.
 */
package com.ixmetia.car.finance.views;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.DialogFinanceRepayBinding;
import com.ixmetia.car.finance.utils.CommonUtils;

/**
 * 自定义主Dialog
 */
public class CustomDialog extends Dialog {

    /**
     * Kept for inflating the layout and for converting the dp window size in onCreate.
     */
    private android.content.Context context;

    private IDialogListener iDialogListener;

    private DialogFinanceRepayBinding dialogFinanceRepayBinding;

    public void setiDialogListener(IDialogListener iDialogListener) {
        this.iDialogListener = iDialogListener;
    }

    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }


    /**
     * 传入监听事件、显示不同的Dialog
     */
    public interface IDialogListener {
        /**
         * 设置弹框标题
         *
         * @return String
         */
        String setTitle();

        /**
         * 设置贷款金额、月份、手续费
         *
         * @return String
         */
        String setLoanMoney();

        /**
         * 设置逾期罚息
         *
         * @return String
         */

        String setOverduePenalty();

        /**
         * 设置提前还款违约金
         *
         * @return String
         */
        String setPenaltyInterest();

        /**
         * 设置恢复贷款利息
         *
         * @return String
         */
        String setRestoreInterest();

        /**
         * 选择框选中监听
         */
        void setCheckListener();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, bound by hand and then installed as the content view;
        // setTitle and setContent write into this binding.
        dialogFinanceRepayBinding = (DialogFinanceRepayBinding) DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.dialog_finance_repay, null, false));
        setContentView(dialogFinanceRepayBinding.getRoot());
        setCancelable(true);
        // Sizes the window to 276 × 254 dp in pixels, which is 552 × 508 at density 2.0.
        getWindow().setLayout(CommonUtils.dp2px(context, 276f), CommonUtils.dp2px(context, 254f));
        setTitle();
        setContent();
    }

    /**
     * 设置Title
     */
    private void setTitle() {
        // With no listener the title stays as the layout gives it, and setContent likewise leaves
        // the four texts untouched.
        if (iDialogListener != null) {
            dialogFinanceRepayBinding.repayDialogTitle.setText(iDialogListener.setTitle());
        }
    }

    /**
     * 设置Content
     */
    private void setContent() {
        if (iDialogListener != null) {
            dialogFinanceRepayBinding.dialogLoanMoneyText.setText(iDialogListener.setLoanMoney());
            dialogFinanceRepayBinding.dialogOverdueText.setText(iDialogListener.setOverduePenalty());
            dialogFinanceRepayBinding.dialogPenaltyInterestText.setText(iDialogListener.setPenaltyInterest());
            dialogFinanceRepayBinding.dialogRestoreInterestText.setText(iDialogListener.setRestoreInterest());
        }
    }
}
