/*
 * Shows the advanced configuration items as a horizontal scrolling row. render installs a
 * horizontal LinearLayoutManager and an adapter over model.advancedConfig. Each entry is treated
 * as HTML that may hold icon font markup and is drawn in a fixed-width IconTextView.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.cardetail.AdvancedConfigModel;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class CarHighlight extends BaseComponent<AdvancedConfigModel, View>{

    private LinearLayoutManager layoutManager;

    /**
     * A template with two placeholders: a large colored glyph, a small spacer made of line breaks,
     * then a smaller caption.
     */
    private String highlightFormat = "<font size=36 color=#6BC0A9>%s</font>" +
            "<font size=8><br><br></font>" +
            "<font size=12 color=#333333>%s</font>";

    public CarHighlight(MvvmActivity activity) {
        super(activity, R.layout.component_car_highlight);
    }

    @Override
    public void render(View view, AdvancedConfigModel model) {
        RecyclerView rvHighlight = (RecyclerView) view.findViewById(R.id.rv_highlight);
        // Horizontal and not reversed, so the items run left to right. A new manager is created on
        // every render and stored in the field.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvHighlight.setLayoutManager(layoutManager);

        List<String> data = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            data.add(String.format(highlightFormat, "&#xe67a;", "倒车雷达倒车雷"));
        }
        // The adapter keeps a reference to advancedConfig rather than a copy, so getItemCount
        // reads that list's current size.
        rvHighlight.setAdapter(new HighlightAdapter(model.advancedConfig));

    }

    static class HighlightAdapter extends RecyclerView.Adapter{

        private List<String> data;

        public HighlightAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IconTextView iconTextView = initIconTextView(parent.getContext());
            return new MyViewHolder(iconTextView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((IconTextView)holder.itemView).setText(IconHtml.fromHtml(data.get(position)));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            public MyViewHolder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Cells are 80dp wide, with 12dp of padding on the top and sides and none at the bottom.
         * Text is centered horizontally, and anything past four lines is cut with an ellipsis at
         * the end.
         */
        private IconTextView initIconTextView(Context context){
            IconTextView itvHighlightItem = new IconTextView(context);
            itvHighlightItem.setWidth(ScreenUtil.dp2px(80));
            itvHighlightItem.setPadding(ScreenUtil.dp2px(12), ScreenUtil.dp2px(12), ScreenUtil.dp2px(12), 0);
            itvHighlightItem.setMaxLines(4);
            itvHighlightItem.setEllipsize(TextUtils.TruncateAt.END);
            itvHighlightItem.setGravity(Gravity.CENTER_HORIZONTAL);
            return itvHighlightItem;
        }
    }

}
