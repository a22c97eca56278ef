package cn.talreno.esign.tsignsdk2.util.extend;

import cn.talreno.network.util.json.JsonUtil;

/**
 * Inherits the JSON helper's members unchanged and adds none.
 */
public class ExtendJsonUtil extends JsonUtil {

}
