/*
 * Renders template chat messages whose JSON payload holds either a page address or raw HTML in a
 * hybrid web view inside a list row. getView reuses a row only when its tag holds a WebViewHolder;
 * otherwise createView inflates one and, below API 23, keeps it in viewCache keyed per message.
 * bindView loads the payload through loadWebContent, whose web view client hides the loading
 * indicator when the page finishes and forwards clicked links to the chatting fragment. A clicked
 * coupon link gets a CouponCallback that marks the position's tip visible and adjusts the list
 * scroll.
 */
package com.alibaba.mobileim.kit.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.extra.xblink.webview.HybridWebViewClient;
import com.alibaba.mobileim.extra.xblink.webview.XBHybridWebView;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.contact.ContactCallback;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.alibaba.mobileim.utility.IMLRUMap;
import com.alibaba.mobileim.utility.ToastUtils;
import com.alibaba.sdk.android.R;
import com.alibaba.tcms.utils.NetworkUtil;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebTemplateViewManager extends BaseMessageAdapter {
    boolean enabled;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener sendClickListener;
    /**
     * Rows keyed by conversation id, message id and time, filled only below API 23; when put
     * reports an earlier row for a key, that row's web view is destroyed.
     */
    private IMLRUMap<String, View> viewCache;
    private AspectChattingFragment chattingFragment;
    private Handler handler;
    private Context context;
    /**
     * Shared by all rows and replaced only on coupon clicks, so a later non-coupon click passes
     * along the most recent coupon callback, or null if there has been none.
     */
    private IWxCallback callback;
    private IMLRUMap<String, Integer> positionCache;
    /**
     * Per-position flag set when a coupon request succeeds; bindView shows the coupon tip only
     * when this is true and the tip already has text.
     */
    private SparseBooleanArray tipVisibility;
    private static final String TAG = "WebviewManager";
    private static final String BLANK_PAGE_URL = "about:blank";
    private static final String APPLY_COUPON_API = "mtop.cb.menu.applyCoupon";
    private final int defaultHeight = 80;

    private final int templateType = 1;
    private final int neutralType = 0;

    /**
     * Leaves chattingFragment and the avatar and send-state listeners null.
     */
    public WebTemplateViewManager(Context context, List<YWMessage> msgList, View.OnLongClickListener listener) {
        super(context, msgList);
        this.context = context;
        viewCache = new IMLRUMap<String, View>(10);
        handler = new Handler();
        longClickListener = listener;
        positionCache = new IMLRUMap<String, Integer>(10);
        tipVisibility = new SparseBooleanArray(10);
    }

    /**
     * Used when link clicks, avatar clicks and send-state clicks must reach the chatting fragment
     * and the given listeners.
     */
    public WebTemplateViewManager(AspectChattingFragment fragment, Context context, List<YWMessage> msgList, View.OnLongClickListener listener, View.OnClickListener clickListener, View.OnClickListener sendListener) {
        super(context, msgList);
        this.context = context;
        chattingFragment = fragment;
        longClickListener = listener;
        this.clickListener = clickListener;
        sendClickListener = sendListener;
        viewCache = new IMLRUMap<String, View>(10);
        positionCache = new IMLRUMap<String, Integer>(10);
        tipVisibility = new SparseBooleanArray(10);
    }

    public View createView(int position) {
        String cacheKey = null;
        // messages.get runs without a bounds check, so position must be valid for the list. Below
        // API 23 a row already cached for the same message is returned as-is, with its web view
        // intact.
        if (messages.get(position) != null && Build.VERSION.SDK_INT < 23) {
            YWMessage message = messages.get(position);
            // Plain concatenation: conversation "c1", message id 42 and time 1000 give the key
            // "c1421000".
            cacheKey = message.getConversationId() + message.getMsgId() + message.getTime();
            View view = viewCache.get(cacheKey);
            if (view != null) {
                return view;
            }
        }
        WebViewHolder holder = new WebViewHolder();
        View view = View.inflate(baseContext, R.layout.aliwx_template_webview_item, null);
        view.setFocusable(false);
        holder.contentLayout = view.findViewById(R.id.content_layout);
        if (holder.webView == null) {
            holder.webView = (XBHybridWebView) view.findViewById(R.id.webview);
        }
        holder.couponTipsView = (TextView) view.findViewById(R.id.coupon_tips);
        holder.showTime = (TextView) view.findViewById(R.id.show_time);
        holder.line = (ImageView) view.findViewById(R.id.line);
        holder.leftHead = (WXNetworkImageView) view.findViewById(R.id.left_head);
        holder.rightHead = (WXNetworkImageView) view.findViewById(R.id.right_head);
        holder.sendState = view.findViewById(R.id.send_state);
        holder.sendStateProgress = view.findViewById(R.id.send_state_progress);
        holder.leftFrom = (TextView) view.findViewById(R.id.left_from);
        holder.rightFrom = (TextView) view.findViewById(R.id.right_from);
        holder.leftName = (TextView) view.findViewById(R.id.left_name);
        holder.loadingView = view.findViewById(R.id.plugin_msg_loading);
        if (clickListener != null) {
            holder.leftHead.setOnClickListener(clickListener);
            holder.rightHead.setOnClickListener(clickListener);
        }
        if (sendClickListener != null) {
            holder.sendState.setOnClickListener(sendClickListener);
        }
        view.setTag(holder);
        // Only rows with a key are cached; at API 23 and above cacheKey stays null and every call
        // inflates a new row.
        if (!TextUtils.isEmpty(cacheKey) && Build.VERSION.SDK_INT < 23) {
            View oldView = viewCache.put(cacheKey, view);
            if (oldView != null) {
                if (oldView.getTag() instanceof WebViewHolder) {
                    // The displaced row's web view is destroyed, so only the newest row for a key
                    // keeps a live web view.
                    destroyWebView(((WebViewHolder) oldView.getTag()).webView);
                }
            }
        }
        return view;
    }

    public View getView(int position, View convertView, ViewGroup parent, ContactCallback contactCb) {
        if (convertView == null || !(convertView.getTag() instanceof WebViewHolder)) {
            convertView = createView(position);
        }
        // Returns null instead of a row when the tag holds no holder.
        WebViewHolder holder = (WebViewHolder) convertView.getTag();
        if (holder == null) {
            convertView = null;
        } else {
            bindView(convertView, position, contactCb);
        }
        return convertView;
    }

    public boolean bindView(View convertView, int position, ContactCallback contactCb) {
        WebViewHolder holder = (WebViewHolder) convertView.getTag();
        // Time, divider and coupon tip are reset so a recycled row does not show them from an
        // earlier message.
        holder.showTime.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
        holder.couponTipsView.setVisibility(View.GONE);
        if (null != messages && position < messages.size() && holder != null) {
            YWMessage message = messages.get(position);
            if (message != null && message instanceof TemplateMessage) {
                holder.contentLayout.setOnLongClickListener(longClickListener);
                holder.contentLayout.setTag(position);
                holder.webView.setOnLongClickListener(longClickListener);
                holder.webView.setTag(position);
                TemplateMessage contentMsg = (TemplateMessage) message;
				String content = String.valueOf(contentMsg.getTmp());
				// The message's own template id, not a caller-supplied type, decides how
				// loadWebContent treats the payload.
				int msgType = contentMsg.getTmpid();
                // Passed as the fifth argument to updateSendState, after the logged-in user id,
                // matching the order TextTemplateViewManager uses.
                String userId = contentMsg.getFrom();
                // Runs on every bind, including for rows returned from the cache, and shows the
                // loading indicator until onPageFinished hides it; the returned from value is not
                // used here.
                loadWebContent(convertView, content, msgType, position);
                // The tip appears only after a successful coupon request at this position and only
                // when its text is non-empty.
                if (tipVisibility.get(position)) {
                    if (TextUtils.isEmpty(holder.couponTipsView.getText())) {
                        holder.couponTipsView.setVisibility(View.GONE);
                    } else {
                        holder.couponTipsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.couponTipsView.setVisibility(View.GONE);
                }
                if (contactCb != null) {
                    String from = WXAPI.getInstance().getLoginUserId();
                    updateSendState(contactCb, holder, (TemplateMessage) message, from, userId);
                    bindTimeViews(position, holder.showTime, holder.line);
                }
            }
        }
        return true;
    }

    /**
     * 页面中可能执行一些JS代码，例如领取优惠券，执行后可能需要更新页面中的提示文案
     */
    class CouponCallback implements IWxCallback {
        View view;
        int position;

        public CouponCallback(View v, int position) {
            view = v;
            this.position = position;
        }

        @Override
        public void onSuccess(Object... result) {
            // With upper false and position -1, this only scrolls when this row is the last
            // visible child and reaches the list's bottom edge, checked after 50 ms.
            reviseListViewPosition(view, 50, false, -1);
            // The tip is shown on the next bind of this position, not immediately.
            tipVisibility.put(position, true);
        }

        @Override
        public void onError(int code, String info) {
        }

        @Override
        public void onProgress(int progress) {

        }
    }

    /**
     * A new client is created per bind and carries the row view and position, so clicks and page
     * completion act on that row.
     */
    private class TemplateWebViewClient extends HybridWebViewClient {
        private View view;
        private int position;
        public TemplateWebViewClient(Context context, View view, int position) {
            super(context);
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isCoupon = isCouponRequest(url);
            // A coupon link clicked with no network only shows a toast and is not forwarded.
            if(isCoupon&&!NetworkUtil.isNetworkAvailable(view.getContext())) {
                ToastUtils.showToast(R.string.aliwx_net_null, view.getContext());
            } else {
                if(isCoupon) {
                    // Stored in the shared field just before the call, so the fragment receives
                    // this click's callback.
                    callback = new CouponCallback(this.view, position);
                }
                chattingFragment.clickTemplateContent(chattingFragment,url,true,this.view,callback);
            }
            // Returning true stops the web view from navigating itself; the fragment handles the
            // URL instead.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The loading indicator is read from the tag set in loadWebContent and hidden once the
            // page finishes.
            super.onPageFinished(view, url);
            ((View) view.getTag(R.id.pubplat_list_position)).setVisibility(View.GONE);

            // Scroll correction runs only for a ChattingFragment that is running and whose scroll
            // state equals View.SCROLL_AXIS_NONE, which is 0.
            if (chattingFragment instanceof ChattingFragment
                    && ((ChattingFragment) chattingFragment).isRunning()
                    && ((ChattingFragment) chattingFragment).getScrollState() == View.SCROLL_AXIS_NONE) {
                // After 200 ms, with upper true, the row is compared with the child at index
                // listViewItemSize.
                reviseListViewPosition(this.view, 200, true, this.position);
            }
        }

    }

    /**
     * Installs a new client and H5 callbacks on each call, then loads either a URL or inline HTML
     * from the JSON text field; any other template id loads nothing.
     */
    private String loadWebContent(View parent, String content, int msgType, int position) {
        WebViewHolder holder = (WebViewHolder) parent.getTag();
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.webView.setWebViewClient(new TemplateWebViewClient(context,parent,position));
        // Opening H5 pages and login checks are delegated to the chatting fragment.
        holder.webView.setOpenH5PageCallback(new XBHybridWebView.OpenH5PageCallback() {
            @Override
            public void openH5Page(Context context, String url, boolean isClick) {
                chattingFragment.openH5Page(url,isClick);
            }

            @Override
            public boolean needLogin(Context context, WebView view) {
                return chattingFragment.needLogin(view);
            }
        });
        // Keyed by a resource id, so TemplateWebViewClient.onPageFinished can find the loading
        // view from the web view alone.
        holder.webView.setTag(R.id.pubplat_list_position, holder.loadingView);
        if (msgType == 20001) {  // text为页面地址
            if (content != null) {
                try {
                    JSONObject json = JSONObjectInstrumentation.init(content);
                    if (json != null) {
                        if (json.has("text")) {
                            String text = json.getString("text");
                            holder.webView.loadUrl(text);
                            // Only this branch forces the web view visible; the HTML branch keeps
                            // its current visibility.
                            holder.webView.setVisibility(View.VISIBLE);
                        }
                        if (json.has("from")) {
                            String from = json.getString("from");
                            if (!TextUtils.isEmpty(from)) {
                                return from;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether parsing or loading, is logged and the method returns
                    // null.
                    ImLogger.e("TextHtmlViewManager", e.getMessage(), e);
                }
            }
        } else if (msgType== 20002 ) { // text为HTML内容
            if (content != null) {
                try {
                    JSONObject json = JSONObjectInstrumentation.init(content);
                    if (json != null) {
                        if (json.has("text")) {
                            String text = json.getString("text");
                            // With a null base URL the WebView treats the inline HTML as coming
                            // from about:blank.
                            holder.webView.loadDataWithBaseURL(null, text,
                                    "text/html", "utf-8", null);
                        }
                        if (json.has("from")) {
                            String from = json.getString("from");
                            if (!TextUtils.isEmpty(from)) {
                                return from;
                            }
                        }
                    }
                } catch (Exception e) {
                    ImLogger.e("TextHtmlViewManager", e.getMessage(), e);
                }
            }
        }

        return null;

    }

    /**
     * Drops the cache without destroying its web views; call destroyCachedWebViews first, since it
     * does nothing once viewCache is null.
     */
    public void release() {
        if (viewCache != null) {
            viewCache.clear();
        }
        viewCache = null;
    }

    private boolean isCouponRequest(String url) {
        boolean isCoupon = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // The whole URL is percent-decoded before parsing. Example: a data parameter of
                // {"api":"mtop.cb.menu.applyCoupon"} returns true; a missing parameter, another
                // api, or a decoding, JSON or argument error returns false.
                String query = Uri.parse(URLDecoder.decode(url, "UTF-8")).getQueryParameter("data");
                if (!TextUtils.isEmpty(query)) {
                    JSONObject json = JSONObjectInstrumentation.init(query);
                    if (json.has("api")) {
                        String api = json.getString("api");
                        if (APPLY_COUPON_API.equals(api)) {
                            isCoupon = true;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
            } catch (JSONException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return isCoupon;
    }

    private void reviseListViewPosition(final View convertView,
                                        final int delay, final boolean upper, final int position) {
        // Does nothing unless the fragment is a ChattingFragment with a list view; the check
        // itself runs after the given delay.
        if (chattingFragment instanceof ChattingFragment) {
            final ListView listView = ((ChattingFragment) chattingFragment)
                    .getMessageListView().getRefreshableView();
            if (listView != null) {
                listView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Example: adapter count 12 with one header and one footer gives 10 items,
                        // so position 9 moves the selection to adapter index 11.
                        int listViewItemSize = listView.getAdapter().getCount()
                                - listView.getHeaderViewsCount()
                                - listView.getFooterViewsCount();
                        ImLogger.i(TAG + "@selfhelpmenu",
                                "reviseListViewPosition: listViewItemSize:"
                                        + listViewItemSize + "  position:" + position);
                        if (position > 0) {
                            if (position == listViewItemSize - 1) {
                                listView.setSelection(listView.getAdapter().getCount() - 1);
                            }
                        }
                        // With upper true the child index equals the item count; otherwise it is
                        // the last visible child. Nothing scrolls unless that child is the row
                        // passed in.
                        final View view = upper ? listView.getChildAt(listViewItemSize) : listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                        if (convertView == view) {
                            // Example: bottom 900 with list height 800 scrolls by 100 over 50 ms;
                            // a bottom exactly at 800 scrolls by 30 over 20 ms.
                            if (view != null && view.getBottom() > ((ChattingFragment) chattingFragment).getListViewHeight()) {
                                ImLogger.i(TAG + "@selfhelpmenu",
                                        "reviseListViewPosition: view.getBottom():"
                                                + view.getBottom() + " mListViewHeight:" + ((ChattingFragment) chattingFragment).getListViewHeight());
                                listView.smoothScrollBy(view.getBottom() - ((ChattingFragment) chattingFragment).getListViewHeight(), 50);
                            } else if (view != null && (view.getBottom() == ((ChattingFragment) chattingFragment).getListViewHeight())) {
                                listView.smoothScrollBy(30, 20);
                            }
                        }
                    }
                }, delay);
            }
        }
    }

    /**
     * Adds the web view, coupon tip text and loading indicator to the base holder's views.
     */
    static class WebViewHolder extends ItemViewHolder {
        XBHybridWebView webView;
        TextView couponTipsView;
        View loadingView;
    }

    class ViewPosition {
        View view;
        Integer position;
    }

    /**
     * Null-tolerant; after destroy no other WebView method may be called, so the row holding it
     * must not be bound again.
     */
    private void destroyWebView(XBHybridWebView webView) {
        if (null != webView) {
            webView.destroy();
        }
    }

    /**
     * Destroys the web view of each cached row but keeps the entries; pair with release to drop
     * them.
     */
    public void destroyCachedWebViews() {
        if (null != viewCache) {
            for (Map.Entry<String, View> entry : viewCache.entrySet()) {
                View v = entry.getValue();
                if (null != v && v.getTag() instanceof WebViewHolder) {
                    destroyWebView(((WebViewHolder) v.getTag()).webView);
                }
            }
        }
    }
}
