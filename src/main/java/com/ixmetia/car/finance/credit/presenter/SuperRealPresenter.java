/*
 * Runs the face-liveness step inside the credit flow and keeps the next step in resultState.
 * startFaceCheck dispatches that state. Success logs an analytics event and moves the view on, and
 * fail finishes the step. Retry counts a per-user attempt, fetches auth parameters through
 * SuperRealRequest and starts an AuthBuilder with this object as the listener. onResult parses the
 * SDK's JSON reply, stores name and number in the shared LoanerBean on a pass, sets resultState
 * and reports a result code to the view.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.content.Context;

import com.lorritor.api.AuthBuilder;
import com.lorritor.api.OnResultListener;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.SuperRealBean;
import com.ixmetia.car.finance.credit.exception.SuperRealException;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.ixmetia.car.finance.credit.model.SuperRealRequest;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLogger;

public class SuperRealPresenter implements OnResultListener {
    private static final String TAG = "SuperReslPresenter";

    private static final String KEY_RESULT_AUTH     = "result_auth";

    private static final String KEY_RET_CODE        = "ret_code";
    private static final String KEY_RET_MSG         = "ret_msg";
    private static final String KEY_ID_NAME         = "id_name";
    private static final String KEY_ID_NO           = "id_no";

    /**
     * These are the next-step values held in resultState and acted on by dispatchState.
     */
    private static final int STATE_SUCCESS          = 0;
    private static final int STATE_RETRY            = 1;
    private static final int STATE_FAIL             = 2;

    private static final String RET_CODE_000000     = "000000";
    private static final String RET_CODE_200002     = "200002";
    private static final String RET_CODE_410003     = "410003";
    private static final String RET_CODE_410004     = "410004";
    private static final String RET_CODE_410005     = "410005";
    private static final String RET_CODE_500003     = "500003";
    private static final String RET_CODE_500004     = "500004";
    private static final String RET_CODE_500006     = "500006";
    private static final String RET_CODE_500007     = "500007";
    private static final String RET_CODE_500014     = "500014";
    private static final String RET_CODE_999999     = "999999";
    private static final String RET_CODE_900001     = "900001";

    private static final String AUTH_RESULT_T       = "T";
    private static final String AUTH_RESULT_F       = "F";
    private static final String AUTH_RESULT_C       = "C";

    /**
     * Starts at STATE_RETRY, so the first startFaceCheck launches an auth attempt; setResultState
     * and onResult update it afterwards.
     */
    private int resultState = STATE_RETRY;
    private boolean manualDebug = false;

    private ICreditView view;
    private ICreditDataSource dataSource;
    /**
     * The data source's LoanerBean, read once in the constructor; onResult writes the identity
     * into it on a pass, so any other holder of the bean sees the change.
     */
    private LoanerBean loanerBean;

    public SuperRealPresenter(ICreditView view, ICreditDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;

        loanerBean = dataSource.getLoanerBean();
    }

    // maps the liveness result code to the next step; unknown codes leave the state unchanged
    public void setResultState(int authResult) {
        // For example, code 8 gives STATE_FAIL, 9 gives STATE_RETRY, and 0 or 10 leave the state
        // as it was; the groups match the code and state pairs onResult produces.
        switch (authResult) {
            case 1:
                resultState = STATE_SUCCESS;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 9:
                resultState = STATE_RETRY;
                break;
            case 4:
            case 7:
            case 8:
                resultState = STATE_FAIL;
                break;
            default:
                break;
        }
    }

    /**
     * Acts on whatever resultState was set last, so after a fail it finishes the step instead of
     * starting a new attempt.
     */
    public void startFaceCheck(Context context) {
        dispatchState(context, resultState);
    }

    private void dispatchState(final Context context, int state) {
        switch (state) {
            case STATE_SUCCESS:
                AnalyticsUtils.onEventWithCurView("APP_FINANCE_ADD_BANKCARD");
                view.showNext();
                break;
            case STATE_RETRY:
                // Uses the same per-user counter key as SpSuperRealPresenter; the attempt is
                // counted before the request, and at 1000000000 or more only a toast is shown.
                int retryCount = UserInfoUtils.getInt(LoanConfig.SUPER_REAL_LIMIT_KEY + UserInfoUtils.getUserId(), 0);
                if(retryCount >= 1000000000) {
                    view.showCreditToast(String.format(context.getString(R.string.credit_liveness_check_retry_times), 1000000000));
                    break;
                }

                UserInfoUtils.put(LoanConfig.SUPER_REAL_LIMIT_KEY + UserInfoUtils.getUserId(), ++retryCount);
                view.showCreditProgress(0);
                new SuperRealRequest().request(context, new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The view may have been released while the request was in flight; in that
                        // case the callback does nothing.
                        if (view == null) {
                            return;
                        }
                        view.dismissCreditProgress();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        if (view == null) {
                            return;
                        }
                        view.dismissCreditProgress();
                        BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                        // Only a successful BaseBean starts the SDK; otherwise progress is
                        // dismissed and resultState stays at retry.
                        if (baseBean != null && baseBean.isIs_success()) {

                            SuperRealBean superRealBean = JsonUtils.fromJson(baseBean.getResult(), SuperRealBean.class);

                            startAuth(superRealBean.getUserId(), superRealBean.getAuthKey(), superRealBean.getNotifyUrl(), context);
                        }
                    }
                });

                break;

            // Fail ends the step through onSuperRealFinish and starts no further attempt.
            case STATE_FAIL:
                view.onSuperRealFinish();
                break;
            default:
                break;
        }
    }

    /**
     * The view is not notified here; it hears the outcome only through onResult.
     */
    private void startAuth(String userId, String authKey, String notifyUrl, Context context) {
        FinanceLogger.log(TAG, "userID: " + userId + "; notifyUrl: " + notifyUrl);
        AuthBuilder authBuilder = new AuthBuilder(userId, authKey, notifyUrl, this);
        authBuilder.isShowConfirm(true);
        if (manualDebug) {
            setManualAuthInfo(authBuilder);
        }
        authBuilder.faceAuth(context);
    }

    /**
     * Adds {"manual_auth":1} as extra info; a JSONException is only printed.
     */
    private void setManualAuthInfo(AuthBuilder authBuilder) {
        JSONObject object = new JSONObject();
        try {
            object.put("manual_auth", 1);
            authBuilder.setInfoExt(JSONObjectInstrumentation.toString(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mapping is as follows. 000000 with T or C gives code 1 and success, and with F or any
     * other value gives 2 and retry. 200002 gives 3, 410003 to 410005 give 5, 500003 gives 6 and
     * 900001 gives 9, all with retry. 500006 gives 4, and 500007 or 500014 give 7. 500004, 999999,
     * unknown codes and bad JSON give 8. All of these set fail.
     */
    @Override
    public void onResult(String s) {
        // authState is the result code reported to the view, resultState the next step
        int authState = 1;
        // Name and number start empty and are filled only on a pass; they are stored in
        // loanerBean, not passed to the view.
        String idName = "";
        String idNo = "";

        try {
            JSONObject object = JSONObjectInstrumentation.init(s);
            String retCode = object.getString(KEY_RET_CODE);
            String retMsg = object.getString(KEY_RET_MSG);

            if (RET_CODE_000000.equals(retCode)) {
                String resultAuth = object.getString(KEY_RESULT_AUTH);
                if (AUTH_RESULT_T.equals(resultAuth) || AUTH_RESULT_C.equals(resultAuth)) {
                    idName = object.getString(KEY_ID_NAME);
                    idNo = object.getString(KEY_ID_NO);
                    // On a pass, the identity from the SDK replaces cardName and cardId in the
                    // shared bean, and officialPartner is set to a fixed tag.
                    loanerBean.cardName = idName;
                    loanerBean.cardId = idNo;
                    loanerBean.officialPartner = "youdun";
                    resultState = STATE_SUCCESS;
                } else if (AUTH_RESULT_F.equals(resultAuth)) {
                    resultState = STATE_RETRY;
                    authState = 2;
                } else {
                    FinanceLogger.log(TAG, "auth result error: " + retMsg);
                    resultState = STATE_RETRY;
                    authState = 2;
                }
            } else if (RET_CODE_200002.equals(retCode)) {
                authState = 3;
                resultState = STATE_RETRY;
            } else if (RET_CODE_410003.equals(retCode)
                    || RET_CODE_410004.equals(retCode)
                    || RET_CODE_410005.equals(retCode)) {
                authState = 5;
                resultState = STATE_RETRY;
            } else if (RET_CODE_500003.equals(retCode)) {
                authState = 6;
                resultState = STATE_RETRY;
            } else if (RET_CODE_500004.equals(retCode)) {
                FinanceLogger.log(TAG, "50004 result error: " + retMsg);
                resultState = STATE_FAIL;
                authState = 8;
            } else if (RET_CODE_500006.equals(retCode)) {
                authState = 4;
                resultState = STATE_FAIL;
            } else if (RET_CODE_500007.equals(retCode)
                    || RET_CODE_500014.equals(retCode)) {
                authState = 7;
                resultState = STATE_FAIL;
            } else if (RET_CODE_999999.equals(retCode)) {
                FinanceLogger.log(TAG, "999999 result error: " + retMsg);
                resultState = STATE_FAIL;
                authState = 8;
            } else if (RET_CODE_900001.equals(retCode)) {
                authState = 9;
                resultState = STATE_RETRY;
            } else {
                FinanceLogger.log(TAG, "other result error: " + retMsg);
                resultState = STATE_FAIL;
                authState = 8;
            }

            // Every ret_code other than 000000 and 900001 is posted to crash reporting with that
            // code.
            if (!RET_CODE_000000.equals(retCode) && !RET_CODE_900001.equals(retCode)) {
                CrashReport.postCatchedException(new SuperRealException(retCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FinanceLogger.log(TAG, "super real result error");
            resultState = STATE_FAIL;
            CrashReport.postCatchedException(e);
            authState = 8;
        }

        // After release the new resultState is still kept, but nothing is reported.
        if (view == null) {
            return;
        }
        // The first argument is always false in this call, so authState alone carries the outcome.
        view.onLivenessComplete(false, authState);
    }

    /**
     * Only later startAuth calls are affected by the new mode.
     */
    public void toggleManualDebug() {
        manualDebug = !manualDebug;
        view.showCreditToast(manualDebug ? R.string.credit_super_real_manual_debug_toast_entry : R.string.credit_super_real_manual_debug_toast_out);
    }

    /**
     * loanerBean stays referenced after release, so a late onResult can still write into it and
     * set resultState.
     */
    public void release() {
        view = null;
        dataSource = null;
    }
}
