/*
 * Keeps a per-host heartbeat interval table as a lazily created singleton, backed by one JSON
 * string in persistent storage. The context-taking getInstance must run first: it creates the
 * instance, stores the context and loads the table, and until then the no-argument getInstance
 * returns null. Reads use the in-memory map; each write updates the map and rewrites the whole
 * JSON string.
 */
package com.alibaba.tcms.heartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.parser.JsonParser2;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.store.PersistManager;

import java.util.HashMap;
import java.util.Map;

public class HeartbeatManager {
	private static final String TAG = "HeartbeatManager";
    public static HeartbeatManager instance = null;
    private Map<String, Integer> heartFrequencies = null;
    private Context context;

    // 防止外部初始化
    private HeartbeatManager() {

    }

    public static synchronized HeartbeatManager getInstance() {
        return instance;
    }

    /**
     * Later calls ignore their context argument; the first one is kept.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager();
            instance.context = context;
            loadHeartFrequencies();
        }
        return instance;
    }

    /**
     * 把心跳频率从json串转换成map
     */
    private static void loadHeartFrequencies() {
    	PushLog.i(TAG, "beagin init heartMap------");
        instance.heartFrequencies = new HashMap<String, Integer>();
        String heatJson = PersistManager.getInstance().getString(
                instance.context, "push_heart_freq_key", "");
        PushLog.i(TAG, "heatJson is:" + heatJson);
        // An absent or empty-object string is replaced by the serialized empty map, so storage
        // holds JSON after this branch.
        if (TextUtils.isEmpty(heatJson) || heatJson.equals("{}")) {
        	heatJson = JsonParser2.getInstance().toJson(
                    instance.heartFrequencies);
        	PersistManager.getInstance().putString(instance.context,
                    "push_heart_freq_key", heatJson);
        } else {
            instance.heartFrequencies = JsonParser2.getInstance().parse(heatJson);
            // If parsing yields an empty map, the stored string is cleared, so the next load takes
            // the first branch.
            if(instance.heartFrequencies.isEmpty()){
            	PersistManager.getInstance().putString(
            			instance.context, "push_heart_freq_key", "");
            }
        }
        
    }

    /**
     * 得到心跳频率
     */
    public Integer getFrequency(String host ) {
        // A missing host or a stored zero falls back to 300; a stored 0 still yields 300.
        Integer frequency = 300;
        final Integer ret = heartFrequencies.get(host);
        if (ret != null && ret.intValue() != 0) {
            frequency = ret;
        }

        return frequency;
    }

    public void setFrequency(String host, int freq ) {
        heartFrequencies.put(host, freq);
        final String heartjson = JsonParser2.getInstance().toJson(instance.heartFrequencies);
        PersistManager.getInstance().putString(context,
        		"push_heart_freq_key", heartjson);
    }
}
