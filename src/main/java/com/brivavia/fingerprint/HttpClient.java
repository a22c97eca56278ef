/*
 * Performs one HTTP or HTTPS request per execute call over HttpURLConnection. execute opens the
 * connection (setting up TLS for https URLs), applies the method and headers, writes form
 * parameters for POST and streams any request body from the given input. It then copies a 200
 * response to the output or throws IOException, and always drops the connection in finally. The
 * string and JSON helpers build on execute. postJson switches the instance to POST and a JSON
 * content type, and both settings persist for later calls.
 */
package com.brivavia.fingerprint;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

	/**
	 * SSL modes; NONE is the default.
	 */
	public enum SslMode {
		NONE, BASIC
	}


	String url;

	boolean https;

	SSLContext sslContext;

	/**
	 * Non-null only while a request is running; connect refuses to open a second one.
	 */
	HttpURLConnection connection;

	Map<String, String> requestHeaders = new HashMap<String, String>();

	Map<String, String> formParams = new HashMap<String, String>();

	Map<String, String> extraParams = new HashMap<String, String>();

	SslMode sslMode = SslMode.NONE;

	String method = "GET";

	public HttpClient() {
	}

	public HttpClient(String url) {
		this.setUrl(url);
	}

	public void setUrl(String url) {
		this.url = url;
		this.https = url.toLowerCase().startsWith("https:");
	}

	public SslMode getSslMode() {
		return this.sslMode;

	}

	protected void configureSsl() throws IOException {

		String alg = "TLS";

		try {
			// Passing null key and trust managers to init uses the platform defaults, and the
			// default hostname verifier is set explicitly.
			sslContext = SSLContext.getInstance(alg);

			// 使用系统默认的证书校验与主机名校验
			sslContext.init(null, null, null);
			HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();

			((HttpsURLConnection) this.connection).setSSLSocketFactory(sslContext.getSocketFactory());
			((HttpsURLConnection) this.connection).setHostnameVerifier(hv);

			if (this.getSslMode().equals(SslMode.BASIC)) {

			}
		} catch (NoSuchAlgorithmException e) {
			// Checked algorithm and key errors are wrapped so callers handle only IOException.
			throw new IOException(e);
		} catch (KeyManagementException e) {
			throw new IOException(e);
		}

	}

	protected void configureConnection() throws ProtocolException {

        connection.setRequestMethod(this.method.toUpperCase());


        // The form-encoded Content-Type applies only when no header named exactly "Content-Type"
        // is supplied. Supplied headers are applied next and can override any default.
        if (this.requestHeaders==null || !this.requestHeaders.containsKey("Content-Type")) {
			connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
        }

		if (this.requestHeaders != null) {
			for (String headerName : this.requestHeaders.keySet()) {
        		connection.setRequestProperty(headerName,
						this.requestHeaders.get(headerName));
			}
		}

    	connection.setUseCaches(false);
    	connection.setDoInput(true);
    	connection.setDoOutput(true);

    }

	protected void writeFormBody() throws IOException {

		// Only POST writes a form body, and only when formParams is non-empty. Pairs are joined as
		// key=value with "&" in HashMap order, and values are written as given.
		if (this.method.equalsIgnoreCase("post")) {
			StringBuffer buffer = new StringBuffer();

			for (Object key : this.formParams.keySet()) {
				if (buffer.length() > 0) {
					buffer.append("&");
				}

				buffer.append(key + "=" + this.formParams.get(key));
			}

			if (buffer.length() > 0) {

				DataOutputStream wr = new DataOutputStream(
						this.connection.getOutputStream());

				this.connection.getOutputStream().write(
						buffer.toString().getBytes("UTF-8"));

				wr.flush();
				wr.close();
			}
		}

	}

	public void connect() throws IOException {

		if (isConnected()) {
			throw new IOException("\u8fde\u63a5\u5df2\u7ecf\u6253\u5f00");
		}


		connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());


		if (this.https) {
			configureSsl();
		}

		configureConnection();
	}

	public void disconnect() {

		if (connection != null) {
			try {
				connection.disconnect();
        	} finally {
        		connection = null;
        	}
		}

	}

	public boolean isConnected() {

		return this.connection != null;
	}

	public void execute(InputStream in, OutputStream out) throws IOException {

		try {

			connect();

	    	configureConnection();

			writeFormBody();

			// The request body is copied in 10240-byte chunks until read returns 0 or -1.
			if (in != null) {

	        	byte buffer[] = new byte[10240];
	        	int rc;
	        	while (true) {

	        		rc = in.read(buffer);

	        		if (rc <= 0) {
	        			break;
	        		}

		        	this.connection.getOutputStream().write(buffer, 0, rc);
	        	}

			}

        	int res = connection.getResponseCode();

        	// Only status 200 copies the body. Any other status below 400, such as 204, throws
        	// with the code in the message.
        	if (res == 200) {

            	InputStream sis = connection.getInputStream();

                int ch;

                while ((ch = sis.read()) != -1) {
                    out.write(ch);
                }

            } else if (res < 400) {

    			throw new IOException("error response[" + res + "]");

    		} else {

                // For status 400 and above, the error stream, if any, becomes the exception text:
                // a 500 with body "busy" throws IOException("busy").
                InputStream eis = connection.getErrorStream();

    			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                int ch;
                while (eis != null && (ch = eis.read()) != -1) {
                	byteArrayOutputStream.write(ch);
                }

                byte[] buffer = byteArrayOutputStream.toByteArray();

                String err = new String(buffer, "UTF-8");

                throw new IOException(err);
            }

		} finally {
			// Clearing the connection here lets the same instance run another request.
			disconnect();
		}

	}

    public String executeForString(InputStream in) throws IOException {
    	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    	this.execute(in, byteArrayOutputStream);

    	// The response bytes are decoded as UTF-8.
    	String result = new String(byteArrayOutputStream.toByteArray(), "utf-8");

    	return result;
    }

    public String postString(String request) throws IOException {
    	return this.executeForString(new ByteArrayInputStream(request.getBytes("utf-8")));
    }


	public JSONObject sendJson(JSONObject request) throws IOException, JSONException {

		// Content-Type is set only if absent, so a caller's own value wins.
		if (this.requestHeaders==null) {
			this.requestHeaders = new HashMap<String, String>();
		}

		if (!this.requestHeaders.containsKey("Content-Type")) {
			this.requestHeaders.put("Content-Type", "application/json; charset=UTF-8");
		}


		JSONObject response;
		// A null request sends no body and uses the current method; otherwise the JSON text is
		// sent as UTF-8.
		response = request == null ? JSONObjectInstrumentation.init(this.executeForString(null)) : JSONObjectInstrumentation
				.init(postString(request instanceof JSONObject ?
						JSONObjectInstrumentation.toString(request)
						: request.toString()));

		return response;
	}

	public JSONObject postJson(JSONObject request) throws IOException, JSONException {

		// The method stays POST for any later request on this instance.
		this.method = "POST";

        return sendJson(request);
	}

}
