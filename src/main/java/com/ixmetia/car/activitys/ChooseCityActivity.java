/*
 * Shows a city picker: a pinned-header list of hot cities, a nationwide entry and provinces
 * grouped by pinyin initial, plus a letter strip for jumping and the current located city.
 * onCreate starts location and a background ProvinceLoaderTask that builds and sorts the
 * provinces, then messages UiHandler, which requests hot cities and, when they arrive, prepends
 * them, indexes the letters and installs the adapter. Tapping a main-list entry opens a second
 * list, which can open a third, and each path ends in returnSelectedCity. The fromCarDetail and
 * fromFilter flags, set from intent extras, decide whether the choice is returned as a result or
 * saved as the app's current city.
 */
package com.ixmetia.car.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixmetia.car.R;
import com.ixmetia.car.adapter.ChooseCityAddListAdapter;
import com.ixmetia.car.adapter.LetterIndexAdapter;
import com.ixmetia.car.adapter.ProvinceListAdapter;
import com.ixmetia.car.bean.AddressData;
import com.ixmetia.car.bean.AddressInfoBean;
import com.ixmetia.car.bean.AddressInfoList;
import com.ixmetia.car.bean.CityBean;
import com.ixmetia.car.bean.ProvinceBean;
import com.ixmetia.car.request.AddressRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.LogUtil;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.CustomLetterListView;
import com.ixmetia.car.widget.PinnedHeaderListView;
import com.ixmetia.chemaosdk.toolbox.PinyinUtil;
import com.ixmetia.ixvovia.adapter.CityListAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * 城市选择
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings("ALL")
public class ChooseCityActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    
    /**
     * Static reference set in onCreate to this activity; used as the Context for adapters,
     * inflaters and the request queue.
     */
    public static ChooseCityActivity instance;
    
    private TextView titleTextView;
    
    private PinnedHeaderListView addressListView;
    
    private CustomLetterListView letterListView;
    
    private LetterIndexAdapter letterIndexAdapter;
    
    /**
     * Maps a section letter to the index of its first entry in provinceList; built in the hot-city
     * branch of UiHandler and read by LetterTouchListener.
     */
    private HashMap<String, Integer> letterPositions;
    
    /**
     * Index string for letterCounts: indexOf a one-character initial gives its slot, e.g. "热"
     * gives 0, "·" gives 1, "A" gives 2, "C" gives 4, matching the order of sectionLetters.
     */
    private static final String SECTION_LETTERS = "热·ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    
    /**
     * Number of entries per section letter, aligned with sectionLetters and handed to
     * LetterIndexAdapter.
     */
    private int[] letterCounts;
    
    private OverlayHideTask overlayHideTask;
    
    private TextView overlayText;
    
    private UiHandler uiHandler;
    
    private RequestQueue requestQueue;
    
    private LinearLayout leftBackButton;
    
    private ListView cityListView;
    
    private ListView provinceListView;
    
    private ChooseCityAddListAdapter chooseCityAddAdapter;
    
    /**
     * Entries of the main list: after loading, hot cities first, then the nationwide entry, then
     * provinces sorted by initial.
     */
    private ArrayList<ProvinceBean> provinceList;
    
    /**
     * Backing list for the second-level list (provinceListView), replaced on taps in
     * AddressItemClickListener.
     */
    private ArrayList<ProvinceBean> cityList;
    
    private ArrayList<AddressInfoBean> hotCityList;
    
    private ProvinceListAdapter provinceAdapter;
    
    private CityListAdapter cityAdapter;
    
    private TextView currentPositionText;
    
    private TextView locationAgainText;
    
    /**
     * Name of the flag-1 entry last tapped in the second-level list; substituted for a "不限" choice
     * in the third-level list.
     */
    private String selectedCityName;
    
    /**
     * Name of the hot-city entry last tapped in the main list; substituted for a "不限" choice in
     * the second-level list.
     */
    private String currentProvinceName;
    
    private static final int MSG_PROVINCE_OK = 1;
    
    private static final int MSG_HOT_CITY_OK = 2;
    
    /**
     * Load type passed to AddressRequest for the hot-city request.
     */
    private static final int HOT_CITY_LOAD_TYPE = 3;
    
    private LocationClient locationClient;
    
    /**
     * Section order shown in the letter strip: hot cities, nationwide, then A to Z.
     */
    private String[] sectionLetters = {"热", "·",  "A",  "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    
    //从车详情进入标准
    private boolean fromCarDetail = false;
    
    /**
     * Set when the FILTARTE_CAR extra is non-empty; like fromCarDetail, it makes
     * returnSelectedCity return the choice as a result instead of saving it.
     */
    private boolean fromFilter = false;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_pager);
        instance = this;
        uiHandler = new UiHandler();
        requestQueue = Volley.newRequestQueue(instance);
        locationClient = ((IxmeTiaApplication) instance.getApplication()).locationClient;
        // A non-empty CAR_DETAIL or FILTARTE_CAR extra only switches the flags below; the values
        // themselves are not used.
        String carId = getIntent().getStringExtra("CAR_DETAIL");
        String filtarte_car = getIntent().getStringExtra("FILTARTE_CAR");
		if(carId != null && !carId.equals("")) {
        	fromCarDetail = true;
        } else {
        	fromCarDetail = false;
        }
		if(filtarte_car != null && !filtarte_car.equals("")) {
        	fromFilter = true;
        } else {
        	fromFilter = false;
        }
		initViews();
		bindListeners();
		((IxmeTiaApplication) getApplication()).locationTextView = currentPositionText;
		// Options are set before start so the first request already uses battery-saving mode with
		// address data.
		configureLocation();
		locationClient.start(); // 开启定位SDK
 		locationClient.requestLocation(); // 开始请求位置
		// Provinces are built on a worker thread, which assigns provinceList and then signals
		// UiHandler with MSG_PROVINCE_OK; every later read of the list happens on the main thread.
		new Thread(new ProvinceLoaderTask()).start();
    }
    
    /**
     * 
     * 描述：初始化页面
     */
    public void initViews() {
        locationAgainText = (TextView) findViewById(R.id.location_again);
        titleTextView = (TextView) findViewById(R.id.mainTitleMidText);
        leftBackButton = (LinearLayout) findViewById(R.id.loginTitleLeftText);
        titleTextView.setText(getResources().getString(
                R.string.choose_city));
        addressListView = (PinnedHeaderListView) findViewById(R.id.addressListView);
        addressListView.setDividerHeight(0);
        letterListView = (CustomLetterListView) findViewById(R.id.cityLetterListView);
        provinceListView = (ListView) findViewById(R.id.proviceListView);
        provinceListView.setVisibility(View.GONE);
        cityListView = (ListView) findViewById(R.id.cityListView);
        cityListView.setVisibility(View.GONE);
        currentPositionText = (TextView) findViewById(R.id.showbaiduCurPosition);
        String cityName = SharedPrefs.get(
        		getApplicationContext(), "GPScityposition", "");
        // Falls back to the "country" label unless the application reports a location and a city
        // name was stored under GPScityposition.
        if(IxmeTiaApplication.getInstance().hasLocation()) {
            if (cityName != null && !cityName.equals("")) {
            	currentPositionText.setText(cityName);
            } else {
            	currentPositionText.setText(getResources().getString(
                        R.string.country));
            }
        } else {
        	currentPositionText.setText(getResources().getString(
                    R.string.country));
        }
        provinceListView.setOnItemClickListener(new ProvinceItemClickListener());
        cityListView.setOnItemClickListener(new CityItemClickListener());
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        overlayHideTask = new OverlayHideTask();
        // The overlay is attached to the window here, so onDestroy has to remove it.
        addOverlayView();
    }
    
    /**
     * Routes back, current-position and relocate taps to onClick.
     */
    public void bindListeners() {
        leftBackButton.setOnClickListener(this);
        currentPositionText.setOnClickListener(this);
        locationAgainText.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginTitleLeftText:
                finish();
                break;
            case R.id.location_again:
                // Shows the locating text, then stops a running client before resetting options,
                // so the restart issues a fresh request.
                currentPositionText.setText(R.string.location_now);
                if (locationClient != null) {
                    if (locationClient.isStarted()) {
                        locationClient.stop();
                    }
                    ((IxmeTiaApplication) getApplication()).locationTextView = currentPositionText;
                    configureLocation();
                    locationClient.start(); // 开启定位SDK
                    locationClient.requestLocation(); // 开始请求位置
                }
                break;
            case R.id.showbaiduCurPosition:
					// With a known location, picks the stored city and id only when the stored
					// name is non-empty; without a location, it starts location again instead of
					// returning anything.
					if (IxmeTiaApplication.getInstance().hasLocation()) {
						String baiduposition = SharedPrefs.get(
								getApplicationContext(), "GPScityposition", "");
						String baiduPositionId = SharedPrefs.get(
								getApplicationContext(), "GPScitypositionId", "");
						if (baiduposition != null && !baiduposition.equals("")) {
							CityBean city = new CityBean();
                            city.setName(baiduposition);
                            city.setId(baiduPositionId);
							returnSelectedCity(baiduposition, baiduPositionId, city);
						}
					} else {
						locationClient.start(); // 开启定位SDK
						locationClient.requestLocation(); // 开始请求位置
						((IxmeTiaApplication) getApplication()).locationTextView = currentPositionText;
					}
                break;
        }
    }
    
    /**
     * 往window上addview overlayText
     */
    private void addOverlayView() {
        // Inflated with no parent because it is attached straight to the window below rather than
        // to the activity layout.
        overlayText = (TextView) LayoutInflater.from(instance).inflate(
                R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input pass through to the activity
        // under the letter bubble; TRANSLUCENT keeps the window background see-through.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }
    
    @Override
    protected void onDestroy() {
        // The overlay belongs to the WindowManager, not the layout, so it is removed by hand
        // before the activity goes; nulling it also stops OverlayHideTask from touching it.
        if (overlayText != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayText);
            overlayText = null;
        }
        super.onDestroy();
    }
    /**
     * Posted with a delay by LetterTouchListener to hide the letter bubble; it checks for null
     * because onDestroy may already have removed the view.
     */
    private class OverlayHideTask implements Runnable {
        @Override
        public void run() {
            if (overlayText != null) {
                overlayText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置定位参数
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        // bd09ll selects the coordinate system of the fix; setIsNeedAddress asks for address data
        // along with it.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }
    
    /**
     * Ends the screen with the chosen city. From car detail or the filter, the name and id go back
     * as CITY_NAME and CITY_ID extras; otherwise they are saved under cityposition and
     * citypositionId, set as the application's current city, and RESULT_OK is returned with no
     * data. The "" + concatenation stores a null value as the text "null".
     */
    private void returnSelectedCity(String cityName, String cityId, CityBean city){
    	//如果从车详情进入选择城市，将城市id和名称回调回车详情
    	//或从选车器过来 
    	Intent intent = new Intent();
		if (fromCarDetail || fromFilter) {
			intent.putExtra("CITY_NAME", cityName);
			intent.putExtra("CITY_ID", cityId);
			setResult(RESULT_OK, intent);
		} else {
			SharedPrefs.put(getApplicationContext(), "cityposition",
					"" + cityName);
			SharedPrefs.put(getApplicationContext(), "citypositionId",
					"" + cityId);
			IxmeTiaApplication.getInstance().setCurrentCity(city);
			setResult(RESULT_OK);
		}
		finish();
    }
    
    /**
     * Runs on the main thread and handles both load stages in dispatchMessage before passing the
     * message on to normal handling.
     */
    @SuppressLint("HandlerLeak")
	class UiHandler extends Handler {
        
        @Override
        public void dispatchMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case MSG_PROVINCE_OK: // 获取省份完成
                    //必须获取到城市列表后，在获取热门城市
                	LogUtil.debug("-----获得省---HANDLER_KEY_GET_PROVINCE_OK----");
                    if (provinceList != null && provinceList.size() > 0) {
                        // Hot cities are only requested once provinces exist, since the hot-city
                        // branch inserts into provinceList; uiHandler and requestQueue are passed
                        // along with the request.
                        AddressRequest.requestAddressInfo(instance, 2, HOT_CITY_LOAD_TYPE, uiHandler, requestQueue);
                    }
                    break;
                case MSG_HOT_CITY_OK:
                    LogUtil.debug("---获取热门城市---");
                    // Reads the result stored under addressInfoList in the message data; a null
                    // list leaves provinceList unchanged but the adapter below is still set up.
                    AddressInfoList addressInfoList = (AddressInfoList) data.getSerializable("addressInfoList");
                    if (addressInfoList != null) {
                        hotCityList = addressInfoList.getAddressInfoBeanList();
                        if (hotCityList != null && hotCityList.size() > 0) {
                            LogUtil.info("-------addressInfoBeanList.size(------" + hotCityList.size());
                            // Each hot city becomes a flag-1 entry under "热", so it falls into the
                            // first section.
                            ArrayList<ProvinceBean> hotList = new ArrayList<ProvinceBean>();
                            for (int i = 0; i < hotCityList.size(); i++) {
                                ProvinceBean handLiterature = new ProvinceBean();
                                AddressInfoBean addressInfoBean = hotCityList.get(i);
                                handLiterature.setAddressFlag(1);
                                handLiterature.setId(addressInfoBean.getId());
                                handLiterature.setName(addressInfoBean.getName());
                                handLiterature.setProvincePy(sectionLetters[0]);
                                handLiterature.setAddressFlag(1);
                                hotList.add(handLiterature);
                            }
                            // Inserted at the front, so with 5 hot cities the nationwide entry
                            // moves to index 5 and the first province to index 6.
                            provinceList.addAll(0, hotList);
                            letterCounts = new int[sectionLetters.length];
                            letterPositions = new HashMap<String, Integer>();
                            int index;
                            // One pass records where each initial starts and counts entries per
                            // letter. Example: initials 热,热,·,A,A,B give positions 热→0, ·→2, A→3,
                            // B→5 and counts 2,1,2,1 in slots 0,1,2,3. The " " placeholder for i =
                            // 0 always differs, so the first entry is recorded.
                            for (int i = 0, l = provinceList.size(); i < l; i++) {
                                String pinyin = provinceList.get(i).getProvincePy();
                                String postKey = provinceList.get(i).getProvincePy().substring(0, 1);
                                String preKey = i - 1 >= 0 ? provinceList.get(i - 1).getProvincePy().substring(0, 1) : " ";
                                if (!preKey.equals(postKey)) {
                                    letterPositions.put(postKey, i);
                                }
                                index = SECTION_LETTERS.indexOf(pinyin);
                                letterCounts[index]++;
                            }
                        }
                    }
                    // The adapter is built once, on the first arrival; later arrivals only refresh
                    // it. It also serves as the scroll listener that drives the pinned header.
                    if (chooseCityAddAdapter == null) {
                        letterIndexAdapter = new LetterIndexAdapter(sectionLetters, letterCounts);
                        chooseCityAddAdapter = new ChooseCityAddListAdapter(instance, provinceList, letterIndexAdapter);
                        addressListView.setAdapter(chooseCityAddAdapter);
                        addressListView.setOnScrollListener(chooseCityAddAdapter);
                        addressListView.setOnItemClickListener(new AddressItemClickListener());
                        addressListView.setPinnedHeaderView(LayoutInflater.from(instance).inflate(
                                R.layout.pinne_head_item, addressListView, false));
                    } else {
                        if (chooseCityAddAdapter != null) {
                            chooseCityAddAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }
    }
    
    /**
     * Handles the second-level list. Flag-0 entries are cities built from AddressData and return
     * at once; flag-1 entries come from a hot city's province list and either return or open the
     * third-level city list.
     */
    class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            LogUtil.debug("======ProvinceOnItemClickListener========"+position);
            CityBean city;
        	
			// Highlights the tapped row before any branch can finish the activity.
			provinceAdapter.setSelectedPosition(position);
			provinceAdapter.notifyDataSetChanged();
			
			ProvinceBean cityBean = (ProvinceBean) parent.getItemAtPosition(position);
        	
        	if(cityBean != null && cityBean.getAddressFlag() == 0) {
        		city = new CityBean();
        		String cityName = cityBean.getName();
        		city.setId(cityBean.getId());
				// A "不限" entry carries its province id (see AddressItemClickListener), and the id
				// is used as a one-based index: id "3" reads PROVINCES[2], so the province's name
				// is returned.
				if(cityName != null && cityName.equals("不限")){
					city.setName(AddressData.PROVINCES[Integer.parseInt(cityBean.getId())-1]);
				} else {
					city.setName(cityName);
				}
				returnSelectedCity(city.getName(), city.getId(), city);
			} else if(cityBean != null && cityBean.getAddressFlag() == 1) {
				
				String proviceName = cityBean.getName();
				// Kept so CityItemClickListener can replace a "不限" city with this name.
				selectedCityName = proviceName;
				// "不限" here stands for the whole hot entry, so the name tapped in the main list is
				// returned with this entry's id.
				if(proviceName != null && proviceName.equals("不限")){
					proviceName = currentProvinceName;
					city = new CityBean();
					city.setId(cityBean.getId());
					city.setName(proviceName);
					returnSelectedCity(city.getName(), city.getId(), city);
				} else {
					ArrayList<com.ixmetia.ixvovia.bean.CityBean> provinceBeanList = cityBean.getCityBeanList();
	        		if(provinceBeanList != null && provinceBeanList.size() > 0) {
	        			// A single city returns this entry itself rather than showing a one-row
	        			// list.
	        			if(provinceBeanList.size() == 1) {
	        				city = new CityBean();
	        				city.setName(cityBean.getName());
	        				city.setId(cityBean.getId());
	        				returnSelectedCity(city.getName(), city.getId(), city);
	    				} else {
	    					cityListView.setVisibility(View.VISIBLE);
	    					//如果从车详情过来，刮去城市不限
	    					if(fromCarDetail) {
	    						if(provinceBeanList.get(0).name.equals("不限")){
	    							provinceBeanList.remove(0);
	    						}
	    					}
	    					// The removal above works on the bean's own list, so it stays in
	    					// effect for later taps on the same entry.
	    					cityAdapter = new CityListAdapter(instance, provinceBeanList);
	    					cityListView.setAdapter(cityAdapter);
	    				}
	        		}
				}
				
			}
        }	
    }
    
    /**
     * Handles the main list by addressFlag: 0 is a province, 1 a hot city, 2 the nationwide entry.
     * Any tap first hides the third-level list.
     */
    class AddressItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
        	ProvinceBean cityBean = (ProvinceBean) parent.getItemAtPosition(position);
        	cityListView.setVisibility(View.GONE);
        	if(cityBean.getAddressFlag() == 0) {
        		// The province id is used as a one-based index into CITIES and C_ID; id "5" reads
        		// row 4.
        		int proId = Integer.parseInt(cityBean.getId());
            	LogUtil.debug("----省ID-proId------"+proId);
            	proId = proId-1;
            	LogUtil.debug("----省ID-proId-222-----"+proId);
            	cityList = new ArrayList<ProvinceBean>();
            	int cityLangth = AddressData.CITIES[proId].length;
            	//如果只有一个城市，表示是直辖市
            	if(cityLangth> 0 && cityLangth== 1) {
        			// A province with exactly one city returns the province's own name and id.
        			CityBean city = new CityBean();
    				city.setName(cityBean.getName());
    				city.setId(cityBean.getId());
    				returnSelectedCity(city.getName(), city.getId(), city);
            	} else {
            		for(int i=0; i<cityLangth; i++) {
            			ProvinceBean provinceBean = new ProvinceBean();
            			provinceBean.setAddressFlag(0);
            			provinceBean.setName(AddressData.CITIES[proId][i]);
            			provinceBean.setId(String.valueOf(AddressData.C_ID[proId][i]));
            			cityList.add(provinceBean);
            		}
            		// Unless the screen was opened from car detail, a "不限" row carrying the
            		// province id goes first; picking it returns the province name through
            		// ProvinceItemClickListener.
            		if(!fromCarDetail) {
            			ProvinceBean provinceBean = new ProvinceBean();
            			provinceBean.setAddressFlag(0);
            			provinceBean.setName("不限");
            			provinceBean.setId(cityBean.getId());
            			cityList.add(0, provinceBean);
            		}
            		provinceAdapter = new ProvinceListAdapter(instance, cityList);
            		provinceListView.setVisibility(View.VISIBLE);
            		provinceListView.setAdapter(provinceAdapter);
            	}
            	
			} else if(cityBean.getAddressFlag() == 1){
				LogUtil.debug("--------getAddressFlag-111111----");
				// Remembered for a "不限" pick in the second-level list.
				currentProvinceName = cityBean.getName();
				hotCityList.get(0).getProvinceBeanList();
				// Takes the province list of the hot city whose id matches the tapped entry; with
				// duplicate ids the last match wins.
				for(int i=0; i< hotCityList.size(); i ++){
					if(hotCityList.get(i).getId().equals(cityBean.getId())) {
						cityList = hotCityList.get(i).getProvinceBeanList();
					}
				}
				if(cityList != null && cityList.size() > 0) {
					//如果从车详情过来，刮去城市不限
					if(fromCarDetail) {
						if(cityList.get(0).getName().equals("不限")){
							cityList.remove(0);
						}
					}
					
					provinceAdapter = new ProvinceListAdapter(instance, cityList);
					provinceListView.setVisibility(View.VISIBLE);
					provinceListView.setAdapter(provinceAdapter);
				}
			} else if(cityBean.getAddressFlag() == 2){
				// The nationwide entry returns the id "0" set by ProvinceLoaderTask.
				CityBean city = new CityBean();
				city.setName(cityBean.getName());
				city.setId(cityBean.getId());
				returnSelectedCity(city.getName(), city.getId(), city);
			}
            
        }
    }

    /**
     * Handles the third-level list; a "不限" city is renamed to selectedCityName, the second-level
     * entry that opened this list, before returning. The rename changes the bean that the adapter
     * holds.
     */
    class CityItemClickListener implements AdapterView.OnItemClickListener {
    	
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i,
              long l) {
        	CityBean city= (CityBean) adapterView.getItemAtPosition(i);
        	if(city != null) {
        		String cityName = city.getName();
				if(cityName != null && cityName.equals("不限")){
					city.setName(selectedCityName);
				}
				returnSelectedCity(city.getName(), city.getId(), city);
        	}
      }
        
    }
    
    /**
     * Jumps the main list to the touched letter's first entry and shows the letter in the overlay
     * for 1.5 seconds; removing the pending hide first restarts the timer on each change. "热"
     * always goes to the top, even before letterPositions exists, while other letters with no
     * entries do nothing.
     */
    private class LetterTouchListener implements
            CustomLetterListView.OnTouchingLetterChangedListener {
        
        @Override
        public void onLetterChanged(String letter) {
            if (letterPositions != null && letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                if(letter.equals("热")){
                	if(addressListView != null){
                		addressListView.setSelection(0);
                	}
                }else{
                	if(addressListView != null){
                		addressListView.setSelection(position);
                	}
                }
                overlayText.setText(letter);
                overlayText.setVisibility(View.VISIBLE);
                uiHandler.removeCallbacks(overlayHideTask);
                uiHandler.postDelayed(overlayHideTask, 1500);
            }else{
            	if(letter.equals("热")){
            		if(addressListView != null){
                		addressListView.setSelection(0);
                	}
            		overlayText.setText(letter);
                  overlayText.setVisibility(View.VISIBLE);
                  uiHandler.removeCallbacks(overlayHideTask);
                  uiHandler.postDelayed(overlayHideTask, 1500);
            	}
            }
        }
        
    }
    
    /**
     * Builds flag-0 entries from PROVINCES and P_ID, each keyed by the upper-cased first letter of
     * its pinyin, sorts them by that letter, then puts the nationwide entry "全国" with id "0" under
     * "·" at the front. Sorting happens before that insert, so "·" never mixes with the letters.
     */
    @SuppressLint("DefaultLocale")
    class ProvinceLoaderTask implements Runnable {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
            provinceList = new ArrayList<ProvinceBean>();
            for (int i = 0; i < AddressData.PROVINCES.length; i++) {
                ProvinceBean province = new ProvinceBean();
                String proviceName = AddressData.PROVINCES[i];
                province.setName(proviceName);
                // For example, a name whose pinyin starts with "g" is filed under "G".
                String fristName = PinyinUtil.getPinyin(proviceName).toUpperCase().substring(0, 1);
                province.setProvincePy(fristName);
                province.setId(String.valueOf(AddressData.P_ID[i]));
                province.setAddressFlag(0);
                provinceList.add(province);
            }
            ProvincePyComparator comparator = new ProvincePyComparator();
            Collections.sort(provinceList, comparator);
            
            ProvinceBean province = new ProvinceBean();
            province.setName("全国");
            province.setId("0");
            province.setProvincePy("·");
            province.setAddressFlag(2);
            provinceList.add(0, province);
            
            // Sending the message hands the finished provinceList over to the main thread.
            Message msg = new Message();
            msg.what = MSG_PROVINCE_OK;
            uiHandler.sendMessage(msg);
        }
    }
    
    /**
     * Orders entries by their initial with an English collator; Collections.sort is stable, so
     * provinces sharing an initial keep their PROVINCES order.
     */
    public class ProvincePyComparator implements Comparator<Object> {
        @Override
        public int compare(Object arg0, Object arg1) {
            ProvinceBean first = (ProvinceBean) arg0;
            ProvinceBean second = (ProvinceBean) arg1;
            Collator cmp = Collator.getInstance(Locale.ENGLISH);
            return cmp.compare(first.getProvincePy(), second.getProvincePy());
        }
    }
    
}
