/*
 * Shows the About screen: the version text, an update check, a link to CertificationAddrActivity,
 * the certification web page and two hotline dialogs. It also has a text box and a button that
 * turn pasted JSON into a PayReq and send it through App's iwxApi. onCreate must inflate the
 * layout before initView looks up views. setListener must follow initView, because it attaches
 * this activity to the views initView found. The update entry either installs an APK that is
 * already on disk or asks the server for a newer version and hands the result to UpdateService.
 */
package com.ixmetia.car.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.model.api.AppApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.Update;
import com.ixmetia.car.service.UpdateService;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.AppConstants;
import com.ixmetia.car.utils.DeviceUtils;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;

public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** Download progress read by VersionService when it tracks the About screen ("witchActivity"=1). */
    public static int loading_process = 0;

    private TextView tv_comm_title;
    private TextView tv_install;
    private LinearLayout aboutPagerCheckUpdate;//导航项－－应用版本检测
    private LinearLayout aboutPagerIxmetiaCTAddr;//导航项－拍车点位置
    private LinearLayout aboutPagerCert;//导航项－认证流程
    private TextView abountViesionNametext;
    private LinearLayout afterSalebtn;
    private LinearLayout callIxmetiaPhonebtn;
    /**
     * Set once in initView from whether the file at UPDATE_APK_PATH exists and never rechecked, so
     * a file downloaded or deleted later is not seen until the activity is recreated.
     */
    private boolean hasUpdateApk;
    private File apk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        setListener();

    }


    private EditText json;
    private Button pay;


    public void initView() {
        tv_comm_title = (TextView) findViewById(R.id.tv_comm_title);
        tv_comm_title.setText(getResources().getString(R.string.setup_pager_about_ixmetia));
        tv_install = (TextView) findViewById(R.id.tv_install);
        aboutPagerCheckUpdate = (LinearLayout) findViewById(R.id.aboutPagerCheckUpdate);
        aboutPagerIxmetiaCTAddr = (LinearLayout) findViewById(R.id.aboutPagerIxmetiaCTAddr);
        aboutPagerCert = (LinearLayout) findViewById(R.id.aboutPagerCert);
        abountViesionNametext = (TextView) findViewById(R.id.abountViesionNametext);
        // This literal and the one passed to checkUpgrade are separate strings; both must change
        // together or the screen and the update check will disagree.
        abountViesionNametext.setText("2.14.0");

        afterSalebtn= (LinearLayout) findViewById(R.id.afterSalebtn);
        callIxmetiaPhonebtn= (LinearLayout) findViewById(R.id.callIxmetiaPhonebtn);




        apk = new File(AppConstants.UPDATE_APK_PATH);
        hasUpdateApk = apk.exists();
        // The install hint is visible only when a downloaded APK is already on disk, matching the
        // onClick branch that installs instead of checking.
        tv_install.setVisibility(hasUpdateApk ? View.VISIBLE : View.GONE);

        json = (EditText) findViewById(R.id.json);
        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weixinpay_prepay_msg = json.getText().toString();

                // Empty input is ignored. Otherwise the text must be a JSON object holding all
                // seven keys; non-object text or a missing key is ignored and nothing is sent.
                if (!TextUtils.isEmpty(weixinpay_prepay_msg)) {
                    PayReq req = new PayReq();
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject paymsgJson = parser.parse(weixinpay_prepay_msg).getAsJsonObject();
                        req.appId = paymsgJson.get("appid").getAsString();
                        req.partnerId = paymsgJson.get("partnerid").getAsString();
                        req.prepayId = paymsgJson.get("prepayid").getAsString();// 预支付交易会话ID
                        req.packageValue = paymsgJson.get("package").getAsString();
                        req.nonceStr = paymsgJson.get("noncestr").getAsString();
                        req.timeStamp = paymsgJson.get("timestamp").getAsString();
                        req.sign = paymsgJson.get("sign").getAsString();
                    } catch (RuntimeException e) {
                        return;
                    }

                     // Reached only after all seven fields were read successfully.
                     App.getInstance().iwxApi.sendReq(req);// 调起SDK的sendReq
                }
            }
        });

    }

    public void setListener() {
        aboutPagerCheckUpdate.setOnClickListener(this);
        aboutPagerIxmetiaCTAddr.setOnClickListener(this);
        aboutPagerCert.setOnClickListener(this);

        afterSalebtn.setOnClickListener(this);
        callIxmetiaPhonebtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the install branch and the location entry use this intent; the other cases ignore
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.aboutPagerCheckUpdate://应用版本检测


                // ACTION_VIEW on the file URI with the APK MIME type hands the file to the system
                // package installer, and the early return skips the server check.
                if (hasUpdateApk) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }

                // Sends the same version string that is shown on screen; onSuccess passes the
                // returned Update to UpdateService with false as the third argument.
                AppApi.checkUpgrade("2.14.0", new LoadingCallback<Update>() {
                    @Override
                    public void onSuccess(Update data) {
                        UpdateService.start(context, data, false);
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Reached only when no APK existed at initView, so any file here appeared
                        // later and is removed before the toast.
                        File apk = new File(AppConstants.UPDATE_APK_PATH);
                        if (apk.exists()) apk.delete();
                        // Code "-2" gets the error toast; every other error code is reported as
                        // already up to date.
                        if ("-2".equals(code)) ToastUtil.showShortToast("检测更新异常");
                        else ToastUtil.showShortToast("已是最新版！");
                    }
                });
                break;
            case R.id.aboutPagerIxmetiaCTAddr://拍车点位置
                intent.setClass(context, CertificationAddrActivity.class);
                startActivity(intent);

                break;
            case R.id.aboutPagerCert://认证流程
                CommonWebActivity.launch(context, ApiUrls.buildH5Url("certified.html"),
                        getResources().getString(R.string.about_pager_ixmetia_cert));

                break;

            case R.id.callIxmetiaPhonebtn://拨打客服热线
                // Dialing happens only from the positive button; the negative button has no
                // listener of its own.
                new CustomDialogWithBuilder.Builder(context).setMessage(R.string.about_phone_ixmetia_tip).setNegativeButton("取消", null).setPositiveButton("致电", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.dialSilently(context, getResources().getString(R.string.com_ixmetia_phone));
                    }
                }).create().show();
                break;
            case R.id.afterSalebtn://售后服务电话
                new CustomDialogWithBuilder.Builder(context).setMessage(R.string.about_phone_after_sale_tip).setNegativeButton("取消", null).setPositiveButton("致电", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.dialSilently(context, getResources().getString(R.string.about_phone_after_sale_value));
                    }
                }).create().show();
                break;
            default:
                break;

        }
    }
}
