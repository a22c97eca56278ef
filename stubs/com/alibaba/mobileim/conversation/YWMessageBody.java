// Stand-in for the OpenIM SDK message body: summary (list preview), content (text, or packed data of a custom
// message) and extra data the app caches on it (not sent).
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessageBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String summary;
    private String content;
    private transient Object extraData;

    public YWMessageBody() {
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
