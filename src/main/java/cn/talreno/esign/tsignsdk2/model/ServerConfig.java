package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.network.bean.UrlInfoBean;

import java.io.Serializable;

/**
 * The server config the SDK got (hosts, ports, URLs), kept on the device with what it was
 * fetched for (config service, project, version).
 */
public class ServerConfig implements Serializable {

    /** For which config service and project the config was fetched, and its version. */
    public static class AuthInfo implements Serializable {
        public String apiInfoUrl;
        public String projectId;
        public int version;

        public boolean matches(String url, String projectId) {
            return url != null && url.equals(apiInfoUrl) && projectId != null && projectId.equals(this.projectId);
        }
    }

    private UrlInfoBean urlInfo = new UrlInfoBean();
    private AuthInfo authInfo = new AuthInfo();
    private String host;
    private String port = "80";
    private String backupHost;
    private String backupPort;
    private String endpoint;

    public Object load() {
        return SignFlow.read(getClass());
    }

    public void save() {
        SignFlow.write(this);
    }

    public UrlInfoBean getUrlInfo() {
        return urlInfo;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public void setBackupHost(String backupHost) {
        this.backupHost = backupHost;
    }

    public String getBackupPort() {
        return backupPort;
    }

    public void setBackupPort(String backupPort) {
        this.backupPort = backupPort;
    }

    /** The latest client version the server names. */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setAuthInfo(String data, String projectId, String apiInfoUrl) {
        authInfo = new AuthInfo();
        try {
            authInfo.version = Integer.parseInt(data.trim());
        } catch (NumberFormatException e) {
            authInfo.version = 0;
        }
        authInfo.projectId = projectId;
        authInfo.apiInfoUrl = apiInfoUrl;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
