/*
 * Shows a static error layout under a fixed title.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;

import com.ixmetia.car.R;

public class ErrorActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        setTitle("哎呦");
    }
}
