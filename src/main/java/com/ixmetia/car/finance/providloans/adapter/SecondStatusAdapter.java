/*
 * Lists status rows, each with a label and an action button whose caption and label color depend
 * on the item's status code 1, 2 or 3. Pressing a row's button opens SignSecondActivity with a
 * "fragment_code" extra chosen only by the row's position. The order of the list therefore decides
 * which screen each button leads to.
 */
package com.ixmetia.car.finance.providloans.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmetia.car.R;
import com.ixmetia.car.databinding.AdapterStatusItemBinding;
import com.ixmetia.car.finance.providloans.SignSecondActivity;
import com.ixmetia.car.finance.providloans.adapter.item.StatusItem;

import java.util.List;

public class SecondStatusAdapter extends BaseAdapter {

    /**
     * An Activity, not just a Context, because the button handler starts another activity with it.
     */
    protected Activity context;

    private List<StatusItem> mList;

    public SecondStatusAdapter(Activity context, List<StatusItem> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound on every call and convertView is not used, so nothing
        // from a previous row carries over.
        AdapterStatusItemBinding binding = (AdapterStatusItemBinding) DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.adapter_status_item, parent, false));
        StatusItem item = mList.get(position);
        binding.itemTypeText.setText(item.getLabel());
        // Only codes 1, 2 and 3 change the button caption and label color; any other code leaves
        // the layout's defaults with the label set above.
        if (item.getStatus() == 1) {
            binding.itemTypButton.setText("修改");
            binding.itemTypeText.setTextColor(context.getResources().getColor(R.color.finance_base_black_color));
        }
        if (item.getStatus() == 2) {
            binding.itemTypButton.setText("未拍照");
            // Status 2 greys the label, while 1 and 3 use the black color resource.
            binding.itemTypeText.setTextColor(Color.GRAY);
        }
        if (item.getStatus() == 3) {
            binding.itemTypButton.setText("重新上传");
            binding.itemTypeText.setTextColor(context.getResources().getColor(R.color.finance_base_black_color));
        }


        binding.itemTypButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SignSecondActivity.class);
                // Positions 0 to 3 map to codes 5, 6, 8 and 7, so the third row (position 2) sends
                // 8 and the fourth sends 7. A position above 3 starts the activity with no
                // "fragment_code" extra at all.
                if (position == 0) {
                    intent.putExtra("fragment_code", 5);
                }
                if (position == 1) {
                    intent.putExtra("fragment_code", 6);
                }

                if (position == 2) {
                    intent.putExtra("fragment_code", 8);
                }

                if (position == 3) {
                    intent.putExtra("fragment_code", 7);
                }
                context.startActivity(intent);
            }
        });
        return binding.getRoot();
    }


}
