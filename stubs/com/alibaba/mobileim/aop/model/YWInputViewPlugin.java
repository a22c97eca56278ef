// Stand-in for the OpenIM SDK chat input plugin: one part of the chat screen's input bar. Id 1 is the text input
// (a ViewGroup whose direct child is the EditText).
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class YWInputViewPlugin {

    private final int id;
    private final View view;

    public YWInputViewPlugin(int id, View view) {
        this.id = id;
        this.view = view;
    }

    public int getId() {
        return id;
    }

    public View getView() {
        return view;
    }
}
