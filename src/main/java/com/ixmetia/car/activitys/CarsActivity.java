package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixmetia.car.bean.FiltrateCondition;

/**
 * 车辆列表（UrlConfig.getCarListUrl 的目标）：车辆列表就是主页面的第 1 个标签（CarsFragment），
 * 这里带着筛选条件（extra "filtrate"，可为空）切到那个标签，然后关闭自己。
 */
public class CarsActivity extends Activity {

    public static void launch(Context context, FiltrateCondition condition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", 1);
        if (condition != null) {
            intent.putExtra("filtrate", condition);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launch(this, (FiltrateCondition) getIntent().getSerializableExtra("filtrate"));
        finish();
    }
}
