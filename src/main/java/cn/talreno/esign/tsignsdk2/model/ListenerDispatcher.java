package cn.talreno.esign.tsignsdk2.model;

import org.json.JSONObject;

/**
 * Hands the outcome of a signing screen to the SDK user's listener.
 */
public class ListenerDispatcher {

    /** What the SDK user hears of a signing; override what it needs. */
    public static abstract class Listener {
        /** The signature image (no account: no seal made). */
        public void onSignBackImage(String filePath, String tag, String title) {
        }

        /** The seal the server made from the signature. */
        public void onComplete(String sealData) {
        }

        public void onCancel() {
        }

        public void onError(JSONObject error) {
        }
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void notifySignBackImage(String filePath, String tag, String title) {
        if (listener != null) {
            listener.onSignBackImage(filePath, tag, title);
        }
    }

    public static void notifyComplete(String sealData) {
        if (listener != null) {
            listener.onComplete(sealData);
        }
    }

    public static void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static void notifyError(JSONObject error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
