/*
 * Binds the push alias on a background thread after a fixed six-second delay and logs whether
 * PushManager accepted it; after a successful bind it also asks whether push is on.
 */
package com.ixmetia.car.push;

import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.Logger;
import com.igexin.sdk.PushManager;

public class BindAliasThread extends Thread {
    private String alias;

    public BindAliasThread(String alias) {
        this.alias = alias;
    }

    public void run() {
        try {
            Thread.sleep(6000L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (PushManager.getInstance().bindAlias(App.getInstance(), alias) == false) {
            Logger.debug(alias + "------pushr----别名手机号绑定-----------" + false);
        } else {

            PushManager.getInstance().isPushTurnedOn(App.getInstance());
            Logger.debug(alias + "-----pushr-----别名手机号绑定-----------" + true);

        }


    }
}
