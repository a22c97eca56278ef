package cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu;

import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.R;

/**
 * Base of the signing screens: the title bar's right button is the submit button, the bottom
 * bar holds redo and skip. Hooks: initViews, bindListeners, onSetupDone (in this order, after the
 * layout is set). One loading dialog at a time.
 */
public class BaseTitleActivity extends JunYuBaseActivity {
    public Button submitButton;
    public Button redoButton;
    public Button skipButton;
    private ProgressDialog loading;

    @Override
    protected void setupViews() {
        submitButton = rightButton;
        redoButton = (Button) findViewById(R.id.redo_button);
        skipButton = (Button) findViewById(R.id.skip_button);
        initViews();
    }

    @Override
    protected void setupListeners() {
        bindListeners();
        onSetupDone();
    }

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    protected void onSetupDone() {
    }

    public void showLoading(String msg, boolean cancelable) {
        hideLoading();
        loading = ProgressDialog.show(this, null, msg, true, cancelable);
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        showLoading(msg, cancelable);
    }

    public void hideProgressDialog() {
        hideLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** After finish(): the screen leaves without a slide. */
    public void afterFinish() {
        overridePendingTransition(0, 0);
    }
}
