/*
 * Holds a name inside a data-binding observable base; it has no getter and sends no change
 * notices.
 */
package com.ixmetia.car.finance.model;

import android.databinding.BaseObservable;

/**
 * description:订阅数据
 */

public class ObservableModel extends BaseObservable {

    private final String name;

    public ObservableModel(String name) {
        this.name = name;
    }
}
