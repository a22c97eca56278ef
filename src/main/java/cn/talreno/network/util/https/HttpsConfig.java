package cn.talreno.network.util.https;

/**
 * Settings of one https client: the timeouts its connections use.
 */
public class HttpsConfig {
	int connectTimeout = 30 * 1000;
	int readTimeout = 60 * 1000;
}
