/*
 * Drives the contract screen: it loads a contract image from a per-user disk cache or requests the
 * contract preview, submits the signature, and then moves to the next screen. Network replies
 * arrive through ResponseCallback and are passed to the view, while cache writes, deletes and
 * clears run on the RxJava io scheduler. Each cache key is a fixed cache name followed by the
 * current user's key, so storing, showing and deleting an image must use the same name.
 */
package com.ixmetia.car.finance.contract.presenter;

import android.app.Activity;
import android.content.Intent;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.contract.cache.DiskCache;
import com.ixmetia.car.finance.contract.cache.DiskCacheImpl;
import com.ixmetia.car.finance.contract.interf.IContractModel;
import com.ixmetia.car.finance.contract.interf.IContractView;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.contract.model.ContractModelImpl;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.providloans.SignFirstStatusActivity;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.UserInfoUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContractPresenter
{
  private IContractView view;
  private IContractModel model;
  private Activity activity;
  
  public ContractPresenter(Activity activity, IContractView view)
  {
    this.activity = activity;
    this.view = view;
    // The model is always ContractModelImpl; it cannot be supplied from outside.
    this.model = new ContractModelImpl();
  }
  
  private void requestContract(ContractBean contractBean)
  {
    // Each callback hides the loading indicator first, whatever the outcome.
    this.view.showLoading();
    this.model.getContract(this.activity, contractBean, new ResponseCallback()
    {
      @Override
      public void onError(Call call, Exception e, int id)
      {
        ContractPresenter.this.view.hideLoading();
        Logger.debug("getContractPic:" + e.toString());
        ContractPresenter.this.view.showToast(e.toString());
        // A failed request shows the exception text and closes the screen.
        ContractPresenter.this.activity.finish();
      }
      
      @Override
      public void onResponse(String response, int id)
      {
        ContractPresenter.this.view.hideLoading();
        BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
        if (bean != null && bean.isIs_success())
        {
          try
          {
            // result is itself a JSON string, parsed here; if it does not parse, the error is only
            // printed and the screen stays open without initView.
            JSONObject object = JSONObjectInstrumentation.init(bean.getResult());
            Logger.debug("size:" + object.length());
            ContractPresenter.this.view.initView(object);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          // A reply that fails to parse or reports no success closes the screen without a message.
          ContractPresenter.this.activity.finish();
        }
      }
    });
  }
  
  // shows the contract image from the per-user disk cache if it is there
  private boolean showCachedContract(ContractBean contractBean)
  {
    String cacheName = null;
    // Only these three types have a cache name; any other type returns false, which leads to the
    // network request.
    if ("consumerLoan".equals(contractBean.getContractType())) {
      cacheName = "loan_bitmap";
    } else if ("consumerLoanGPS".equals(contractBean.getContractType())) {
      cacheName = "loan_gps_bitmap";
    } else if ("consumerLoanService".equals(contractBean.getContractType())) {
      cacheName = "loan_service_bitmap";
    }
    if (cacheName != null)
    {
      String key = cacheName + UserInfoUtils.getUserKey();
      File file = DiskCacheImpl.getInstance(this.activity.getCacheDir()).get(key);
      // The exists() check rejects a returned file that is no longer on disk.
      if ((file != null) && (file.exists()))
      {
        this.view.showImage(file.getPath());
        return true;
      }
    }
    return false;
  }
  
  /**
   * Call with "loan_bitmap", "loan_gps_bitmap" or "loan_service_bitmap" so that loadContract finds
   * the image later; imageData is the Base64 that DiskCacheImpl.put decodes.
   */
  public void cacheAndShowImage(SubsamplingScaleImageView imageView, String imageData, final String cacheName)
  {
    // store the image in the disk cache, then show the cached file
    Observable.just(imageData).map(new Func1<String, String>()
    {
      @Override
      public String call(String data)
      {
        // This map runs on an io thread because of subscribeOn below, so decoding and writing stay
        // off the main thread.
        String key = cacheName + UserInfoUtils.getUserKey();
        DiskCache diskCache = DiskCacheImpl.getInstance(ContractPresenter.this.activity.getCacheDir());
        diskCache.put(key, data);
        File file = diskCache.get(key);
        return file != null ? file.getPath() : null;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<String, Boolean>()
    {
      // Runs on the main thread after observeOn; a null path (nothing stored or entry missing) is
      // dropped, so showImage never receives null.
      @Override
      public Boolean call(String path)
      {
        return Boolean.valueOf(path != null);
      }
    }).subscribe(new Action1<String>()
    {
      @Override
      public void call(String path)
      {
        ContractPresenter.this.view.showImage(path);
      }
    });
  }
  
  public void clearCache()
  {
    Observable.just("clear").map(new Func1<String, Boolean>()
    {
      @Override
      public Boolean call(String value)
      {
        // Removes every entry in the cache directory, for all users, not only the current one.
        DiskCacheImpl.getInstance(ContractPresenter.this.activity.getCacheDir()).clear();
        return Boolean.valueOf(true);
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }
  
  public void deleteCachedImage(String cacheName)
  {
    Observable.just(cacheName).map(new Func1<String, Boolean>()
    {
      @Override
      public Boolean call(String name)
      {
        // Same key formula as cacheAndShowImage, so this removes only the current user's entry.
        String key = name + UserInfoUtils.getUserKey();
        DiskCacheImpl.getInstance(ContractPresenter.this.activity.getCacheDir()).delete(key);
        return Boolean.valueOf(true);
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }
  
  /**
   * Example: contractType "consumerLoan" with a cached loan_bitmap file shows that file and sends
   * no request, so initView is not called; "consumerCreditCreit" has no cache name and always
   * sends a request.
   */
  public void loadContract(ContractBean contractBean)
  {
    if (!showCachedContract(contractBean)) {
      requestContract(contractBean);
    }
  }
  
  public void signContract(final ContractBean contractBean)
  {
    this.view.showLoading();
    this.model.signContract(this.activity, contractBean, new ResponseCallback()
    {
      @Override
      public void onError(Call call, Exception e, int id)
      {
        ContractPresenter.this.view.hideLoading();
        // A failed sign request only shows a toast; the screen stays open.
        ContractPresenter.this.view.showToast(e.toString());
      }
      
      @Override
      public void onResponse(String response, int id)
      {
        ContractPresenter.this.view.hideLoading();
        BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
        if (bean != null && bean.isIs_success()) {
          ContractPresenter.this.onSignSuccess(contractBean);
        } else if (bean != null) {
          // A null bean, from a reply that does not parse, gets no message once the loading
          // indicator is hidden.
          ContractPresenter.this.view.showToast(bean.getError_message());
        }
      }
    });
  }
  
  private void onSignSuccess(ContractBean contractBean)
  {
    Intent intent = new Intent();
    // A switch on a String throws NullPointerException when the contract type is null. Several
    // types joined by "," count as the first one. Types other than these two leave the screen open.
    switch (contractBean.getContractType().split(",")[0])
    {
      case "consumerCreditCreit":
      {
        intent.putExtra("status", "2");
        intent.setClass(this.activity, CreditApplyResultActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        break;
      }
      case "consumerLoan":
      {
        Logger.debug("\u8d2d\u8f66\u5408\u540c\u7b7e\u8ba2\u6210\u529f");
        intent.setClass(this.activity, SignFirstStatusActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        break;
      }
      default:
        break;
    }
    // the cached previews are outdated once signed
    if (contractBean.getStep().equals("beforeSign"))
    {
      // step must be non-null here. Only "beforeSign" clears the three cache names that
      // showCachedContract uses, and these deletes run on an io thread after finish has already
      // been requested.
      deleteCachedImage("loan_bitmap");
      deleteCachedImage("loan_service_bitmap");
      deleteCachedImage("loan_gps_bitmap");
    }
  }
}
