package cn.talreno.network.util.AndroidHttps;

/** The request a task sends; returns the reply body. */
public interface ExecHttps {
    String execHttps();
}
