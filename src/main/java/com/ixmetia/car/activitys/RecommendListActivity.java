/*
 * Lists the cars passed in the launching intent's "carList" extra, optionally titled by its
 * "title" extra. Tapping a row saves it as a footmark and then opens that car's detail URL through
 * UrlRouter. An empty or missing list shows a toast and leaves the list without an adapter.
 */
package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.adapter.CarListAdapter;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.util.List;

public class RecommendListActivity extends BaseFragmentActivity{
    private ListView lv_recommend;
    private List<CarBase> carList;
    private CarListAdapter carListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_list);
        setTitle("推荐车辆");
        // The default title is replaced only when the intent carries a title.
        if (getIntent().getStringExtra("title")!=null) {
            setTitle(getIntent().getStringExtra("title"));
        }
        lv_recommend= (ListView) findViewById(R.id.lv_recommend);
        carList= (List<CarBase>) getIntent().getSerializableExtra("carList");
        if (carList!=null&&carList.size()!=0) {
            Logger.debug("RecommendListActivity:"+carList.size());
            carListAdapter=new CarListAdapter(context,carList);
            lv_recommend.setAdapter(carListAdapter);
            lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CarBase carBase= (CarBase) parent.getItemAtPosition(position);
                    // run() is called directly, not posted, so the footmark task runs on this
                    // thread before the detail URL opens.
                    new FootMarkActivity.FootMarkSaveTask(context,carBase).run();
                    UrlRouter.openUrl(context, UrlConfig.formatCarDetailUrl(carBase.trade_info.trade_id));
                }
            });
        }else {
            ToastUtil.showShortToast("暂无推荐车辆");
        }

    }
}
