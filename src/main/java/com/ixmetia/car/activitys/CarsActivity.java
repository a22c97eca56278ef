package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.ResultCallback;

/**
 * 车辆列表（UrlConfig.getCarListUrl 的目标）：车辆列表就是主页面的第 1 个标签（CarsFragment），
 * 这里带着筛选条件（extra "filtrate"，可为空）切到那个标签，然后关闭自己。
 * 链接带条件（如 /cars.html?brand=18，网页或推送打开的）时，条件由服务端解析（CarSearchApi.decodeSearchUrl）。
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
        FiltrateCondition condition = (FiltrateCondition) getIntent().getSerializableExtra("filtrate");
        Uri link = getIntent().getData();
        if (condition != null || link == null || TextUtils.isEmpty(link.getQuery())) {
            launch(this, condition);
            finish();
            return;
        }
        CarSearchApi.decodeSearchUrl(link.toString(), new ResultCallback<FiltrateCondition>() {
            @Override
            public void onResult(FiltrateCondition result) {
                launch(CarsActivity.this, result);
            }

            @Override
            public void onFailure(String code, String message, Exception e) {
                super.onFailure(code, message, e);
                launch(CarsActivity.this, null);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }
}
