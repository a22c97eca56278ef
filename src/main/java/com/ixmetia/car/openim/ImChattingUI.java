/*
 * Styles the IM SDK's chat page. It chooses message bubbles by sub-type and text colours by item
 * type, and titles the page with the peer's best available name. Avatars and chat images are
 * rounded, and the text input is pre-filled with the Hello constant. When the page is destroyed,
 * it deletes any messages of sub-type 66 found in the batch that loadMessage(10, null) returns.
 */
package com.ixmetia.car.openim;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImChattingUI extends IMChattingPageUI {

    public ImChattingUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isMine) {
        // Sub-types 1 and 66 get -1 instead of a bubble drawable, and every other sub-type picks a
        // bubble by isMine. For example, sub-type 66 from the peer gives -1, while sub-type 0 from
        // self gives bubble_im_self.
        int subType = msg.getSubType();
        boolean avair = subType == 1 || subType == 66;
        return avair ? -1 : (isMine ? R.drawable.bubble_im_self : R.drawable.bubble_im_other);
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isSelfMsg, int itemType) {
        // Item type 1 has one colour for both sides. Item type 2 uses grey4 for your own messages
        // and blue1 for the peer's, and any other item type falls back to the SDK default.
        if (itemType == 1) {
            return R.color.text_333333;
        } else if (itemType == 2) {
            return isSelfMsg ? R.color.grey4 : R.color.blue1;
        } else {
            return super.getCustomTextColor(conversation, isSelfMsg, itemType);
        }
    }

    @Override
    public int getDefaultHeadImageResId() {
        return R.drawable.icon_im_head;
    }

    @Override
    public int getChattingBackgroundResId() {
        return R.color.im_bg;
    }

    @Override
    public void onDestroy(Fragment fragment, YWConversation conversation) {
        super.onDestroy(fragment, conversation);
        List<YWMessage> list = conversation.getMessageLoader().loadMessage(10, null);
        // Matches are collected first and deleted in a second pass, so deleteMessage runs only
        // after iteration over the loaded list has finished.
        List<YWMessage> deleteForNow = new ArrayList<>();
        for (YWMessage message : list) {
            if (message.getSubType() == 66) {
                deleteForNow.add(message);
            }
        }
        for (YWMessage message : deleteForNow) {
            conversation.getMessageLoader().deleteMessage(message);
        }
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        final View titleLayout = inflater.inflate(R.layout.title_im_chatting, (ViewGroup) fragment.getView(), false);
        TextView backTextView = (TextView) titleLayout.findViewById(R.id.tv_back);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.tv_title);
        // For conversations that are not P2P, show stays null, so the title TextView is given null
        // and shows empty.
        String show = null;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody p2PConversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            // The name falls back in three steps: the conversation contact's show name, then the
            // contact service's profile for the same userId and appKey, then the raw userId. For
            // example, a contact with an empty show name and no profile name is titled by its
            // userId.
            if (!TextUtils.isEmpty(p2PConversationBody.getContact().getShowName())) {
                show = p2PConversationBody.getContact().getShowName();
            } else {
                YWIMKit imKit = IMManager.getInstance().getImKit();
                IYWContact contact = imKit.getContactService().getContactProfileInfo(p2PConversationBody.getContact().getUserId(), p2PConversationBody.getContact().getAppKey());
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    show = contact.getShowName();
                }
            }
            if (TextUtils.isEmpty(show)) {
                show = p2PConversationBody.getContact().getUserId();
            }
        }
        titleTextView.setText(show);
        // As on the conversation list, back finishes the host activity rather than popping the
        // fragment.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();
            }
        });
        return titleLayout;
    }

    @Override
    public boolean isNeedRoundRectHead() {
        return true;
    }

    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    @Override
    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(final Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> list) {
        // Only the plugin with id 1 is changed. Just its direct children are scanned, so an
        // EditText nested deeper is not found, and every direct EditText child gets Hello as its
        // text.
        for (YWInputViewPlugin plugin : list) {

            if (plugin.getId() == 1) {
                View pluginView = plugin.getView();
                if (pluginView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) pluginView;
                    for (int index = 0; index < viewGroup.getChildCount(); index++) {
                        View child = viewGroup.getChildAt(index);
                        Logger.debug("getChildAt:" + child.getClass());
                        if (child instanceof EditText) {
                            EditText editText = (EditText) child;
                            editText.setText(Hello);
                            // Setting the selection to Hello.length() puts the cursor after the
                            // pre-filled text, so typing appends to it.
                            editText.setSelection(Hello.length());
                        }
                    }
                }
            }
        }
        // The plugins are edited in place before the unchanged list is handed to the parent
        // implementation.
        return super.adjustCustomInputViewPlugins(fragment, conversation, list);
    }

    private static final String Hello = "你好";
}
