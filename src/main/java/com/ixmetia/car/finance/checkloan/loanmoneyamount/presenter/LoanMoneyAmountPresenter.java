/*
 * Drives the loan amount screen by forwarding input to LoanMoneyAmountModel and turning each reply
 * into view updates or navigation. calculateMoney fetches a repayment simulation and fills the
 * list behind LoanMoneyMutiAdapter. checkToSave submits vehicle details and, on success, stores
 * the loan number and moves to SignFirstActivity. Both calls show the loading indicator first and
 * hide it in either callback. setupListView must run before calculateMoney, whose callback uses
 * the list and adapter it creates.
 */
package com.ixmetia.car.finance.checkloan.loanmoneyamount.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.LoanMoneyMutiBean;
import com.ixmetia.car.finance.bean.LoanNoBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.CheckWebActivity;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyMutiAdapter;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.model.LoanMoneyAmountModel;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ILoanMoneyAmountModeInterf;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ILoanMoneyAmountViewInterf;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.providloans.SignFirstActivity;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import yxl.finance.log.FinanceLogger;

public class LoanMoneyAmountPresenter {
    private ILoanMoneyAmountViewInterf view;
    private ILoanMoneyAmountModeInterf model;
    /**
     * Shared with the adapter; it is assigned only in setupListView and otherwise changed in place
     * so the adapter sees the same rows.
     */
    private List<LoanMoneyMutiBean> loanBeans;
    private LoanMoneyMutiAdapter adapter;

    protected Activity activity;

    public LoanMoneyAmountPresenter(ILoanMoneyAmountViewInterf view, Activity activity) {
        this.view = view;
        model = new LoanMoneyAmountModel();
        this.activity = activity;
    }

    public void setupListView(ListView listView) {
        loanBeans = new ArrayList<>();
        adapter = new LoanMoneyMutiAdapter(activity, loanBeans);
        listView.setAdapter(adapter);
    }

    public void onDestroy() {

    }

    /**
     * isPartTime is passed straight through as the model's second argument, which the model sends
     * as productId.
     */
    public void calculateMoney(int isPartTime) {
        view.showLoading();
        // getLoanAmount must return text that Double.valueOf accepts, such as "50000" giving
        // 50000.0.
        model.CalculateMoney(activity, isPartTime, Double.valueOf(view.getLoanAmount()), new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showFailed("" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                // The list is emptied on every reply, before the success check.
                loanBeans.clear();
                BaseBean baseBean = JsonUtils.parseObject(response, BaseBean.class);
                // An unparsable reply ends here with no message to the user.
                if (baseBean == null) {
                    return;
                }
                if (baseBean.isIs_success()) {
                    Logger.verbose("amount", "" + baseBean.getResult());
                    Gson gson = new Gson();

                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    // On success the result must be a JSON array string; each element becomes one
                    // LoanMoneyMutiBean, so a three-element array gives three rows.
                    JsonArray array = parser.parse(baseBean.getResult()).getAsJsonArray();
                    for (JsonElement element : array) {
                        // gson is a non-null Gson here, so the instanceof test is true and
                        // conversion goes through GsonInstrumentation.fromJson.
                        LoanMoneyMutiBean bean = !(gson instanceof Gson)
                                ? gson.fromJson(element, LoanMoneyMutiBean.class)
                                : GsonInstrumentation.fromJson(gson, element, LoanMoneyMutiBean.class);
                        loanBeans.add(bean);
                    }
                    // The adapter holds this same list object, so one notify after the loop shows
                    // every new row.
                    adapter.notifyDataSetChanged();
                } else {
                    view.showFailed("" + baseBean.getError_message());
                }
            }
        });
    }

    /**
     * 去保存校验
     *
     * @param userId
     * @param mobile
     * @param loanPrice
     * @param carModel
     * @param kilometers
     * @param city
     * @param years
     * @param evaluation
     */
    public void checkToSave(String userId, String mobile, String loanPrice, String carModel, int kilometers, String city, String years, String evaluation) {
        view.showLoading();
        model.CheckToSave(activity, userId, mobile, loanPrice, carModel, kilometers, city, years, evaluation, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showFailed("" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                FinanceLogger.log("check_save", "" + response);
                BaseBean baseBean = JsonUtils.parseObject(response, BaseBean.class);
                // A null parse result does nothing beyond hiding the loading indicator.
                if (baseBean != null) {
                    if (baseBean.isIs_success()) {
                        // If the result does not parse as a LoanNoBean, nothing is saved but
                        // navigation still proceeds.
                        LoanNoBean loanNoBean = JsonUtils.parseObject(baseBean.getResult(), LoanNoBean.class);
                        if (loanNoBean != null) {
                            FileInfoStore.getInstance(activity).save(LoanParams.LOAN_NO_KEY, loanNoBean.getLoanNo());
                        }
                        // SignFirstActivity is started before CheckWebActivity (when still alive)
                        // and this activity are finished, so the user lands on the new screen.
                        Intent intent = new Intent();
                        intent.setClass(activity, SignFirstActivity.class);
                        activity.startActivity(intent);
                        if (CheckWebActivity.instance != null) {
                            CheckWebActivity.instance.finish();
                        }
                        activity.finish();
                    } else {
                        view.showFailed("" + baseBean.getError_message());
                    }
                }
            }
        });
    }
}
