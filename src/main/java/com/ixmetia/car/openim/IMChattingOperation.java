/*
 * Customizes how the IM SDK's chat page behaves. Link taps open the URL through the host activity,
 * and custom messages holding a SendCarMessage are drawn as a car card. Tapping such a card sends
 * its message text back into the conversation. Both custom-message methods decode the body the
 * same way: they reuse the SendCarMessage cached in the body's extra data, or else unpack the
 * body's JSON content and store the result there, so later renders and clicks of the same message
 * skip parsing.
 */
package com.ixmetia.car.openim;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.ixmetia.car.R;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ImageLoader2;
import com.ixmetia.car.utils.ImageUrlBuilder;

public class IMChattingOperation extends IMChattingPageOperateion {

    public IMChattingOperation(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String url, YWConversation conversation) {
        // The tapped URL goes to whatever activity resolves ACTION_VIEW for it, started from the
        // fragment's host activity; the method then returns true.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.getActivity().startActivity(intent);
        return true;
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        return super.onMessageClick(fragment, ywMessage);
    }

    @Override
    public void onCustomMessageClick(Fragment fragment, YWMessage ywMessage) {
        SendCarMessage sendCarMessage;
        // The extra data serves as a per-message parse cache, and the cast relies on only
        // SendCarMessage objects being stored there.
        if (ywMessage.getMessageBody().getExtraData() != null) {
            sendCarMessage = (SendCarMessage) ywMessage.getMessageBody().getExtraData();
        } else {
            sendCarMessage = SendCarMessage.unpack(ywMessage.getMessageBody().getContent());
            ywMessage.getMessageBody().setExtraData(sendCarMessage);
        }
        // The card's own conversation is looked up by the message's conversation id. Its message
        // field is sent into that conversation as a plain text message, with 1000L and null as the
        // remaining sendMessage arguments.
        IMManager.getInstance().getImKit().getConversationService()
                .getConversationByConversationId(ywMessage.getConversationId()).getMessageSender()
                .sendMessage(MessageFactory.createTextMessage(sendCarMessage.message), 1000L, null);
    }

    @Override
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage ywMessage, YWConversation conversation) {
        SendCarMessage sendCarMessage;
        if (ywMessage.getMessageBody().getExtraData() != null) {
            sendCarMessage = (SendCarMessage) ywMessage.getMessageBody().getExtraData();
        } else {
            sendCarMessage = SendCarMessage.unpack(ywMessage.getMessageBody().getContent());
            ywMessage.getMessageBody().setExtraData(sendCarMessage);
        }
        LayoutInflater inflater = LayoutInflater.from(App.getInstance());
        // The fragment's root is given as parent for layout params, but attachToRoot is false, so
        // the card is returned unattached.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_im_car_send, (ViewGroup) fragment.getView(), false);
        ImageView carImageView = (ImageView) layout.findViewById(R.id.iv_car);
        TextView priceTextView = (TextView) layout.findViewById(R.id.tv_price);
        TextView titleTextView = (TextView) layout.findViewById(R.id.tv_title);
        // ImageUrlBuilder gets the raw image string together with the target ImageView, and
        // ImageLoader2 then loads the built URL into that same view.
        ImageLoader2.loadImage(ImageUrlBuilder.buildViewImageUrl(sendCarMessage.image, carImageView), carImageView);
        priceTextView.setText(sendCarMessage.price);
        titleTextView.setText(sendCarMessage.title);
        return layout;
    }
}
