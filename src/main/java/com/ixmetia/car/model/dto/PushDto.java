/*
 * Serializable push notification envelope. Its send_cid and msg_id correspond by name to the
 * parameters of PushApi.pullPushMessage, and the ring and vibrate flags are Strings.
 */
package com.ixmetia.car.model.dto;

import java.io.Serializable;

public class PushDto implements Serializable {

    private static final long serialVersionUID = -5348830541765478124L;

    public String alertmsg_text; // 通知消息的正文内容
    public String alertmsg_title; // 通知消息的标题
    public String msg_id; // 消息的id
    public String msg_range; // 消息分组
    public String send_cid; // 发送人的clientid
    public String is_ring;
    public String is_vibrate;

}
