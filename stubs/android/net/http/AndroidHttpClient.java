// Stand-in for android.net.http.AndroidHttpClient of Android's legacy Apache HTTP library (org.apache.http.legacy),
// which the host's platform jar leaves out: an Apache HTTP client with the given user agent.
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public final class AndroidHttpClient {

    private AndroidHttpClient() {
    }

    public static HttpClient newInstance(String userAgent) {
        return HttpClientBuilder.create().setUserAgent(userAgent).build();
    }
}
