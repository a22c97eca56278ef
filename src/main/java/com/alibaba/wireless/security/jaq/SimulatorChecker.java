/*
 * Reports whether the device is an emulator by asking the ISimulatorDetectComponent returned by
 * a_2.a(context).g(), and it asks again on each call. A missing component becomes code 1598. That
 * code and any other SecException code reach the caller as JAQException.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.simulatordetect.ISimulatorDetectComponent;

/**
 * 模拟器检测
 */
public class SimulatorChecker {

    private Context context;

    public SimulatorChecker(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public boolean isSimulator() throws JAQException {
        try {
            ISimulatorDetectComponent isdc = com.alibaba.wireless.security.open.a_2.a(context).g();
            if (isdc == null) {
                throw new SecException(1598);
            }
            return isdc.isSimulator();
        } catch (SecException e) {
            throw new JAQException(e.getErrorCode());
        }
    }
}
