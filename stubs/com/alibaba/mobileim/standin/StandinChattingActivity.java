// Stand-in for the OpenIM SDK chat screen: the messages of one conversation, an input bar and a send button, with
// the app's bound advices (IMChattingPageUI look, IMChattingPageOperateion clicks and custom message views) applied.
// Opened through YWIMKit.getChattingActivityIntent(..); shows messages added later and clears the unread count.
package com.alibaba.mobileim.standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class StandinChattingActivity extends FragmentActivity {

    public static final String ACTION = "com.alibaba.mobileim.standin.CHATTING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int containerId = android.R.id.content;
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The chat itself, a support Fragment as the advices expect. */
    public static class ChattingFragment extends Fragment {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private YWIMKit kit;
        private YWConversation conversation;
        private IMChattingPageUI ui;
        private IMChattingPageOperateion operation;
        private final List<YWMessage> shown = new ArrayList<YWMessage>();
        private MessageAdapter adapter;
        private ListView listView;
        private EditText input;

        private final Runnable onChanged = new Runnable() {
            @Override
            public void run() {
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
            String peerUserId = args.getString(YWIMKit.EXTRA_PEER_USER_ID);
            if (kit != null && peerUserId != null) {
                conversation = kit.getConversationService().getConversationCreater().createConversationIfNotExist(
                        new Contact(peerUserId, args.getString(YWIMKit.EXTRA_PEER_APP_KEY), null, null));
            }
            Object uiAdvice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            ui = uiAdvice instanceof IMChattingPageUI ? (IMChattingPageUI) uiAdvice : new IMChattingPageUI(null);
            Object opAdvice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT);
            operation = opAdvice instanceof IMChattingPageOperateion ? (IMChattingPageOperateion) opAdvice
                    : new IMChattingPageOperateion(null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (ui.getChattingBackgroundResId() != 0) {
                root.setBackgroundResource(ui.getChattingBackgroundResId());
            } else {
                root.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            if (conversation == null) {
                TextView error = new TextView(context);
                error.setText("消息未初始化");
                error.setGravity(Gravity.CENTER);
                root.addView(error, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                return root;
            }

            View title = ui.getCustomTitleView(this, context, inflater, conversation);
            if (title == null) {
                title = defaultTitle(context);
            }
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            listView = new ListView(context);
            listView.setDivider(null);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            listView.setStackFromBottom(true);
            adapter = new MessageAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onMessageClicked(shown.get(position));
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            LinearLayout inputBar = new LinearLayout(context);
            inputBar.setOrientation(LinearLayout.HORIZONTAL);
            inputBar.setGravity(Gravity.CENTER_VERTICAL);
            inputBar.setBackgroundColor(Color.WHITE);
            int pad = dp(context, 6);
            inputBar.setPadding(pad, pad, pad, pad);
            LinearLayout textPlugin = new LinearLayout(context);
            input = new EditText(context);
            input.setHint("请输入消息");
            textPlugin.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            inputBar.addView(textPlugin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button send = new Button(context);
            send.setText("发送");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInput();
                }
            });
            inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            List<YWInputViewPlugin> plugins = new ArrayList<YWInputViewPlugin>();
            plugins.add(new YWInputViewPlugin(1, textPlugin));
            ui.adjustCustomInputViewPlugins(this, conversation, plugins);
            return root;
        }

        private View defaultTitle(Context context) {
            TextView title = new TextView(context);
            IYWContact contact = conversation.getContact();
            title.setText(!TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : contact.getUserId());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int pad = dp(context, 12);
            title.setPadding(pad, pad, pad, pad);
            title.setBackgroundColor(Color.WHITE);
            return title;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (conversation != null) {
                conversation.addChangeListener(onChanged);
                reload();
            }
        }

        @Override
        public void onPause() {
            if (conversation != null) {
                conversation.removeChangeListener(onChanged);
            }
            super.onPause();
        }

        @Override
        public void onDestroy() {
            if (conversation != null) {
                ui.onDestroy(this, conversation);
            }
            super.onDestroy();
        }

        private void reload() {
            if (conversation == null || adapter == null) {
                return;
            }
            LocalImServer.getInstance().markRead(conversation);
            shown.clear();
            shown.addAll(conversation.getMessageLoader().loadMessage(Integer.MAX_VALUE, null));
            adapter.notifyDataSetChanged();
        }

        private void sendInput() {
            final String text = input.getText().toString().trim();
            if (text.length() == 0) {
                return;
            }
            conversation.getMessageSender().sendMessage(MessageFactory.createTextMessage(text), 0, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    input.setText("");
                }

                @Override
                public void onError(int code, String info) {
                    if (getActivity() != null) {
                        android.widget.Toast.makeText(getActivity(), info, android.widget.Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        private boolean isCustom(YWMessage message) {
            return message.getSubType() == YWMessage.SUB_TYPE_CUSTOM;
        }

        private boolean isSelf(YWMessage message) {
            return conversation.getOwnerUserId().equals(message.getAuthorUserId());
        }

        private void onMessageClicked(YWMessage message) {
            if (isCustom(message)) {
                operation.onCustomMessageClick(this, message);
                return;
            }
            if (operation.onMessageClick(this, message)) {
                return;
            }
            String text = message.getMessageBody().getContent();
            Matcher matcher = Patterns.WEB_URL.matcher(text == null ? "" : text);
            if (matcher.find()) {
                String url = matcher.group();
                if (!operation.onUrlClick(this, message, url, conversation)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }

        private final class MessageAdapter extends BaseAdapter {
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
                return shown.get(position).getMsgId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                YWMessage message = shown.get(position);
                boolean self = isSelf(message);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(self ? Gravity.END : Gravity.START);
                int pad = dp(context, 8);
                row.setPadding(pad, pad / 2, pad, pad / 2);

                View content = null;
                if (isCustom(message)) {
                    content = operation.getCustomMessageViewWithoutHead(ChattingFragment.this, message, conversation);
                }
                if (content == null) {
                    content = textView(context, message, self);
                }
                if (!self && ui.getDefaultHeadImageResId() != 0) {
                    ImageView head = new ImageView(context);
                    head.setImageResource(ui.getDefaultHeadImageResId());
                    final IYWContactHeadClickListener headClick = kit.getContactService().getContactHeadClickListener();
                    if (headClick != null) {
                        final YWMessage author = message;
                        head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                headClick.onUserHeadClick(ChattingFragment.this, conversation, author.getAuthorUserId(),
                                        author.getAuthorAppKey(), false);
                            }
                        });
                    }
                    int size = dp(context, 40);
                    LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(size, size);
                    headParams.rightMargin = pad;
                    row.addView(head, headParams);
                }
                row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return row;
            }

            private TextView textView(Context context, YWMessage message, boolean self) {
                TextView text = new TextView(context);
                String content = message.getMessageBody().getContent();
                text.setText(isCustom(message) ? message.getMessageBody().getSummary() : content);
                text.setMaxWidth(dp(context, 240));
                int pad = dp(context, 10);
                text.setPadding(pad, pad, pad, pad);
                int background = ui.getMsgBackgroundResId(conversation, message, self);
                if (background > 0) {
                    text.setBackgroundResource(background);
                } else if (background == 0) {
                    text.setBackgroundColor(self ? Color.parseColor("#C8E6FF") : Color.WHITE);
                }
                int color = ui.getCustomTextColor(conversation, self, 1);
                if (color != 0) {
                    text.setTextColor(context.getResources().getColor(color));
                }
                int linkColor = ui.getCustomTextColor(conversation, self, 2);
                if (linkColor != 0) {
                    text.setLinkTextColor(context.getResources().getColor(linkColor));
                }
                return text;
            }
        }
    }
}
