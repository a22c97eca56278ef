/*
 * Groups the parts of a car's certification result: the worker, the overall comment, a PDF link,
 * the model-wide details, the per-item summaries and the promises. Each part is its own bean, and
 * a missing part stays null. Serialization succeeds only if every nested type is serializable as
 * well.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 认证基本信息
 */
public class CarDetailCertInfo implements Serializable {

    /**
     * Every nested bean must also implement Serializable, or writing this object fails.
     */
    private static final long serialVersionUID = 2727543533021800197L;

    //车行易
    private CarDetailXingInfo xin_info;
    // 认证工程师信息
    private CarDetailCertWorkerInfo cert_worker_info;
    // 综合评价
    private CarDetailComment comment;
    // 质量安全风险承诺书PDF链接
    private String rz_pdf_url;
    // 某款车型在档费用、保养项目、调表情况、维修项目
    private CarDetailGlobalInfo global_info;
    // 评估分项汇总
    private List<CarDetailCertSummaryInfo> litem_certification_summary_info;
    // 车辆承诺
    private List<CarDetailPromise> promise;


    public CarDetailXingInfo getXin_info() {
        return xin_info;
    }

    public void setXin_info(CarDetailXingInfo xin_info) {
        this.xin_info = xin_info;
    }

    public CarDetailCertWorkerInfo getCert_worker_info() {
        return cert_worker_info;
    }

    public void setCert_worker_info(CarDetailCertWorkerInfo cert_worker_info) {
        this.cert_worker_info = cert_worker_info;
    }

    public CarDetailComment getComment() {
        return comment;
    }

    public void setComment(CarDetailComment comment) {
        this.comment = comment;
    }

    public String getRz_pdf_url() {
        return rz_pdf_url;
    }

    public void setRz_pdf_url(String rz_pdf_url) {
        this.rz_pdf_url = rz_pdf_url;
    }

    public CarDetailGlobalInfo getGlobal_info() {
        return global_info;
    }

    public void setGlobal_info(CarDetailGlobalInfo global_info) {
        this.global_info = global_info;
    }


    public List<CarDetailCertSummaryInfo> getLitem_certification_summary_info() {
        // Returned by reference, so changes by a caller alter this object.
        return litem_certification_summary_info;
    }

    public void setLitem_certification_summary_info(List<CarDetailCertSummaryInfo> litem_certification_summary_info) {
        this.litem_certification_summary_info = litem_certification_summary_info;
    }

    public List<CarDetailPromise> getPromise() {
        return promise;
    }

    public void setPromise(List<CarDetailPromise> promise) {
        this.promise = promise;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output is as detailed as theirs.
        return "CarDetailCertInfo [xin_info=" + xin_info
                + ", cert_worker_info=" + cert_worker_info + ", comment="
                + comment + ", rz_pdf_url=" + rz_pdf_url + ", global_info="
                + global_info + ", litem_certification_summary_info="
                + litem_certification_summary_info + ", promise=" + promise
                + "]";
    }

}
