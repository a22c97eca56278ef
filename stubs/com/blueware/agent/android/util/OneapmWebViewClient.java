// Stand-in for OneAPM (BlueWare) OneapmWebViewClient: the agent's page-timing WebViewClient; here a plain WebViewClient.
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

public class OneapmWebViewClient extends WebViewClient {
}
