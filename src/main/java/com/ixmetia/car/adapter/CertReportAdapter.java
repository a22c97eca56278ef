/*
 * Shows one row per certification summary item: the item name, a count of passed checks and, only
 * when there are any, a count of flawed checks. Both counts are an icon-font HTML entity followed
 * by the number and the suffix 项, passed through IconHtml.fromHtml into an IconTextView.
 */
package com.ixmetia.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;
import com.ixmetia.chemaosdk.widget.iconfont.IconTextView;

import java.util.List;

public class CertReportAdapter extends CommAdapter<CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo, CertReportAdapter.CertReportHolder> {

    public CertReportAdapter(List<CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo> list) {
        super(list);
    }

    @Override
    public int getViewId() {
        return R.layout.item_detail_certification;
    }

    @Override
    public CertReportHolder initViewHolder(View contentView) {
        CertReportHolder holder = new CertReportHolder();
        holder.litemName = (TextView) contentView.findViewById(R.id.tv_name);
        holder.okCount = (IconTextView) contentView.findViewById(R.id.tv_ok_count);
        holder.flawCount = (IconTextView) contentView.findViewById(R.id.tv_flaw_count);
        return holder;
    }

    @Override
    public void bindData(CertReportHolder holder, CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo data) {
        holder.litemName.setText(data.litem_name);
        // The passed count is always written, whatever ok_num holds.
        holder.okCount.setText(IconHtml.fromHtml(String.format("&#xe68d; %s项", data.ok_num)));
        // not_ok_num is a string, so both empty and "0" mean no flaws. For "2" the row gets the
        // glyph plus " 2项"; otherwise the view is blanked explicitly so it never keeps text from
        // an earlier binding.
        if (!TextUtils.isEmpty(data.not_ok_num) && !"0".equals(data.not_ok_num)) {
            holder.flawCount.setText(IconHtml.fromHtml(String.format("&#xe712; %s项", data.not_ok_num)));
        } else {
            holder.flawCount.setText("");
        }
    }

    public static class CertReportHolder {
        public TextView litemName;
        public IconTextView okCount;
        public IconTextView flawCount;
    }
}
