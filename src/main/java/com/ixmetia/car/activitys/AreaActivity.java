/*
 * Lets the user pick a city: a header shows the current city, read from stored user info, and a
 * grid of hot cities, and a pinned list sorted by letter shows provinces, where tapping a province
 * opens a drawer of its cities. A pick writes a name and id into cityBean and ends through
 * chosen(), which returns them as an OK result. When launched with an event code, onDestroy also
 * posts cityBean through EventBusHelper. Relocating asks for permissions if they are missing, then
 * asks App for a location. The reply arrives as an "ACTION_Request_Location" broadcast, which
 * OnLocatedReceiver turns into a city.
 */
package com.ixmetia.car.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.CityAdapter;
import com.ixmetia.car.adapter.CityHotAdapter;
import com.ixmetia.car.adapter.ProvincePinnedAdapter;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.CityLocator;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.ThrottleClickListener;
import com.ixmetia.ixvovia.data.RegionData;
import com.ixmetia.ixvovia.api.AreaApi;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.ixvovia.model.ProvinceDto;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.toolbox.PinyinUtil;
import com.ixmetia.chemaosdk.widget.DialogWithBuilder;
import com.ixmetia.chemaosdk.widget.DrawerFrame;
import com.ixmetia.chemaosdk.widget.LetterIndexView;
import com.ixmetia.chemaosdk.widget.ScrollGridView;
import com.handmark.pulltorefresh.library.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：选择省市
 */
