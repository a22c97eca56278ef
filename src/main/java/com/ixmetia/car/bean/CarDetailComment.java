/*
 * Serializable wrapper for one CarDetailTotalComment; toString delegates to that object's toString
 * and prints null when it is unset.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class CarDetailComment implements Serializable {

    /**
     * Fixed explicitly, so the serialized stream identity does not shift when the class is
     * recompiled or gains members.
     */
    private static final long serialVersionUID = -6196919537803212761L;
    private CarDetailTotalComment total_comment;

    public CarDetailTotalComment getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(CarDetailTotalComment total_comment) {
        this.total_comment = total_comment;
    }

    @Override
    public String toString() {
        return "CarDetailComment [total_comment=" + total_comment + "]";
    }

}
