package com.ixmetia.car.finance.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.contract.model.ContractModelImpl;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Signed contracts of a loan. Extra "contractBean" (bizNo = loan number, eSignAccount). The
 * e-sign queryContracts result is a JSON array of {contractType, name}; a tap opens the contract
 * in ContractActivity for viewing.
 */
public class BuyCarContractListActivity extends BaseFragmentActivity {

    private ContractBean contractBean;
    private final List<String> types = new ArrayList<String>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        ((TextView) findViewById(R.id.tv_comm_title)).setText("合同列表");
        findViewById(R.id.tv_comm_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.contract_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContractBean bean = new ContractBean();
                bean.setBizNo(contractBean.getBizNo());
                bean.seteSignAccount(contractBean.geteSignAccount());
                bean.setContractType(types.get(position));
                bean.setStep("afterSign");
                bean.setIntent("contractView");
                Intent intent = new Intent(BuyCarContractListActivity.this, ContractActivity.class);
                intent.putExtra("contractBean", bean);
                startActivity(intent);
            }
        });

        contractBean = (ContractBean) getIntent().getSerializableExtra("contractBean");
        if (contractBean == null) {
            finish();
            return;
        }
        contractBean.setUserId(UserInfoUtils.getUserId());
        loadContracts();
    }

    private void loadContracts() {
        showLoading();
        ContractModelImpl.queryContracts(this, contractBean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtil.showShortToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
                if (bean == null) {
                    return;
                }
                if (!bean.isIs_success()) {
                    ToastUtil.showShortToast(bean.getError_message());
                    return;
                }
                try {
                    JSONArray array = new JSONArray(bean.getResult());
                    types.clear();
                    names.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        types.add(item.optString("contractType"));
                        names.add(item.optString("name"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
