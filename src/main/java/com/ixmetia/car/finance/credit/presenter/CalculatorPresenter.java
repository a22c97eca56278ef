/*
 * Loads the credit calculator data for one view. It shows a progress dialog and asks
 * CreditConfigRequest for the config. On the reply it hides the dialog, then either passes the
 * parsed CreditInfo to the view or shows the error text.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.content.Context;

import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.credit.interf.ICreditCalculatorView;
import com.ixmetia.car.finance.credit.model.CreditConfigRequest;
import com.ixmetia.car.finance.credit.model.CreditInfo;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;

import okhttp3.Call;

public class CalculatorPresenter {

    private Context context;

    private CreditConfigRequest calculatorModel;
    private ICreditCalculatorView view;

    public CalculatorPresenter(Context context, ICreditCalculatorView view) {
        this.context = context;
        this.view = view;

        calculatorModel = new CreditConfigRequest();
    }


    public void loadCalculatorData(){
        // 先显示ProgressDialog，然后请求
        view.showCalProgress();
        // Both callbacks dismiss the progress first, so the dialog closes whichever way the
        // request ends.
        calculatorModel.fetchConfig(context, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id)  {
                view.dismissProgress();
                view.showCalToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id)  {
                view.dismissProgress();
                BaseBean basebean = JsonUtils.fromJson(response, BaseBean.class);
                // The result field is parsed again as CreditInfo only for a parsed, successful
                // envelope; otherwise the view gets no data and no message.
                if(basebean != null && basebean.isIs_success()){
                    CreditInfo creditInfo = JsonUtils.fromJson(
                            basebean.getResult(), CreditInfo.class);
                    view.initData(creditInfo);
                }
            }
        });
    }

}
