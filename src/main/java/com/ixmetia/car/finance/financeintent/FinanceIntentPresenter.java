/*
 * Asks the server whether a user can start a car-finance application and opens the screen that
 * matches the returned credit-review status. applyFinance shows a loading indicator and passes the
 * user id to FinanceIntentModel. On the callback it hides the indicator, parses the body into
 * BaseBean and then parses that bean's result string into CreditBean. handleCreditStatus then
 * chooses the next screen from the status code. The caller's url and buttonText are used only when
 * no known code matches.
 */
package com.ixmetia.car.finance.financeintent;

import android.app.Activity;
import android.content.Intent;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.financeintent.Interf.IFinanceIntentModel;
import com.ixmetia.car.finance.financeintent.Interf.IFinanceIntentView;
import com.ixmetia.car.finance.financeintent.model.FinanceIntentModel;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.webview.BaseWebFinanceActivity;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import okhttp3.Call;

import yxl.finance.log.FinanceLogger;

public class FinanceIntentPresenter {

    /**
     * Created in the constructor. The activity below is both the request context and the starter
     * of every follow-up screen.
     */
    private IFinanceIntentModel model;
    private Activity context;
    private IFinanceIntentView view;

    public FinanceIntentPresenter(Activity activity, IFinanceIntentView IFinanceIntentView) {
        model = new FinanceIntentModel();
        this.context = activity;
        this.view = IFinanceIntentView;
    }

    /**
     * 金融创单预判
     */
    public void applyFinance(String userId, final String buttonText, final String url) {
        view.showLoading();
        model.intentFinance(context, userId, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator is hidden before any parsing, so it is dismissed on every response
                // path. When is_success is false or either parse returns null, nothing further
                // happens.
                view.hideLoading();
                FinanceLogger.log("responce", response.toString());
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success()) {
                    CreditBean creditBean = JsonUtils.fromJson(baseBean.getResult(), CreditBean.class);
                    if (creditBean != null) {
                        handleCreditStatus(creditBean, buttonText, url);
                    }
                }
            }

        });
    }

    /**
     * 根据信审结果做页面跳转
     */
    private void handleCreditStatus(final CreditBean creditBean, final String buttonText, final String url) {
        // Status codes are handled as follows. "1" opens the loan start page with the bean. "3"
        // only shows a toast. "2" and "4" open the credit result list. "5" opens a pre-application
        // web page. Any other value opens the caller's page.
        final String status = creditBean.getStatus();
        if (status.equals("1")) {
            Intent intent = new Intent();
            // FStartActivity reads this back with getParcelable("credit").
            intent.putExtra("credit", creditBean);
            intent.setClass(context, FStartActivity.class);
            context.startActivity(intent);
        } else if (status.equals("3")) {
            ToastUtil.showShortToast("系统处理错误");
        } else if (status.equals("2")
                || status.equals("4")) {
            Intent intent = new Intent();
            // CreditApplyResultActivity receives the raw status string. FStartActivity also opens
            // it with "2".
            intent.putExtra("status", status);
            intent.setClass(context, CreditApplyResultActivity.class);
            context.startActivity(intent);
        } else if (status.equals("5")) {
            // The query is appended directly after the base URL. For city id 10 the URL becomes
            // PRE_INIT_PAGE_URL + "?cityId=10&cityName=" + the stored city name.
            String cityId = "?cityId=" + UserInfoUtils.getCityId();
            String cityName = "&cityName=" + UserInfoUtils.getCityName();
            BaseWebFinanceActivity.launch(context, LoanConfig.PRE_INIT_PAGE_URL + cityId + cityName, context.getString(R.string.finance_base_buycar));
        } else {
            // The caller's button text becomes the web page title.
            BaseWebFinanceActivity.launch(context, url, buttonText);
        }
    }
}
