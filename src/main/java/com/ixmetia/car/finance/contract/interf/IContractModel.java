/*
 * Contract-flow model: account creation and query, contract preview and signing each report
 * through a RequestCallback, while saveBitmap writes a bitmap to a path and returns whether it
 * succeeded.
 */
package com.ixmetia.car.finance.contract.interf;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmetia.car.bean.LoanerBean;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.engine.callback.RequestCallback;

public abstract interface IContractModel
{
  public abstract void createESignAccount(Context context, LoanerBean loanerBean, RequestCallback callback);
  
  public abstract void getContract(Context context, ContractBean contractBean, RequestCallback callback);
  
  public abstract void queryESignAccount(Context context, String userId, RequestCallback callback);
  
  public abstract boolean saveBitmap(String path, Bitmap bitmap);
  
  public abstract void signContract(Context context, ContractBean contractBean, RequestCallback callback);
}
