// Stand-in for the OpenIM SDK conversation list screen: the account's conversations (name, last message, unread
// count), latest first, with the app's bound IMConversationListUI look; a tap opens the chat.
package com.alibaba.mobileim.standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class StandinConversationListActivity extends FragmentActivity {

    public static final String ACTION = "com.alibaba.mobileim.standin.CONVERSATION_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ConversationListFragment fragment = new ConversationListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    /** The list itself, a support Fragment as the advices expect. */
    public static class ConversationListFragment extends Fragment {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<YWConversation> shown = new ArrayList<YWConversation>();
        private YWIMKit kit;
        private IMConversationListUI ui;
        private BaseAdapter adapter;

        private final IYWConversationUnreadChangeListener onUnread = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            kit = YWAPI.findIMKit(args.getString(YWIMKit.EXTRA_USER_ID), args.getString(YWIMKit.EXTRA_APP_KEY));
            Object advice = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT);
            ui = advice instanceof IMConversationListUI ? (IMConversationListUI) advice : new IMConversationListUI(null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (ui.getCustomBackgroundResId() != 0) {
                root.setBackgroundResource(ui.getCustomBackgroundResId());
            } else {
                root.setBackgroundColor(Color.WHITE);
            }
            View title = ui.getCustomConversationListTitle(this, context, inflater);
            if (title == null) {
                TextView text = new TextView(context);
                text.setText("消息");
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int pad = StandinChattingActivity.dp(context, 12);
                text.setPadding(pad, pad, pad, pad);
                title = text;
            }
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout body = new FrameLayout(context);
            ListView listView = new ListView(context);
            body.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View empty = ui.getCustomEmptyViewInConversationUI(context);
            if (empty == null) {
                TextView text = new TextView(context);
                text.setText("暂无消息");
                text.setGravity(Gravity.CENTER);
                empty = text;
            }
            body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(empty);
            adapter = new ConversationAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IYWContact contact = shown.get(position).getContact();
                    startActivity(kit.getChattingActivityIntent(contact.getUserId(), contact.getAppKey()));
                }
            });
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (kit != null) {
                kit.getConversationService().addTotalUnreadChangeListener(onUnread);
            }
            reload();
        }

        @Override
        public void onPause() {
            if (kit != null) {
                kit.getConversationService().removeTotalUnreadChangeListener(onUnread);
            }
            super.onPause();
        }

        private void reload() {
            shown.clear();
            if (kit != null) {
                for (YWConversation conversation : kit.getConversationService().getConversationList()) {
                    if (conversation.getLatestMessage() != null) {
                        shown.add(conversation);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        private final class ConversationAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                YWConversation conversation = shown.get(position);
                IYWContact contact = conversation.getContact();
                IYWContact profile = kit.getContactService().getContactProfileInfo(contact.getUserId(),
                        contact.getAppKey());
                String name = profile != null && !TextUtils.isEmpty(profile.getShowName()) ? profile.getShowName()
                        : !TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : contact.getUserId();
                YWMessage last = conversation.getLatestMessage();

                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = StandinChattingActivity.dp(context, 12);
                row.setPadding(pad, pad, pad, pad);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView nameView = new TextView(context);
                nameView.setText(name);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                nameView.setTextColor(Color.parseColor("#333333"));
                TextView lastView = new TextView(context);
                lastView.setSingleLine(true);
                lastView.setEllipsize(TextUtils.TruncateAt.END);
                lastView.setText(last == null ? "" : last.getMessageBody().getSummary());
                lastView.setTextColor(Color.parseColor("#999999"));
                texts.addView(nameView);
                texts.addView(lastView);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                int unread = conversation.getUnreadCount();
                if (unread > 0) {
                    TextView badge = new TextView(context);
                    badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(Color.parseColor("#E84C3D"));
                    int p = StandinChattingActivity.dp(context, 4);
                    badge.setPadding(p * 2, p / 2, p * 2, p / 2);
                    row.addView(badge);
                }
                return row;
            }
        }
    }
}
