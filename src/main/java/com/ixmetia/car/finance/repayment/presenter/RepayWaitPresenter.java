/*
 * Waits for one order to be paid while counting down on screen. showCountdown shows a number and
 * reposts countdownTask each second until countdown reaches 0; then it sets stopped, shows the
 * finish toast and closes the view. checkOrderStatus asks the model for the order's status and,
 * through finishTask, polls again one second after each failed or unfinished reply while stopped
 * is false. Both loops share one Handler, and status 1 removes both pending tasks before opening
 * the result screen. The caller starts each loop with one call.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.content.Context;
import android.os.Handler;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.RepayStatusBean;
import com.ixmetia.car.finance.engine.callback.RequestCallback;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.repayment.interf.IRepayWaitModel;
import com.ixmetia.car.finance.repayment.interf.IRepayWaitView;
import com.ixmetia.car.finance.repayment.tab.RepayWaitModel;
import com.ixmetia.car.finance.utils.JsonUtils;

import okhttp3.Call;

public class RepayWaitPresenter
{
    private IRepayWaitView  view;
    private IRepayWaitModel model;
    private Context context;
    private String orderNo;
    private boolean stopped = false;
    /**
     * Post-decremented in countdownTask, so the text shown is the value before the decrement, and
     * showCountdown then tests the new value. Starting from 5, the task shows 5, 4, 3, 2, 1 and
     * stops after showing 1.
     */
    private int     countdown = 5;

    private Handler handler;

    /**
     * 5秒后倒计时提示
     */
    private Runnable countdownTask = new Runnable()
    {
        @Override
        public void run()
        {
            showCountdown(String.valueOf(countdown--));
        }
    };

    private Runnable finishTask = new Runnable()
    {
        @Override
        public void run()
        {
            checkOrderStatus(context);
        }
    };

    public RepayWaitPresenter(IRepayWaitView repayWaitView, Context context, String orderNo)
    {
        view = repayWaitView;
        model = new RepayWaitModel();
        handler = new Handler();
        this.context = context;
        this.orderNo = orderNo;
    }

    /**
     * 轮询检查是否成功
     */
    public void checkOrderStatus(Context context)
    {
        RequestCallback callback = new ResponseCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // stopped is set only when the countdown ends, so polling continues until then and
                // no check is queued after it.
                if (!stopped)
                {
                    handler.postDelayed(finishTask, 1000);
                }
            }

            @Override
            public void onResponse(String response, int id)
            {
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success())
                {
                    // Clears any queued check before choosing what to do, so a reply never leaves
                    // two polls pending.
                    handler.removeCallbacks(finishTask);

                    RepayStatusBean result = JsonUtils.fromJson(baseBean.getResult(), RepayStatusBean.class);
                    // Status 1 cancels the countdown and opens the result screen; other statuses
                    // poll again in one second unless stopped.
                    if (result.getStatus() == 1)
                    {
                        handler.removeCallbacks(countdownTask);
                        view.startResultActivity();
                    }
                    else
                    {
                        if (!stopped)
                        {
                            handler.postDelayed(finishTask, 1000);
                        }
                    }
                }
                else
                {
                    if (!stopped)
                    {
                        handler.postDelayed(finishTask, 1000);
                    }
                }
            }
        };

        // Polls the order number stored at construction; the context argument is only handed to
        // the model.
        model.checkStatus(context, orderNo, callback);
    }

    /**
     * 倒计时5秒
     */
    public void showCountdown(String second)
    {
        view.refreshText(second);
        // Tested after countdownTask's decrement, so when this runs from the task, countdown is
        // one less than the number just shown.
        if (countdown == 0)
        {
            stopped = true;
            view.showToast(context.getResources().getString(R.string.repay_wait_finish_text));
            view.finish();
        }
        else
        {
            handler.postDelayed(countdownTask, 1000);
        }
    }
}
