package com.ixmetia.ixvovia;

import com.ixmetia.car.activitys.BaseFragmentActivity;

/**
 * ixvovia 页面的基类：context、通用标题栏（setTitle、返回键）等都来自 BaseFragmentActivity。
 */
public class IxmetiaActivity extends BaseFragmentActivity {
}
