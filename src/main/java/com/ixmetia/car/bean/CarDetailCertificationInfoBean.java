/*
 * Holds the certification details for one car as plain mutable state: a comment bean, a summary
 * bean, a promise object from the DTO model, a worker info string and a PDF URL string. Each
 * getter returns the stored reference and each setter replaces it, with no copy, check or default.
 * Callers therefore share the objects they pass in, and any field never set reads as null.
 */
package com.ixmetia.car.bean;

import com.ixmetia.car.model.dto.CarDetail.CarCertificationInfo.Promise;

/**
 * 质保信息
 *
 */
public class CarDetailCertificationInfoBean {

    private CarDetailCertificationCommentBean carDetailCertificationCommentBean;
    /**
     * Typed as the DTO's nested Promise class rather than as a bean class, yet its accessors keep
     * the Bean-suffixed name, so callers pass the model object straight through.
     */
    private Promise carDetailCertificationPromiseBean;
    private CarDetailCertificationSummaryInfoBean carDetailCertificationSummaryInfoBean;
    /**
     * These two keep underscores in their accessor names, so bean introspection reports properties
     * named cert_worker_info and rz_pdf_url.
     */
    private String cert_worker_info;
    private String rz_pdf_url;

    public String getCert_worker_info() {
        return cert_worker_info;
    }

    public void setCert_worker_info(String cert_worker_info) {
        this.cert_worker_info = cert_worker_info;
    }

    public String getRz_pdf_url() {
        return rz_pdf_url;
    }

    public void setRz_pdf_url(String rz_pdf_url) {
        this.rz_pdf_url = rz_pdf_url;
    }

    public CarDetailCertificationCommentBean getCarDetailCertificationCommentBean() {
        return carDetailCertificationCommentBean;
    }

    public void setCarDetailCertificationCommentBean(CarDetailCertificationCommentBean carDetailCertificationCommentBean) {
        this.carDetailCertificationCommentBean = carDetailCertificationCommentBean;
    }

    public Promise getCarDetailCertificationPromiseBean() {
        return carDetailCertificationPromiseBean;
    }

    public void setCarDetailCertificationPromiseBean(Promise carDetailCertificationPromiseBean) {
        this.carDetailCertificationPromiseBean = carDetailCertificationPromiseBean;
    }

    public CarDetailCertificationSummaryInfoBean getCarDetailCertificationSummaryInfoBean() {
        return carDetailCertificationSummaryInfoBean;
    }

    public void setCarDetailCertificationSummaryInfoBean(CarDetailCertificationSummaryInfoBean carDetailCertificationSummaryInfoBean) {
        this.carDetailCertificationSummaryInfoBean = carDetailCertificationSummaryInfoBean;
    }
}
