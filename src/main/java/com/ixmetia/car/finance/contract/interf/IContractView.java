/*
 * View operations the presenter drives: initView gets the contract result JSON, and showImage gets
 * a local image path.
 */
package com.ixmetia.car.finance.contract.interf;

import com.ixmetia.car.finance.baseinterface.BaseFinanceViewInterface;

import org.json.JSONObject;

public abstract interface IContractView
  extends BaseFinanceViewInterface
{
  public abstract void initView(JSONObject data);
  
  public abstract void showImage(String path);
}
