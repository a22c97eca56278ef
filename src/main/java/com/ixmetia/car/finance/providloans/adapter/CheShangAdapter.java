/*
 * Feeds a ListView with dealer rows, each showing company, address, contact person and phone, plus
 * a check mark that a tap toggles. The adapter works on the caller's own list object, so the check
 * flags it sets are read later by whoever holds the same list. A tap on an unchecked row clears
 * every other row's flag before setting its own, so after any such tap exactly one entry is
 * marked.
 */
package com.ixmetia.car.finance.providloans.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.CheShangItemBinding;
import com.ixmetia.car.finance.bean.CheShangBean;

import java.util.List;

public class CheShangAdapter extends BaseAdapter {

    protected Context context;

    /**
     * Same object the caller passed in, not a copy, so check flags changed here are visible
     * through the caller's reference.
     */
    private List<CheShangBean> cheShangBeanList;

    public CheShangAdapter(Context context, List<CheShangBean> beanList) {
        this.context = context;
        this.cheShangBeanList = beanList;
    }


    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 rows.
        return cheShangBeanList.size() == 0 ? 0 : cheShangBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored element as is, which may be null.
        return cheShangBeanList.get(position) == null ? null : cheShangBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the row positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheShangItemBinding binding = null;
        // A fresh row is inflated and bound only when no recycled view is offered; otherwise the
        // binding already attached to the recycled view is reused and its fields are overwritten
        // below.
        if (convertView == null) {
            binding = (CheShangItemBinding) DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.list_cheshang_item_layout, null, false));
        } else binding = (CheShangItemBinding) DataBindingUtil.getBinding(convertView);

        final CheShangBean cheShangBean = cheShangBeanList.get(position);

        // The four text fields are filled only for a non-null entry.
        if (cheShangBean != null) {
            binding.companyText.setText("车商名称:" + cheShangBean.getCompany());
            binding.addressText.setText("地址:" + cheShangBean.getAddress());
            binding.nameText.setText("负责人:" + cheShangBean.getName());
            binding.mobileText.setText("负责人电话:" + cheShangBean.getMobile());
        }

        // The background is set from the current flag on every bind, because a recycled row would
        // otherwise keep the drawable of the row it last showed.
        if (cheShangBean.isCheck()) {
            binding.checkView.setBackgroundResource(R.drawable.pay_checked);
        } else binding.checkView.setBackgroundResource(R.drawable.item_unchecked);

        binding.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already checked just clears it, leaving no dealer
                // selected.
                if (cheShangBean.isCheck()) {
                    cheShangBean.setIsCheck(false);
                    notifyDataSetChanged();
                } else {
                    // only one dealer can be selected at a time
                    for (int i = 0; i < cheShangBeanList.size(); i++) {
                        if (cheShangBeanList.get(i).isCheck()) {
                            cheShangBeanList.get(i).setIsCheck(false);
                        }
                    }
                    // Set after the clearing loop so this row is the one left checked;
                    // notifyDataSetChanged then redraws every visible row with its new background.
                    cheShangBean.setIsCheck(true);
                    notifyDataSetChanged();
                }

            }
        });
        return binding.getRoot();
    }
}
