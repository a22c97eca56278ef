/*
 * Serializable wrapper around a list of CarDetailSummaryComment; toString prints the list through
 * List.toString.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;
import java.util.List;

public class CarDetailTotalComment implements Serializable {

    private static final long serialVersionUID = -4609751471800699159L;
    private List<CarDetailSummaryComment> summary_comment; // 评估点列表

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; the
     * list is null until set.
     */
    public List<CarDetailSummaryComment> getSummary_comment() {
        return summary_comment;
    }

    public void setSummary_comment(List<CarDetailSummaryComment> summary_comment) {
        this.summary_comment = summary_comment;
    }

    @Override
    public String toString() {
        return "CarDetailTotalComment [summary_comment=" + summary_comment + "]";
    }

}
