/*
 * Unbinds the push alias off the calling thread and turns push back on only when PushManager
 * reports success; both outcomes are logged.
 */
package com.ixmetia.car.push;

import android.content.Context;

import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.Logger;
import com.igexin.sdk.PushManager;

public class UnbindAliasThread extends Thread {
    private String alias;

    /**
     * The context argument is not kept; every PushManager call uses App.getInstance() instead.
     */
    public UnbindAliasThread(Context context, String alias) {
        this.alias = alias;
    }

    public void run() {
        if (PushManager.getInstance().unBindAlias(App.getInstance(), alias, true)) {
            Logger.debug("--------推送解绑Ok------------");
            PushManager.getInstance().turnOnPush(App.getInstance());
        } else {
            Logger.debug("--------推送解绑failed------------");
        }
    }
}
