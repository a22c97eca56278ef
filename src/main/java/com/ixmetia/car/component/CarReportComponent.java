/*
 * Renders the inspection report card from a CertificationViewModel: the inspector's name and
 * level, the check time, a list of per-item summaries, and links to the full report and the buying
 * steps. Each handler captures the model passed to this render, so a tap acts on the data that was
 * current when its listener was set.
 */
package com.ixmetia.car.component;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.adapter.CertReportAdapter;
import com.ixmetia.car.cardetail.CertificationViewModel;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.widget.DialogBuySteps;
import com.ixmetia.car.widget.ScrollListView;

public class CarReportComponent extends BaseComponent<CertificationViewModel, View> {

    public CarReportComponent(MvvmActivity activity) {
        super(activity, R.layout.component_car_report2);
    }

    @Override
    public void render(View view, final CertificationViewModel model) {
        TextView completeReportView = (TextView) view.findViewById(R.id.tv_complete_report);
        TextView certNameView = (TextView) view.findViewById(R.id.tv_cert_name);
        TextView certLevelView = (TextView) view.findViewById(R.id.tv_cert_level);
        TextView detectDateView = (TextView) view.findViewById(R.id.tv_detect_date);
        TextView stepsView = (TextView) view.findViewById(R.id.tv_steps);
        TextView descView = (TextView) view.findViewById(R.id.tv_desc);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        ScrollListView certReportList = (ScrollListView) view.findViewById(R.id.lv_cert_report);

        // The full-report link is shown only for certified cars. Its click listener is attached
        // either way, but a view that is GONE receives no taps.
        completeReportView.setVisibility(model.certified ? View.VISIBLE : View.GONE);
        descView.setText(model.certLevelDesc);
        certNameView.setText(model.workerName);
        certLevelView.setText(model.workerType);
        detectDateView.setText(model.checkTimeText);
        certReportList.setAdapter(new CertReportAdapter(model.litemSummaries));
        stepsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("CarDetail_BuyPath");

                // The buy-steps dialog gets its title and step list as arguments under the keys
                // title and steps. It is shown on the activity's fragment manager with the tag
                // dialogBuySteps.
                DialogBuySteps steps = new DialogBuySteps();
                Bundle bundle = new Bundle();
                bundle.putString("title", model.buyProcessTitle);
                bundle.putStringArrayList("steps", model.buyProcessInfos);
                steps.setArguments(bundle);
                steps.show(activity.getFragmentManager(), "dialogBuySteps");
            }
        });

        completeReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEventWithCurView("APP_CarDetail_CertifiedReport");

                // The report PDF URL opens in the in-app web page under a fixed title.
                CommonWebActivity.launch(activity, model.reportPdfUrl, "检测报告");
            }
        });

        certReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns whatever CertReportAdapter holds at that row, cast to
                // the summary type. A null item is ignored, so no empty page is opened.
                CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo summary =
                        (CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo) parent.getItemAtPosition(position);
                if (summary != null) {
                    AnalyticsUtils.trackEventWithCurView("CarDetail_Report_Item", summary.litem_name);
                    CommonWebActivity.launch(activity, summary.url, summary.litem_name);
                }
            }
        });

        // checkTimeVisibility is used directly as a View visibility constant such as VISIBLE or
        // GONE, so the model decides whether the tip shows.
        tipView.setVisibility(model.checkTimeVisibility);
    }
}
