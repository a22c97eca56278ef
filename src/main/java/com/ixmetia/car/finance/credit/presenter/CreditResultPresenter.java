/*
 * Runs a result check for one card and offers two input checks. queryResult shows the view's
 * progress indicator and sends the card name and id through a single SpCheckRequest that is reused
 * for every call. On both error and response it only hides the indicator and never reads the
 * reply. cancel releases that same request.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.content.Context;

import com.ixmetia.car.finance.credit.interf.ICreditResultView;
import com.ixmetia.car.finance.credit.model.SpCheckRequest;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;

import okhttp3.Call;

public class CreditResultPresenter {
    private ICreditResultView view;
    private Context context;

    /**
     * Built once in the constructor, so every queryResult call and cancel work on this one request
     * object.
     */
    private final SpCheckRequest resultRequest;

    public CreditResultPresenter(Context context, ICreditResultView view) {
        this.context = context;
        this.view = view;

        resultRequest = new SpCheckRequest();
    }

    public boolean isNotNull(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * Returns false for a null or empty amount; otherwise both strings are compared as ints, e.g.
     * ("500","800") is true and ("900","800") is false.
     */
    public boolean isNotGreater(String amount, String budget) {
        return isNotNull(amount) && Integer.parseInt(amount) <= Integer.parseInt(budget);
    }

    public void cancel() {
        resultRequest.release();
    }

    public void queryResult(String cardName, String cardId) {
        view.showResultProgress();

        resultRequest.requestSpCheck(context, cardName, cardId, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.dismissResultProgress();
            }

            @Override
            public void onResponse(String response, int i) {
                view.dismissResultProgress();
            }
        });
    }
}
