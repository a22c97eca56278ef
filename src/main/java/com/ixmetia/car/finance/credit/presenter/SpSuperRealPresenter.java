/*
 * Starts a face-liveness check from an ISpView screen and forwards the outcome to CreditActivity.
 * startSpAuth counts an attempt for the current user and fetches a user id, auth key and notify
 * URL through SuperRealRequest. It hands these to an AuthBuilder with this object as the listener.
 * onResult parses the JSON reply, maps ret_code and result_auth to an integer result code, and
 * reports unexpected codes to crash reporting. It then starts CreditActivity with the name, number
 * and code, unless the code is 9.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.content.Context;
import android.content.Intent;

import com.lorritor.api.AuthBuilder;
import com.lorritor.api.OnResultListener;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.SuperRealBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.interf.ISpView;
import com.ixmetia.car.finance.credit.exception.SuperRealException;
import com.ixmetia.car.finance.credit.model.SuperRealRequest;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import yxl.finance.log.FinanceLogger;

public class SpSuperRealPresenter implements OnResultListener {
    private static final String TAG = "SuperReslPresenter";

    private static final String KEY_RESULT_AUTH     = "result_auth";

    private static final String KEY_RET_CODE        = "ret_code";
    private static final String KEY_RET_MSG         = "ret_msg";
    private static final String KEY_ID_NAME         = "id_name";
    private static final String KEY_ID_NO           = "id_no";

    /**
     * These are the ret_code values onResult compares against; each one maps to a single result
     * code there.
     */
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

    /**
     * These are the result_auth values read only when ret_code is 000000; T and C both count as a
     * pass.
     */
    private static final String AUTH_RESULT_T       = "T";
    private static final String AUTH_RESULT_F       = "F";
    private static final String AUTH_RESULT_C       = "C";

    /**
     * Read in startAuth and flipped by toggleManualDebug.
     */
    private boolean manualDebug = false;

    private ISpView view;

    /**
     * Constructor context, used by onResult as the source of the CreditActivity intent;
     * startSpAuth and startAuth use their own context parameter instead.
     */
    private Context context;

    public SpSuperRealPresenter(ISpView view, Context context) {
        this.view = view;

        this.context = context;
    }

    public void startSpAuth(final Context context) {

        // The attempt count is stored per user under SUPER_REAL_LIMIT_KEY plus the user id; at
        // 1000000000 or more, a toast reports the cap and no request is sent.
        int retryCount = UserInfoUtils.getInt(LoanConfig.SUPER_REAL_LIMIT_KEY + UserInfoUtils.getUserId(), 0);
        if(retryCount >= 1000000000) {
            view.showSpToast(String.format(context.getString(R.string.credit_liveness_check_retry_times), 1000000000));
            return;
        }

        // The counter is saved before the request, so a request that errors still counts; a stored
        // 4 becomes 5.
        UserInfoUtils.put(LoanConfig.SUPER_REAL_LIMIT_KEY + UserInfoUtils.getUserId(), ++retryCount);
        view.showSpProgress();
        // A network error only hides progress and prints the trace, and no auth starts.
        new SuperRealRequest().request(context, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.hideSpProgress();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int i) {
                view.hideSpProgress();
                // Only a parsed BaseBean with is_success true leads to startAuth; any other reply
                // is dropped after progress is hidden.
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success()) {
                    SuperRealBean superRealBean = JsonUtils.fromJson(baseBean.getResult(), SuperRealBean.class);

                    startAuth(superRealBean.getUserId(), superRealBean.getAuthKey(), superRealBean.getNotifyUrl(), context);
                }
            }
        });
    }

    /**
     * The SDK reports back through this object's onResult, because the object is passed to the
     * builder as the listener.
     */
    private void startAuth(String userId, String authKey, String notifyUrl, Context context) {
        FinanceLogger.log(TAG, "userID: " + userId + "; notifyUrl: " + notifyUrl);
        AuthBuilder authBuilder = new AuthBuilder(userId, authKey, notifyUrl, this);
        authBuilder.isShowConfirm(true);
        if (manualDebug) {
            setManualAuthInfo(authBuilder);
        }
        authBuilder.faceAuth(context);

        // view.onResult is called as soon as faceAuth returns, regardless of the liveness outcome,
        // which arrives separately through onResult(String).
        view.onResult();
    }

    /**
     * Sets {"manual_auth":1} as the builder's extra info; on a JSONException the trace is printed
     * and the auth continues without it.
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
     * The mapping is as follows. 000000 with T or C gives 1, and with F or any other value gives
     * 2. 200002 gives 3, 410003 to 410005 give 5, 500003 gives 6, 500006 gives 4, and 500007 or
     * 500014 give 7. 900001 gives 9. 500004, 999999, unknown codes and unparsable JSON give 8.
     */
    @Override
    public void onResult(String s) {
        // result code passed on to CreditActivity; 9 starts nothing
        int authState = 2;
        // Name and number stay null unless the check passes, and they are put into the intent even
        // when null.
        String idName = null;
        String idNo = null;

        try {
            JSONObject object = JSONObjectInstrumentation.init(s);
            // getString throws JSONException when ret_code or ret_msg is missing; the catch then
            // sets code 8.
            String retCode = object.getString(KEY_RET_CODE);
            String retMsg = object.getString(KEY_RET_MSG);

            if (RET_CODE_000000.equals(retCode)) {
                String resultAuth = object.getString(KEY_RESULT_AUTH);
                // For example, ret_code 000000 with result_auth C reads id_name and id_no and sets
                // code 1.
                if (AUTH_RESULT_T.equals(resultAuth) || AUTH_RESULT_C.equals(resultAuth)) {
                    idName = object.getString(KEY_ID_NAME);
                    idNo = object.getString(KEY_ID_NO);
                    authState = 1;
                } else if (AUTH_RESULT_F.equals(resultAuth)) {
                    authState = 2;
                } else {
                    FinanceLogger.log(TAG, "auth result error: " + retMsg);
                    authState = 2;
                }
            } else if (RET_CODE_200002.equals(retCode)) {
                authState = 3;
            } else if (RET_CODE_410003.equals(retCode)
                    || RET_CODE_410004.equals(retCode)
                    || RET_CODE_410005.equals(retCode)) {
                authState = 5;
            } else if (RET_CODE_500003.equals(retCode)) {
                authState = 6;
            } else if (RET_CODE_500004.equals(retCode)) {
                FinanceLogger.log(TAG, "50004 result error: " + retMsg);
                authState = 8;
            } else if (RET_CODE_500006.equals(retCode)) {
                authState = 4;
            } else if (RET_CODE_500007.equals(retCode)
                    || RET_CODE_500014.equals(retCode)) {
                authState = 7;
            } else if (RET_CODE_999999.equals(retCode)) {
                FinanceLogger.log(TAG, "999999 result error: " + retMsg);
                authState = 8;
            } else if (RET_CODE_900001.equals(retCode)) {
                authState = 9;
            } else {
                FinanceLogger.log(TAG, "other result error: " + retMsg);
                authState = 8;
            }

            // Every ret_code other than 000000 and 900001 is posted to crash reporting as a
            // SuperRealException carrying that code, so 000000 with F is not reported.
            if (!RET_CODE_000000.equals(retCode) && !RET_CODE_900001.equals(retCode)) {
                CrashReport.postCatchedException(new SuperRealException(retCode));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FinanceLogger.log(TAG, "super real result error");
            CrashReport.postCatchedException(e);
            authState = 8;
        }

        // The intent carries idName, idNumber and superRealResult.
        if (authState != 9) {
            Intent intent = new Intent();
            intent.setClass(context, CreditActivity.class);
            intent.putExtra("idName", idName);
            intent.putExtra("idNumber", idNo);
            intent.putExtra("superRealResult", authState);

            context.startActivity(intent);
        }
    }

    /**
     * Only later startAuth calls see the new mode, and the toast names the mode now in effect.
     */
    public void toggleManualDebug() {
        manualDebug = !manualDebug;
        view.showSpToast(manualDebug ? R.string.credit_super_real_manual_debug_toast_entry : R.string.credit_super_real_manual_debug_toast_out);
    }

    /**
     * Only the view is cleared; onResult never uses the view, so the CreditActivity launch still
     * happens after release.
     */
    public void release() {
        view = null;
    }
}
