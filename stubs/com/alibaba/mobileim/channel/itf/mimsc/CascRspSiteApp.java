// Stand-in for the OpenIM SDK's site-app reply (read by the tree's callback.BaseResultCallback and
// JsonResultCallback): the reply's JSON text.
package com.alibaba.mobileim.channel.itf.mimsc;

public class CascRspSiteApp {

    private String rspData;

    public String getRspData() {
        return rspData;
    }
}
