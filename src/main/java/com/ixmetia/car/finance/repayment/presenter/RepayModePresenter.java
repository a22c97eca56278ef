/*
 * Runs one repayment through Alipay. createRepay asks the model for an order, keeps the returned
 * RepayKeyBean, resets the retry counter and hands the pay info to payWithAlipay. payWithAlipay
 * runs the SDK's PayTask on a new thread and posts the result string to the main-thread handler,
 * which opens the wait dialog on status 9000 and otherwise toasts the memo. checkRepayStatus and
 * rPoll form a separate polling loop on handlerPoll that rechecks the order once a second until it
 * reports status 1 or retryCount runs out. Both the pay result and the poll read repayKeyBean, so
 * an order must have been created first.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.RepayKeyBean;
import com.ixmetia.car.finance.bean.RepayStatusBean;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayModeModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayModeViewInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayWaitModel;
import com.ixmetia.car.finance.repayment.tab.PayResult;
import com.ixmetia.car.finance.repayment.tab.RepayModeModel;
import com.ixmetia.car.finance.repayment.tab.RepayWaitModel;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.ResponseParser;

import okhttp3.Call;

public class RepayModePresenter
{
    private IRepayModeViewInterf view;
    private Context              context;
    /**
     * With 5, an order gets its first check plus four delayed rechecks, and the fifth delayed run
     * gives up with the finish toast. Each new order resets the counter.
     */
    private int                  retryCount = 5;
    private RepayKeyBean         repayKeyBean;
    private IRepayModeModelInterf modeModel;
    private IRepayWaitModel       waitModel;

    /**
     * Created on the constructing thread and bound to that thread's looper, so handleMessage runs
     * there. The pay thread reaches the view only through this handler.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 支付宝支付结果
                case 1:
                    // msg.obj is the raw string returned by PayTask.pay; it is read through
                    // PayResult for its status and memo.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 leads to the wait dialog for the stored order. Every other
                    // status, 8000 included, falls through to the memo toast.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        view.startRepayWaitDialog(repayKeyBean.getOrderNo());
                    }
                    else
                    {
                        if (TextUtils.equals(resultStatus, "8000"))
                        {
                            // 不处理
                        }
                        view.showToast(payResult.getMemo());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public RepayModePresenter(IRepayModeViewInterf repayModeViewInterf, Context context)
    {
        view = repayModeViewInterf;
        modeModel = new RepayModeModel();
        waitModel = new RepayWaitModel();
        this.context = context;
        // A second plain Handler on the same thread, used only by the status poll, so rPoll can be
        // removed without touching pay messages.
        handlerPoll = new Handler();
    }

    public void createRepay(final Activity activity, String loanNo, String planIds, String payChannel, String repayType, String repayAmount)
    {
        view.showLoading();
        modeModel.createRepayInfo(activity, loanNo, planIds, payChannel, repayType, repayAmount, new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                view.hideLoading();
            }

            @Override
            public void onResponse(String response, int id)
            {
                RepayKeyBean bean = (RepayKeyBean) ResponseParser.parseResponse(response, view, RepayKeyBean.class);
                if (bean != null)
                {
                    repayKeyBean = bean;
                    // Each new order restarts the poll budget before the payment starts.
                    retryCount = 5;
                    payWithAlipay(bean.getPayInfo(), activity);
                }
            }
        });
    }

    private Handler     handlerPoll;

    private Runnable rPoll = new Runnable()
    {
        public void run()
        {
            retryCount--;
            if (retryCount == 0)
            {
                view.hideLoading();
                String finishKey = context.getResources().getString(R.string.repay_wait_finish_text);
                view.showToast(finishKey);
            }
            else
            {
                // Rechecks the order stored by createRepay, not an order number passed to an
                // earlier checkRepayStatus call.
                checkRepayStatus(context, repayKeyBean.getOrderNo());
            }
        }
    };

    /**
     * 轮询检查是否成功
     */
    public void checkRepayStatus(final Context context, String orderNo)
    {
        RequestCallback callback = new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // A failed request still schedules the next rPoll, so network errors use up
                // retries the same way a pending status does.
                handlerPoll.postDelayed(rPoll, 1000);
            }

            @Override
            public void onResponse(String response, int id)
            {
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success())
                {
                    // Removes any queued rPoll first, so at most one recheck is pending once this
                    // reply has posted its own.
                    handlerPoll.removeCallbacks(rPoll);

                    RepayStatusBean result = JsonUtils.fromJson(baseBean.getResult(), RepayStatusBean.class);
                    // Status 1 ends polling and opens the result screen for the stored order. Any
                    // other status waits a second and goes back through rPoll, which spends a
                    // retry.
                    if (result.getStatus() == 1)
                    {
                        view.hideLoading();
                        view.startResultActivity(repayKeyBean.getOrderNo());
                    }
                    else
                    {
                        handlerPoll.postDelayed(rPoll, 1000);
                    }
                }
                else
                {
                    handlerPoll.postDelayed(rPoll, 1000);
                }
            }
        };

        waitModel.checkStatus(context, orderNo, callback);
    }

    private void payWithAlipay(final String payInfo, final Activity activity)
    {
        Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // PayTask.pay has already returned its result string on this worker thread.
                // Message code 1 is the case that handleMessage matches.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
