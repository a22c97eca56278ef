/*
 * Callbacks a screen implements so other code can drive its progress, toasts, empty state, refresh
 * and closing.
 */
package com.ixmetia.car;

public interface BaseView {
    void finishSelf();

    void showProgress(String msg);

    void dismiss();

    void showToast(String toast);

    void noData();

    void onRefreshComplete();
}
