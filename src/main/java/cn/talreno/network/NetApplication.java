package cn.talreno.network;

import cn.talreno.network.bean.UrlInfoBean;

import java.io.File;

/**
 * The network client's state: the server's address and URLs (from the config reply), the
 * project that logs in, the device id and the token that every request carries.
 */
public class NetApplication {
    private static NetApplication instance;

    private UrlInfoBean allUrlInfo = new UrlInfoBean();
    private String token = "";
    private String tokenMD5 = "";
    private String deviceUuid = "";
    private String hostIp;
    private int hostPort = 80;
    private String projectId = "";
    private String projectSecret = "";
    private boolean isLogin;

    public static NetApplication getInstance() {
        if (instance == null) {
            instance = new NetApplication();
        }
        return instance;
    }

    /** The config service: on the server that the setting ixmetia.server names. */
    public String getUrlGetApiInfo() {
        return System.getProperty("ixmetia.server", "http://127.0.0.1:8080") + "/esign/apiInfo";
    }

    public UrlInfoBean getAllUrlInfo() {
        return allUrlInfo;
    }

    public void setAllUrlInfo(UrlInfoBean allUrlInfo) {
        this.allUrlInfo = allUrlInfo;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenMD5() {
        return tokenMD5;
    }

    public void setTokenMD5(String tokenMD5) {
        this.tokenMD5 = tokenMD5;
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public int getHostPort() {
        return hostPort;
    }

    public void setHostPort(int hostPort) {
        this.hostPort = hostPort;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectSecret() {
        return projectSecret;
    }

    public void setProject(String projectId, String projectSecret) {
        this.projectId = projectId;
        this.projectSecret = projectSecret;
    }

    public String getOssBucket() {
        return allUrlInfo.mOssBucketName;
    }

    /** Where a signed document is kept on the device. */
    public String getDirectoryDownPdf(String signId) {
        return new File(System.getProperty("java.io.tmpdir"), "tsign/pdf/" + signId + ".pdf").getPath();
    }

    public String getFullUrl(String path) {
        return path.startsWith("http:") || path.startsWith("https:") ? path : "http://" + hostIp + ":" + hostPort + path;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void Clear() {
        token = "";
        tokenMD5 = "";
        isLogin = false;
    }
}
