package com.ixmetia.chemaosdk.widget;

import android.content.Context;

import com.ixmetia.car.widget.CustomDialogWithBuilder;

/**
 * SDK 中的对话框名，与 CustomDialogWithBuilder 相同。
 */
public class DialogWithBuilder extends CustomDialogWithBuilder {

    public DialogWithBuilder(Context context) {
        super(context);
    }

    public DialogWithBuilder(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialogWithBuilder.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
