/*
 * Serializable holder for a contract request. ContractModelImpl copies its fields into request
 * bodies, and ContractPresenter picks cache names and follow-up screens from contractType and
 * step.
 */
package com.ixmetia.car.finance.contract.model;

import java.io.Serializable;

public class ContractBean
  implements Serializable
{
  private String bizNo;
  /**
   * May hold several types joined by ","; after signing, only the first one decides the next
   * screen.
   */
  private String contractType;
  /**
   * Sent under the JSON key "accountId" when signing.
   */
  private String eSignAccount;
  private String fileType;
  private String intent;
  /**
   * URL-encoded before sending, so it must not be null when signContract runs.
   */
  private String sealData;
  private String step;
  private String userId;
  
  public String getBizNo()
  {
    return this.bizNo;
  }
  
  public String getContractType()
  {
    return this.contractType;
  }
  
  public String getFileType()
  {
    return this.fileType;
  }
  
  public String getIntent()
  {
    return this.intent;
  }
  
  public String getSealData()
  {
    return this.sealData;
  }
  
  public String getStep()
  {
    return this.step;
  }
  
  public String getUserId()
  {
    return this.userId;
  }
  
  public String geteSignAccount()
  {
    return this.eSignAccount;
  }
  
  public void setBizNo(String bizNo)
  {
    this.bizNo = bizNo;
  }
  
  public void setContractType(String contractType)
  {
    this.contractType = contractType;
  }
  
  public void setFileType(String fileType)
  {
    this.fileType = fileType;
  }
  
  public void setIntent(String intent)
  {
    this.intent = intent;
  }
  
  public void setSealData(String sealData)
  {
    this.sealData = sealData;
  }
  
  public void setStep(String step)
  {
    this.step = step;
  }
  
  public void setUserId(String userId)
  {
    this.userId = userId;
  }
  
  public void seteSignAccount(String eSignAccount)
  {
    this.eSignAccount = eSignAccount;
  }
}
