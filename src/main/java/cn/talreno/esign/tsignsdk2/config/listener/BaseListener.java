package cn.talreno.esign.tsignsdk2.config.listener;

/** What every requester's listener is. */
public interface BaseListener {
}