public class AreaActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys shared by the launch helpers and onCreate.
     */
    private static final String Intent_Key_EventWhat = "Intent_Key_EventWhat";
    private static final String Intent_Key_HasUnlimited = "Intent_Key_HasUnlimited";

    public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 1;

    /**
     * Holds one character per entry of sections, in the same order, so indexOf on a one-letter key
     * gives the slot in counts: "热" is index 0, "*" (nationwide) is 1, "A" is 2 and "B" is 3.
     */
    private static final String Index_List = "热" + "*" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * A positive what makes onDestroy post the chosen city as an event; no result is requested.
     */
    public static void launchForEventBus(Activity activity, int what, boolean hasUnlimit) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra(Intent_Key_EventWhat, what);
        intent.putExtra(Intent_Key_HasUnlimited, hasUnlimit);
        activity.startActivity(intent);
    }

    /**
     * eventWhat stays 0 here, so the choice comes back only through onActivityResult with
     * "CITY_NAME" and "CITY_ID".
     */
    public static void launchForResult(Activity activity, int requestCode, boolean hasUnlimit) {
        Intent intent = new Intent(activity, AreaActivity.class);
        intent.putExtra(Intent_Key_HasUnlimited, hasUnlimit);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForResultFromFragment(Fragment fragment, int requestCode, boolean hasUnlimit) {
        Intent intent = new Intent(fragment.getActivity(), AreaActivity.class);
        intent.putExtra(Intent_Key_HasUnlimited, hasUnlimit);
        fragment.startActivityForResult(intent, requestCode);
    }

    private int eventWhat;
    private boolean hasUnlimited;
    /**
     * Set when the user leaves for the app's settings page from the permission dialog; onResume
     * reads and clears it.
     */
    private boolean requestLocationPermission = false;

    /**
     * The current selection, seeded in onCreate. A hot-city tap or a location match replaces it,
     * and a province or city tap overwrites its fields. chosen() and onDestroy hand it out.
     */
    private CityBean cityBean;
    private BDLocation bdLocation;

    private TextView tvLocation;
    private TextView tvRelocate;
    private DrawerFrame drawer;
    private PinnedHeaderListView lvProvince;
    private LetterIndexView index;
    private ListView lvCity;

    private TextView tvStatus;
    private ScrollGridView gvHot;
    private ProvincePinnedAdapter provinceAdapter;
    private CityHotAdapter cityHotAdapter;
    private CityAdapter cityAdapter;
    /**
     * Rows per section, indexed like sections; built by one of the generateIndexers methods before
     * the province adapter is made.
     */
    private int[] counts;
    private String[] sections = new String[]{"热", "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Maps an initial letter to the list index of the first province in its run of that letter.
     */
    private HashMap<String, Integer> letterIndexer;
    private List<ProvinceDto> provinceList;
    private OnLocatedReceiver onLocatedReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // Set only when the user leaves for the app's settings. It is cleared before the request so
        // that a later resume does not ask for the location again.
        if (requestLocationPermission) {
            requestLocationPermission = false;
            App.getInstance().requestLocation("ACTION_Request_Location");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered; without this the activity would leak
        // it.
        super.onDestroy();
        unregisterReceiver(onLocatedReceiver);
        // Runs on every exit, including back press, so an event launch always posts whatever
        // cityBean holds at that moment.
        if (eventWhat > 0) {
            EventBusHelper.post(eventWhat, cityBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);

        cityBean = new CityBean();
        cityBean.id = UserInfoUtils.getCityId();
        // "全国" is passed to getCityName, and the header shows the resulting name.
        cityBean.name = UserInfoUtils.getCityName("全国");

        eventWhat = getIntent().getIntExtra(Intent_Key_EventWhat, 0);
        // Every launch helper sets this flag, so the true default applies only to intents built
        // elsewhere; it is passed on to CityAdapter.
        hasUnlimited = getIntent().getBooleanExtra(Intent_Key_HasUnlimited, true);

        // Registered before any location request can be made; the field keeps the instance so
        // onDestroy can unregister it.
        registerReceiver(onLocatedReceiver = new OnLocatedReceiver(), new IntentFilter("ACTION_Request_Location"));

        initView();
        initData();
    }

    public void initView() {
        setTitle("城市选择");
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvRelocate = (TextView) findViewById(R.id.tv_relocate);
        drawer = (DrawerFrame) findViewById(R.id.drawer);

        lvProvince = (PinnedHeaderListView) findViewById(R.id.lv_province);
        index = (LetterIndexView) findViewById(R.id.index);
        lvCity = (ListView) findViewById(R.id.lv_city);

        // Inflated without a parent and added before setAdapter at initData. Older ListView
        // versions reject headers added after the adapter. The header shifts every row position by
        // the header count, and the province click handler subtracts it.
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_choose_city, null);
        tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        gvHot = (ScrollGridView) headerView.findViewById(R.id.gv_hot_city);
        lvProvince.addHeaderView(headerView);

        tvLocation.setText(cityBean.name);

        tvRelocate.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View v) {

                // Missing permissions are requested here, and the location request then happens in
                // onRequestPermissionsResult. When they are granted, the label is set to a waiting
                // text until OnLocatedReceiver replaces it.
                if (!ScreenUtil.isLocationPermissionGranted()) {

                    ActivityCompat.requestPermissions(
                            context,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS},
                            REQUEST_CODE_LOCATION_PERMISSIONS);

                } else {
                    tvLocation.setText("正在定位...");
                    App.getInstance().requestLocation("ACTION_Request_Location");
                }
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown location returns it as the choice.
                chosen();
            }
        });

        // The drawer can be dragged only while open, so the user cannot pull it out before a
        // province has filled lvCity. Closing it also clears the province highlight.
        drawer.setSlidable(false);
        drawer.setDrawerListener(new DrawerFrame.DrawerListener() {
            @Override
            public void onDrawerOpened() {
                drawer.setSlidable(true);
            }

            @Override
            public void onDrawerClosed() {
                drawer.setSlidable(false);
                provinceAdapter.setSelected(-1);
            }
        });
    }

    /**
     * Hot cities come from CityLocator when it holds any; otherwise they are fetched once and
     * stored with setCities, so later visits skip the request.
     */
    private void initData() {

        //热门城市
        if (CityLocator.getInstance().getCities() == null || CityLocator.getInstance().getCities().size() == 0) {
            AreaApi.loadHotCities(new LoadingCallback<List<CityBean>>(false) {
                @Override
                public void onSuccess(List<CityBean> t) {
                    onHotCitiesLoaded(t);
                }

                @Override
                public void onStart() {
                    tvStatus.setVisibility(View.VISIBLE);
                }

                // Not a callback override; onSuccess delegates here to hide the status text, fill
                // the grid and cache the list.
                public void onHotCitiesLoaded(List<CityBean> t) {
                    tvStatus.setVisibility(View.GONE);
                    gvHot.setAdapter(cityHotAdapter = new CityHotAdapter(t));
                    CityLocator.getInstance().setCities(t);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    // The status line stays visible with the failure text, and the grid gets no
                    // adapter.
                    tvStatus.setText("获取失败");
                }
            });
        } else {
            gvHot.setAdapter(cityHotAdapter = new CityHotAdapter(CityLocator.getInstance().getCities()));
        }

        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces cityBean with the adapter's own item object rather than copying its
                // fields.
                cityBean = (CityBean) cityHotAdapter.getItem(position);
                chosen();
            }
        });

        //省列表
        provinceList = CityLocator.getInstance().getProvinces();
        // With no cached provinces, the indexers and adapter are built from RegionData. The same
        // emptiness check in the click handler picks the matching CityAdapter constructor, so both
        // must stay in step.
        if (provinceList == null || provinceList.size() == 0) {
            generateIndexersFromStorage();
            provinceAdapter = new ProvincePinnedAdapter(sections, counts);
        } else {
            generateIndexers();
            provinceAdapter = new ProvincePinnedAdapter(provinceList, sections, counts);
        }
        lvProvince.setAdapter(provinceAdapter);

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, tapping the header gives 1 - 1 = -1 and the first data row
                // gives 0.
                final int int_position = position - lvProvince.getHeaderViewsCount();

                provinceAdapter.setSelected(int_position);

                // Both the first row and the header itself (0 and -1) choose nationwide with an
                // empty id and return at once, without opening the drawer.
                if (int_position <= 0) {
                    cityBean.id = "";
                    cityBean.name = "全国";
                    chosen();
                } else {
                    if (provinceList == null || provinceList.size() == 0) {
                        // The city list is rebuilt for the tapped province each time and shown in
                        // the drawer.
                        cityAdapter = new CityAdapter(int_position, hasUnlimited);
                    } else {
                        cityAdapter = new CityAdapter(provinceList, int_position, hasUnlimited);
                    }
                    lvCity.setAdapter(cityAdapter);
                    drawer.openDrawer();
                }
            }
        });

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites the fields of the current cityBean object in place, using the row's
                // id and name from cityAdapter.
                cityBean.id = cityAdapter.getCityId(position);
                cityBean.name = cityAdapter.getCityName(position);
                Logger.debug("cityBean.id:" + cityBean.id);
                chosen();
            }
        });
    }

    /**
     * Builds counts and letterIndexer from RegionData.provinceNames. "全国" is filed under "*", and
     * other names under the upper-cased first letter of their pinyin. For example, a name whose
     * pinyin starts with "b" gives "B", which is at index 3, so counts[3] is incremented. An index
     * is stored only when a name's letter differs from the previous name's, so names grouped by
     * initial yield each letter's first position.
     */
    private void generateIndexersFromStorage() {
        counts = new int[sections.length];
        // The hot-city section "热" always counts as one row, since the header view holds it.
        counts[0] = 1;
        letterIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < RegionData.provinceNames.length; i++) {
            String indexPy = RegionData.provinceNames[i];
            if ("全国".equals(indexPy)) {
                indexPy = "*";
            } else {
                String value = PinyinUtil.getPinyin(indexPy);
                indexPy = value.toUpperCase().substring(0, 1);
            }
            int pos = Index_List.indexOf(indexPy);
            counts[pos]++;

            String letters = indexPy.substring(0, 1);
            String lastLetters = "";
            if (i > 0) {
                lastLetters = PinyinUtil.getPinyin(RegionData.provinceNames[i - 1]).toUpperCase().substring(0, 1);
            }

            if (!lastLetters.equals(letters)) {
                letterIndexer.put(letters, i);
            }
        }
    }

    /**
     * Same counting from the cached ProvinceDto list, with pro_py upper-cased and matched whole
     * against Index_List; a one-letter value such as "c" becomes "C" at index 4.
     */
    private void generateIndexers() {
        counts = new int[sections.length];
        counts[0] = 1;
        letterIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < provinceList.size(); i++) {
            String indexPy = provinceList.get(i).pro_py.toUpperCase();
            int pos = Index_List.indexOf(indexPy);
            counts[pos]++;

            String letters = indexPy.substring(0, 1);
            String lastLetters = "";
            if (i > 0) {
                lastLetters = provinceList.get(i - 1).pro_py.substring(0, 1);
            }

            if (!lastLetters.equals(letters)) {
                letterIndexer.put(letters, i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSIONS:
                // Only the first result is checked, which is ACCESS_COARSE_LOCATION in the order
                // of the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    App.getInstance().requestLocation("ACTION_Request_Location");
                } else {
                    new DialogWithBuilder.Builder(context)
                            .setTitle("无法定位")
                            .setMessage("您未授予定位权限")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Lets onResume ask for a location when the user comes back
                                    // from the settings page.
                                    requestLocationPermission = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .create().show();

                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Returns the name and id under "CITY_NAME" and "CITY_ID". finish() then leads to onDestroy,
     * which also posts the event for event-bus launches.
     */
    private void chosen() {
        Intent intent = new Intent();
        intent.putExtra("CITY_NAME", cityBean.name);
        intent.putExtra("CITY_ID", cityBean.id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    class OnLocatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("收到手动定位广播");
            // Reads the BDLocation from the "Location" extra. A valid location is matched to a new
            // cityBean; an invalid one keeps the previous city but still resets the label,
            // replacing the waiting text.
            if ("ACTION_Request_Location".equals(intent.getAction())) {
                bdLocation = intent.getParcelableExtra("Location");
                if (CityLocator.getInstance().isLocationValid(bdLocation)) {
                    cityBean = CityLocator.getInstance().matchCity(bdLocation);
                } else {
                    ToastUtil.showShortToast("定位失败");
                }
                tvLocation.setText(cityBean.name);
            }
        }
    }
}
