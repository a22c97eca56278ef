package cn.talreno.esign.tsignsdk2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.talreno.esign.tsignsdk2.callback.SdkCallback;
import cn.talreno.esign.tsignsdk2.config.OAuth2TokenRequester;
import cn.talreno.esign.tsignsdk2.config.ServerInitializer;
import cn.talreno.esign.tsignsdk2.config.listener.OauthListener;
import cn.talreno.esign.tsignsdk2.model.ErrorResult;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.view.Activity.HandSignActivity;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.TSignNetwork;

import org.json.JSONObject;

/**
 * The SDK's entry: set it up for a project (init), then start a signing screen (handSign). Before
 * the screen opens it fetches the server config (ServerInitializer) and logs the project in
 * (OAuth2TokenRequester); the screen's outcome goes to the listener given.
 */
public class TESealSdk {
    private static TESealSdk instance;

    private Context context;
    private SignParams params = new SignParams();
    private SdkCallback callback = new SdkCallback();

    public static TESealSdk getInstance() {
        if (instance == null) {
            instance = new TESealSdk();
        }
        return instance;
    }

    /** The project that logs in; requests carry this device's id. */
    public void init(Context context, String projectId, String projectSecret) {
        this.context = context.getApplicationContext();
        NetApplication.getInstance().setProject(projectId, projectSecret);
        NetApplication.getInstance().setDeviceUuid(getApp().getEquipId());
    }

    public void setCallback(SdkCallback callback) {
        this.callback = callback;
    }

    /**
     * The hand-sign screen for a document and an account: with an account the server makes a
     * seal from the signature (listener.onComplete), without one the image comes back
     * (listener.onSignBackImage).
     */
    public void handSign(final Activity activity, SignParams signParams, ListenerDispatcher.Listener listener) {
        params = signParams;
        ListenerDispatcher.setListener(listener);
        ServerInitializer.init(new TSealNetworkListener() {
            @Override
            public void onComplete(JSONObject result) {
                new OAuth2TokenRequester(new OauthListener() {
                    @Override
                    public void onGetOauth2TokenSuccess(JSONObject result) {
                        TSignNetwork.init(null, 0, context).setReady(true);
                        activity.startActivity(new Intent(activity, HandSignActivity.class));
                    }

                    @Override
                    public void onGetOauth2TokenError(ErrorResult error) {
                        ListenerDispatcher.notifyError(error.json);
                    }
                }).requestToken();
            }

            @Override
            public void onError(JSONObject error) {
                ListenerDispatcher.notifyError(error);
            }

            @Override
            public void onCancel(JSONObject result) {
                ListenerDispatcher.notifyCancel();
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public SDKApplication getApp() {
        return SDKApplication.getInstance();
    }

    public SignParams getParams() {
        return params;
    }

    public SignParams getSignParams() {
        return params;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
