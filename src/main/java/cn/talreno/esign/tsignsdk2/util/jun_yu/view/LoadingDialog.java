/*
 * Wraps a non-cancelable Dialog that shows an animated loading image and a message text. The
 * dialog is built once, in the constructor. dismiss discards it, after which show does nothing and
 * a new LoadingDialog is needed to show it again.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;

public class LoadingDialog {
    private Dialog dialog = null;

    public LoadingDialog(Context context,boolean canceledOnTouchOutside) {
        initDialog(context,canceledOnTouchOutside);
    }

    private boolean initDialog(Context context,boolean canceledOnTouchOutside) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.CustomProgressDialog);
            dialog.setContentView(R.layout.junyu_custom_dialog_progress);
            dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The back key cannot cancel the dialog, so it stays until dismiss is called.
            dialog.setCancelable(false);
            ImageView imageView = (ImageView)dialog.findViewById(R.id.loadingImageView);
            // The layout must give the loading image an AnimationDrawable background; the
            // animation starts once, here, before the dialog is shown.
            final AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
            animationDrawable.start();
        }
        return true;
    }

    public void show(){
        if(dialog!=null) {
            dialog.show();
        }
    }

    public boolean setMessage(int resId) {
        TextView tv = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        // A missing message view is tolerated; the method returns true in every case.
        if (tv != null) {
            tv.setText(resId);
        }
        return true;
    }

    public boolean setMessage(String message) {
        TextView tv = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
        if (tv != null) {
            tv.setText(message);
        }
        return true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes repeated dismiss calls and any later show calls do nothing.
            dialog = null;
        }
    }
}
