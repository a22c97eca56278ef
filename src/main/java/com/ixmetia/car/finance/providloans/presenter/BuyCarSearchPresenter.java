/*
 * Drives the dealer search screen. searchCars asks the model for dealers matching the view's text,
 * parses the result array into CheShangBean objects and binds them to a ListView through
 * CheShangAdapter. That same list is kept in cheShangList, so check marks a tap sets in the
 * adapter are read back by submitCheck, which sends the checked dealer and on success opens
 * SignSecondStatusActivity and finishes this activity. A search that returned results must
 * therefore come before submitCheck. showPopup builds a two-option drop-down whose choices reach
 * the view as positions 0 and 1.
 */
package com.ixmetia.car.finance.providloans.presenter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.PopWindowBinding;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CheShangBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.providloans.SignSecondStatusActivity;
import com.ixmetia.car.finance.providloans.adapter.CheShangAdapter;
import com.ixmetia.car.finance.providloans.interf.IBuyCarSearchModelInterf;
import com.ixmetia.car.finance.providloans.interf.IBuyCarSearchViewInterf;
import com.ixmetia.car.finance.providloans.sign.BuyCarSearchModel;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLogger;

public class BuyCarSearchPresenter {

    private IBuyCarSearchViewInterf view;

    private PopupWindow popupWindow;

    private IBuyCarSearchModelInterf model;

    private CheShangAdapter adapter;

    private Activity activity;

    /**
     * Null until the first successful search with a non-empty result; rebuilt on each such search
     * and shared by reference with the adapter.
     */
    ArrayList<CheShangBean> cheShangList;

    public BuyCarSearchPresenter(IBuyCarSearchViewInterf view, Activity activity) {

        this.view = view;
        this.model = new BuyCarSearchModel();
        this.activity = activity;
    }

    /**
     * page is passed straight to the model; each call builds a new list rather than appending to
     * the old one.
     */
    public void searchCars(int page, final ListView listView) {
        view.showLoading();
        model.searchCar(activity, view.getEditText(), page, new ResponseCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                view.hideLoading();
                // Failure hides the loading indicator and shows the exception text.
                view.showError("" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideLoading();
                FinanceLogger.log("response", "" + response);
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isIs_success()) {
                        // A successful response whose result is null or empty changes nothing on
                        // screen, so the previous list and adapter stay in place.
                        if (baseBean.getResult() != null && baseBean.getResult().length() != 0) {
                            FinanceLogger.log("search", "" + baseBean.getResult());
                            Gson gson = new Gson();
                            // The result field is itself a JSON array string, parsed here and
                            // mapped element by element with Gson.
                            JsonArray jsonArray = new JsonParser().parse(baseBean.getResult()).getAsJsonArray();
                            // A new list each time, so selections from an earlier search are
                            // discarded.
                            cheShangList = new ArrayList<CheShangBean>();
                            for (JsonElement bean : jsonArray) {
                                CheShangBean cheShang = gson.fromJson(bean, CheShangBean.class);
                                cheShangList.add(cheShang);
                            }

                            if (cheShangList.size() == 0) {
                                view.showNoCheShange();
                            } else {
                                view.showHasCheShang();
                                // bindAdapter creates a new adapter around this list instead of
                                // refreshing the old one.
                                bindAdapter(cheShangList, listView);
                            }

                        }
                    } else view.showError(baseBean.getError_message());
                } else {
                    view.showError("数据解析错误");
                }
            }
        });
    }


    public void submitCheck(String userId, String mobile, String loanNo) {
        CheShangBean bean = null;
        // With no search result bound to a list, there is nothing to pick from, so the same error
        // as an empty selection is shown.
        if (cheShangList == null || adapter == null) {
            view.showError("请选择车商");
            return;
        }

        // the last checked dealer wins
        for (int i = 0; i < cheShangList.size(); i++) {
            // Scans the whole list and keeps overwriting bean; with flags false, true, true the
            // loop ends holding index 2.
            bean = cheShangList.get(i).isCheck() ? cheShangList.get(i) : bean;
        }

        if (bean == null) {
            view.showError("请选择车商");
            return;
        } else {

            view.showLoading();
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("userId", bean.getUserId());
                // Company, name and address are URL-encoded with the platform default charset
                // before going into the JSON; userId and mobile are put in as they are.
                jsonObject.put("company", URLEncoder.encode(bean.getCompany()));
                jsonObject.put("name", URLEncoder.encode(bean.getName()));
                jsonObject.put("mobile", bean.getMobile());
                jsonObject.put("address", URLEncoder.encode(bean.getAddress()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The userId, mobile and loanNo arguments come from the caller and are separate from
            // the dealer's own userId inside jsonObject.
            model.checkSubmit(activity, userId, mobile, loanNo, jsonObject, new ResponseCallback() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    view.hideLoading();
                    view.showError("" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    view.hideLoading();
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.isIs_success()) {
                            FinanceLogger.log("checkSubmit", baseBean.getResult());
                            Intent intent = new Intent();
                            intent.setClass(activity, SignSecondStatusActivity.class);
                            activity.startActivity(intent);
                            // The current activity is finished after the new one starts, so back
                            // navigation does not return to the search screen.
                            activity.finish();
                        } else view.showError(baseBean.getError_message());
                    } else view.showError("数据解析失败");
                }
            });
        }
    }

    /**
     * v is the anchor; the window is 43 pixels wider than it and drops down below it. Each call
     * builds a new PopupWindow and replaces the field.
     */
    public void showPopup(View v) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.pop_winodw_layout, null);
        PopWindowBinding binding = (PopWindowBinding) DataBindingUtil.bind(convertView);
        binding.buyCarWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the choice is passed to the view.
                popupWindow.dismiss();
                view.showPopupPosition(0);
            }
        });
        binding.buyCarWindowTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                view.showPopupPosition(1);
            }
        });
        popupWindow = new PopupWindow(convertView, v.getWidth() + 43, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Requires showPopup to have run first, because popupWindow is null until then.
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Wraps the given list without copying it, which keeps the adapter's check flags visible
     * through cheShangList.
     */
    public void bindAdapter(List<CheShangBean> list, ListView listView) {
        adapter = new CheShangAdapter(activity, list);
        listView.setAdapter(adapter);
    }

}
