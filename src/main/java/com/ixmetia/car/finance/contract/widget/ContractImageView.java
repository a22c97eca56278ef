/*
 * Subclass of the subsampling zoomable image view that passes the library's image-loaded hook on
 * to one optional listener, set through setCallBack.
 */
package com.ixmetia.car.finance.contract.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ContractImageView extends SubsamplingScaleImageView{
    public ContractImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private CallBack callBack;
    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    @Override
    protected void onImageLoaded() {
        // With no callback registered, the load event is dropped.
        if(callBack!=null){
            callBack.onImageLoaded();
        }
    }

    public static interface CallBack{
        public void onImageLoaded();
    }
}
