package com.ixmetia.car.finance.utils;

/**
 * 下一步点击回调接口
 *
 */
public interface NextClickListener {
    /**
     * 设置下一步点击
     * @param isSuccess 结果
     */
    void setNextClick(boolean isSuccess);
}
