/*
 * A top-anchored dialog for entering a numeric range for price, mileage or car age, placed 44dp
 * below the top edge. The caller sets the type and listener before showing it. onCreateView picks
 * the unit and hints from the type. Submit checks that both fields are filled, orders the two
 * numbers, hands them to the listener and dismisses.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ToastUtils;

public class DialogFiltrate extends DialogFragment {

    /**
     * Must be set before the view is created, because the unit and hints are chosen only in
     * onCreateView.
     */
    public void setFiltrateType(int filtrateType) {
        this.filtrateType = filtrateType;
    }

    public void setDialogFiltrateListener(DialogFiltrateListener dialogFiltrateListener) {
        this.dialogFiltrateListener = dialogFiltrateListener;
    }

    /**
     * Receives the range already ordered, with the smaller value first.
     */
    public interface DialogFiltrateListener {
        void onSubmit(int left, int right);
    }

    public static final int FiltrateType_Price = 1;
    public static final int FiltrateType_Km = 2;
    public static final int FiltrateType_Age = 3;
    /**
     * Defaults to price. Any value other than Age or Km also gets the price labels.
     */
    private int filtrateType = FiltrateType_Price;

    private DialogFiltrateListener dialogFiltrateListener;

    private EditText et_left;
    private EditText et_right;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_filtrate, container);

        TextView tv1 = (TextView) rootView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tv_2);
        et_left = (EditText) rootView.findViewById(R.id.et_left);
        et_right = (EditText) rootView.findViewById(R.id.et_right);

        // Price labels are the starting values; the switch overrides them only for the age and
        // mileage types.
        String unit = "万";
        String left = "输入最低价";
        String right = "输入最高价";

        switch (filtrateType) {
            case FiltrateType_Age: {
                unit = "年";
                left = "输入最小车龄";
                right = "输入最大车龄";
                break;
            }
            case FiltrateType_Km: {
                unit = "万公里";
                left = "输入最短里程";
                right = "输入最远里程";
                break;
            }
        }

        tv1.setText(unit);
        tv2.setText(unit);
        et_left.setHint(left);
        et_right.setHint(right);

        Button bt_cancel = (Button) rootView.findViewById(R.id.bt_cancel);
        Button bt_submit = (Button) rootView.findViewById(R.id.bt_submit);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and the dialog stays open for
                // correction.
                if (et_left.length() == 0 || et_right.length() == 0) {
                    ToastUtils.showToast(getActivity(), "输入不完整，请检查");
                } else {

                    // Parsing happens only when a listener is set. Inputs of 30 and 10 are
                    // delivered as onSubmit(10, 30).
                    if (dialogFiltrateListener != null) {
                        int left = Integer.parseInt(et_left.getText().toString());
                        int right = Integer.parseInt(et_right.getText().toString());
                        int min = Math.min(left, right);
                        int max = Math.max(left, right);

                        dialogFiltrateListener.onSubmit(min, max);
                    }

                    // The dialog dismisses after any complete input, whether or not a listener
                    // received it.
                    dismissAllowingStateLoss();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The 44dp offset is measured from the top gravity edge, so the dialog starts that far
        // down the screen.
        attributes.y = DensityUtils.dip2px(getActivity(), 44);
        window.setAttributes(attributes);

        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Asks the input method to show the keyboard for the lower-bound field as the dialog
        // appears.
        systemService.showSoftInput(et_left, 0);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
