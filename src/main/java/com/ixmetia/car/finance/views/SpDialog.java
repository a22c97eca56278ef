/*
 * A one-button message dialog assembled by its Builder. The caller sets a message and a confirm
 * label with its click listener. create() then inflates the layout, fills or hides the views and
 * returns a new SpDialog that is not yet shown. The Builder only stores values until create(), so
 * its setters can be called in any order.
 */
package com.ixmetia.car.finance.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixmetia.car.R;

/**
 * 自定义SpDialog
 */
public class SpDialog extends Dialog {

    /**
     * Set only by the one-argument constructor, which is the one the Builder uses.
     */
    private Context context;

    /**
     * Annotated for view binding; SpDialog_ViewBinding assigns this field and the one below.
     */
    @BindView(R.id.tv_sp_intent_confirm)
    TextView tvSpIntentConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public SpDialog(Context context) {
        super(context, R.style.spDialog);
        this.context = context;
    }

    public SpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each create() call builds a separate dialog from the values held at that moment, so one
     * Builder can produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String confirmText;
        private OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置确认按钮
         *
         * @param confirm 确认按钮名称
         * @param listener 确认按钮事件
         * @return Builder
         */
        public Builder setConfirmButton(String confirm, OnClickListener listener) {
            this.confirmText = confirm;
            this.confirmListener = listener;
            return this;
        }

        public SpDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The one-argument constructor applies the spDialog theme.
            final SpDialog dialog = new SpDialog(context);
            View layout = inflater.inflate(R.layout.activity_sp_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (confirmText != null) {
                ((TextView) layout.findViewById(R.id.tv_sp_intent_confirm)).setText(confirmText);
                // With a label but no listener, the button shows its text and does nothing when
                // clicked.
                if (confirmListener != null) {
                    ((TextView) layout.findViewById(R.id.tv_sp_intent_confirm))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog and BUTTON_NEGATIVE as the
                                    // button id. Nothing here dismisses the dialog, so the
                                    // listener must do that if it should close.
                                    confirmListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.tv_sp_intent_confirm).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_content)).setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
