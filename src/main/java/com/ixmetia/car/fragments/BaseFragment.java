/*
 * Base fragment that adds Umeng page timing, records the visible page name in App.viewId, and
 * offers progress-dialog helpers and a Volley GET helper. It also reports starts and stops to
 * ApplicationStateMonitor. Subclasses that override these lifecycle methods must call super so
 * that page start and end stay paired.
 */
package com.ixmetia.car.fragments;

import android.support.v4.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.background.ApplicationStateMonitor;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.ixmetia.car.widget.MyProgressDialog;
import com.ixmetia.car.sys.App;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {

    /**
     * Shared by both showProgress variants and by dismiss; null until a dialog is first shown.
     */
    protected MyProgressDialog dialog;
    /** Log prefix: the simple name of the fragment class. */
    protected String tag = getClass().getSimpleName() + ": ";

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the concrete class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // the page shown: a hidden tab resumes with its activity too, a tab shown again gets onHiddenChanged
        if (!isHidden()) {
            App.getInstance().viewId = getClass().getSimpleName();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            App.getInstance().viewId = getClass().getSimpleName();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void showProgress() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog == null) {
                // Built once and reused on later calls that pass no message.
                dialog = MyProgressDialog.build(getActivity(), null);
            }
            dialog.show();
        }
    }

    public void showProgress(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Builds a new dialog on every call and replaces the field, so dismiss reaches only
            // the most recent one.
            dialog = MyProgressDialog.build(getActivity(), msg);
            dialog.show();
        }
    }

    public void showLoadingDialog() {
        showProgress();
    }

    /** A GET through Volley: 5 s timeout, one retry, as the activities send theirs. */
    public void sendRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // With a backoff multiplier of 1.0, Volley adds the current timeout to itself on retry, so
        // the second attempt waits 10 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().getRequestQueue().add(request);
    }

    public void dismiss() {
        // Skipped once the activity is gone or finishing, when the dialog's window can no longer
        // be used.
        if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports each fragment start as an activity start; onStop sends the matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
