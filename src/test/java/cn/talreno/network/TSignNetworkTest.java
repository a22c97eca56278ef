package cn.talreno.network;

import static cn.talreno.esign.tsignsdk2.HandSignTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.config.OAuth2TokenRequester;
import cn.talreno.esign.tsignsdk2.config.ServerInitializer;
import cn.talreno.esign.tsignsdk2.config.listener.OauthListener;
import cn.talreno.esign.tsignsdk2.model.ErrorResult;
import cn.talreno.network.util.digest.Md5Util;

import com.ixmetia.car.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The e-sign client against the stand-in service: server config (every URL on that server) and
 * project login, a call refused without the token, an upload, a document conversion, an ID-card
 * analysis and the signed download of the uploaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class TSignNetworkTest {

    @Rule
    public ServerRule server = new ServerRule();

    static class Reply implements TSealNetworkListener, OauthListener {
        JSONObject done;
        JSONObject error;

        @Override
        public void onComplete(JSONObject result) {
            done = result != null ? result : new JSONObject();
        }

        @Override
        public void onError(JSONObject e) {
            error = e;
        }

        @Override
        public void onCancel(JSONObject result) {
        }

        @Override
        public void onGetOauth2TokenSuccess(JSONObject result) {
            done = result;
        }

        @Override
        public void onGetOauth2TokenError(ErrorResult e) {
            error = e.json;
        }

        JSONObject await() throws Exception {
            return until(new Callable<JSONObject>() {
                @Override
                public JSONObject call() {
                    return done != null ? done : error;
                }
            });
        }
    }

    @Test
    public void configLoginUploadAndSignedDownload() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "device-9");
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        NetApplication net = NetApplication.getInstance();

        Reply config = new Reply();
        ServerInitializer.init(config);
        config.await();
        assertEquals(server.url(), "http://" + net.getHostIp() + ":" + net.getHostPort());
        assertTrue(net.getAllUrlInfo().urlTechAddFileSeal.startsWith(server.url() + "/openapi_tech/"));
        for (String url : new String[] {net.getAllUrlInfo().urlConvertDoc, net.getAllUrlInfo().urlConvertDocNoOss,
                net.getAllUrlInfo().urlAnalysisIDCard, net.getAllUrlInfo().urlAddApplyAccredit,
                net.getAllUrlInfo().urlAccreditResult, net.getAllUrlInfo().urlHelp}) {
            assertTrue(url, url.startsWith(server.url() + "/"));
        }

        Reply refused = new Reply();
        TSignNetwork.getSealInfo("acc-1", refused);
        assertEquals(10001, refused.await().getInt("errCode"));

        Reply login = new Reply();
        new OAuth2TokenRequester(login).requestToken();
        String token = login.await().getString("token");
        assertEquals(token, net.getToken());
        assertEquals(Md5Util.md5("device-9" + token), net.getTokenMD5());

        File pdf = new File(host.getCacheDir(), "contract.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write("%PDF-1.4 contract".getBytes("UTF-8"));
        out.close();
        String fileId = upload(host, pdf, "order-1").getString("fileId");
        Reply converted = new Reply();
        TSignNetwork.convertDoc("pdf", "contract-key", "order-1", "", "0", converted);
        assertEquals(0, converted.await().getInt("errCode"));
        Reply analyzed = new Reply();
        TSignNetwork.analyzeIdCard(pdf.getPath(), analyzed);
        assertEquals(0, analyzed.await().getInt("errCode"));

        TSignNetwork.init(null, 0, host).setReady(true);
        File local = new File(host.getCacheDir(), "signed.pdf");
        Reply downloaded = new Reply();
        TSignNetwork.signDownload(fileId, local.getPath(), downloaded);
        assertEquals(local.getPath(), downloaded.await().getString("path"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void aFileWithoutExtensionUploadsUnderTheNameGiven() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        Reply config = new Reply();
        ServerInitializer.init(config);
        config.await();
        Reply login = new Reply();
        new OAuth2TokenRequester(login).requestToken();
        login.await();

        File doc = new File(host.getCacheDir(), "contract");
        Files.write(doc.toPath(), "%PDF-1.4 contract".getBytes("UTF-8"));
        assertTrue(upload(host, doc, "order-2").has("fileId"));
    }

    /** Uploads the file as the contract PDF of the order; the reply. */
    private static JSONObject upload(Activity host, File file, String orderNum) throws Exception {
        Bundle upload = new Bundle();
        upload.putString("PARAM_UPLOAD_FILEPATH", file.getPath());
        upload.putString("PARAM_UPLOAD_FILE_NAME", "contract");
        upload.putString("PARAM_UPLOAD_FILE_SUFFIX", "pdf");
        upload.putString("PARAM_UPLOAD_FILE_ORDERNUM", orderNum);
        Reply uploaded = new Reply();
        TSignNetwork.uploadFileFromBundle(host, upload, uploaded);
        return uploaded.await();
    }
}
