/*
 * Binds suggested search keywords to item_keyword rows, each showing the keyword and its
 * approximate car count.
 */
package com.ixmetia.car.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.Keyword;

import java.util.List;

public class GuessKeywordAdapter extends CommAdapter<Keyword, GuessKeywordAdapter.KeywordHolder> {

    public GuessKeywordAdapter(List<Keyword> list) {
        super(list);
    }

    @Override
    public int getViewId() {
        return R.layout.item_keyword;
    }

    @Override
    public KeywordHolder initViewHolder(View contentView) {
        KeywordHolder holder = new KeywordHolder();
        holder.keyword = (TextView) contentView.findViewById(R.id.tv_keyword);
        holder.count = (TextView) contentView.findViewById(R.id.tv_count);
        return holder;
    }

    @Override
    public void bindData(KeywordHolder holder, Keyword data) {
        // There is no null check here, so a null entry throws. The count is formatted as 约%s辆 with
        // caNum, giving 约35辆 for 35.
        holder.keyword.setText(data.keyword);
        holder.count.setText(String.format("约%s辆", data.caNum));
    }

    static class KeywordHolder {
        public TextView keyword;
        public TextView count;
    }
}
