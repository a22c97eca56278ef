/*
 * Turns a CarDetail's base and certification sections into display fields for the certification or
 * inspection card. These fields are flags, the report title, inspector details, a styled
 * inspected-car count and the inspection date line. The constructor does all the work once, and
 * only when hasCertInfo finds both sections; otherwise every field keeps its default (null, false
 * or 0). isGoodModel reuses the same check, so a caller can reject incomplete data with the rule
 * the constructor applies.
 */
package com.ixmetia.car.cardetail;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.utils.DateUtils;

import java.util.ArrayList;

/**
 * 认证信息viewmodel
 */
public class CertificationViewModel extends BaseViewModel {
    public boolean showCertTag;//显示认证标签
    public boolean showCertBadge;//显示认证或检测角标
    public boolean certified;
    public String reportTitle;//检测/认证报告
    public String workerHeaderImg;//检测员头像
    public String workerName;//检测员姓名
    public String workerType;//检测员身份
    public String reportPdfUrl;//报告PDF链接
    public String okPercent;
    public SpannableStringBuilder checkedCountText;//已检车数
    public String checkTimeText;//检测时间
    public String buyProcessTitle;//买车流程标题
    public int checkTimeVisibility;//检测超过30天或检测时间未知时为VISIBLE
    public ArrayList<CarDetail.CarCertificationInfo.Promise> promises;//承诺
    public ArrayList<CarDetail.CarCertificationInfo.LitemCertificationSummaryInfo> litemSummaries;//检测概要
    public ArrayList<CarDetail.CarCertificationInfo.CommentInfo> commentInfos;//评论
    public ArrayList<String> buyProcessInfos;//买车流程
    public String certLevelDesc;//认证等级描述

    public CertificationViewModel(CarDetail model) {
        if (hasCertInfo(model)) {
            // certified is true for every car_certification value except the literal "-2", null
            // included, and it then drives the badge, the tag and the report title.
            certified = !"-2".equals(model.base_info.car_certification);
            showCertBadge = certified;
            showCertTag = certified;
            reportTitle = certified ? "认证报告" : "检测报告";
            reportPdfUrl = model.car_certification_info.rz_pdf_url;
            // cert_worker_info is dereferenced without a null check, so the certification section
            // has to carry it.
            workerHeaderImg = model.car_certification_info.cert_worker_info.header_img;
            workerName = model.car_certification_info.cert_worker_info.cw_name;
            workerType = model.car_certification_info.cert_worker_info.cw_type;
            String totalCertCarNum = model.car_certification_info.cert_worker_info.total_cert_car_num;
            // A null count becomes empty so the label still builds, as "已检车辆".
            if (totalCertCarNum == null) totalCertCarNum = "";
            String strIn = "已检车" + totalCertCarNum + "辆";
            // The span covers only the number, which starts after the three-character prefix; for
            // a count of "128" the text is "已检车128辆" and the span is 3 to 6, while an empty count
            // gives an empty span 3 to 3.
            int endIndex = totalCertCarNum.length() + 3;
            checkedCountText = new SpannableStringBuilder(strIn);
            checkedCountText.setSpan(new ForegroundColorSpan(Color.parseColor("#c50000")), 3, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentInfos = model.car_certification_info.comment_info;
            promises = model.car_certification_info.promise;
            litemSummaries = model.car_certification_info.litem_certification_summary_info;
            okPercent = model.car_certification_info.global_info.global_ok_percent;
            if (TextUtils.isEmpty(model.base_info.create_date)) {
                checkTimeText = String.format("检测时间：%s（有效期：1个月）", "未知");
                checkTimeVisibility = View.VISIBLE;
            } else {
                // create_date is read as Unix seconds and scaled to milliseconds; a non-numeric
                // value makes parseLong throw NumberFormatException.
                long timeL = Long.parseLong(model.base_info.create_date) * 1000;
                checkTimeText = String.format("检测时间：%s（有效期：1个月）", DateUtils.formatDate(timeL));
                // Integer division gives whole elapsed days; 31.5 days becomes 31 and shows the
                // line, while exactly 30 days hides it.
                long timeMills = (System.currentTimeMillis() - timeL) / (1000 * 3600 * 24);
                checkTimeVisibility = timeMills > 30 ? View.VISIBLE : View.GONE;
            }
            // Rebuilds the same text as the branches above, with the same "未知" fallback for an
            // empty date.
            checkTimeText = String.format("检测时间：%s（有效期：1个月）",TextUtils.isEmpty(model.base_info.create_date) ? "未知" : DateUtils.formatDate((long) (Long.parseLong(model.base_info.create_date) * 1000)));
            // Without a buy_car_process section the title and steps stay null.
            if(model.buy_car_process!=null){
                buyProcessTitle = model.buy_car_process.title;
                buyProcessInfos = model.buy_car_process.info;
            }
            certLevelDesc = model.car_certification_info.cert_level_desc;
        }
    }

    @Override
    public boolean isGoodModel(Object model) {
        return hasCertInfo((CarDetail) model);
    }

    /**
     * Both sections must be non-null; the model itself must not be null.
     */
    public boolean hasCertInfo(CarDetail model) {
        return model.base_info != null && model.car_certification_info != null;
    }
}
