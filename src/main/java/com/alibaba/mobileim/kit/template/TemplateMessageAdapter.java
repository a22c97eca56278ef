/*
 * Renders template chat messages as native Android views. For a message with template id 20014 and
 * a flex-grid payload, bindView clears the card's content layout, and addBox turns the root box
 * into a RelativeLayout or a LinearLayout. addBoxItems then walks the child boxes recursively,
 * building labels, buttons, lines, images and nested boxes. Sizes and offsets are grid units
 * multiplied by the shared scale field, and each result passes through dip2px. Clickable views
 * carry their action URIs as a keyed tag that one click listener hands to ActionDispatcher, while
 * each generated view also gets the long-click listener and the row position as its plain tag.
 */
package com.alibaba.mobileim.kit.template;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.volley.RequestQueue;
import com.alibaba.android.volley.toolbox.ImageLoader;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.ResourceHelper;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.extra.action.H5ActionHandler;
import com.alibaba.mobileim.extra.action.P2PConversationActionHandler;
import com.alibaba.mobileim.fundamental.widget.EllipsizingTextView;
import com.alibaba.mobileim.fundamental.widget.StyledLine;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.alibaba.mobileim.gingko.model.message.template.BoxItem;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.gingko.plugin.action.ActionDispatcher;
import com.alibaba.mobileim.gingko.plugin.action.ActionHandlerManager;
import com.alibaba.mobileim.gingko.plugin.action.IActionCallback;
import com.alibaba.mobileim.kit.contact.ContactHelper;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.alibaba.mobileim.utility.WXImageCache;
import com.alibaba.sdk.android.R;
import com.alibaba.wxlib.config.StorageConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemplateMessageAdapter extends BaseMessageAdapter {
	/**
	 * Negative sentinels returned by parseJustify and parseAlign alongside real Gravity flags;
	 * they never reach setGravity. SPACE_AROUND and SPACE_BETWEEN are realised as weighted spacer
	 * views, and STRETCH as MATCH_PARENT sizes on children. NONE is passed to addBoxItems for
	 * children of fix boxes, where it matches neither a sentinel nor a LinearLayout orientation,
	 * so no spacers or per-item gravity apply.
	 */
	public static final int SPACE_BETWEEN = -1;
	public static final int SPACE_AROUND = -2;
	public static final int STRETCH = -3;
	public static final int NONE = -4;
	/**
	 * Shared by every image item: built once in the constructor and passed to each
	 * WXNetworkImageView in loadImage.
	 */
	private ImageLoader imageLoader;
	/**
	 * One handler for every view that has actions. It reads the URI list that setActionTags stored
	 * under the template_item_action key and passes it to ActionDispatcher with a fresh
	 * ActionCallback. A view whose keyed tag is absent or not a List does nothing when clicked.
	 */
	protected View.OnClickListener actionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Object actionTag = v.getTag(R.id.template_item_action);
			if (actionTag != null) {
				if (actionTag instanceof List<?>) {
					List<String> list = (List<String>) actionTag;
					ActionDispatcher.dispatch(context, list, new ActionCallback());
				}
			}
		}
	};

	/**
	 * Receives ActionDispatcher results. Only the result-intent path acts: it starts the returned
	 * Intent from the adapter's context and prints the stack trace if no activity can take it.
	 * Success maps and errors are ignored.
	 */
	private class ActionCallback implements IActionCallback {

		@Override
		public void onSuccess(Map<String, Object> result) {
		}

		@Override
		public void onSuccessResultIntent(int requestCode, Intent result) {
			try {
				context.startActivity(result);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int code, String info) {
		}
	}

	/**
	 * Caches the child views of an inflated row so that bindView and updateSendState can reach
	 * them without repeated lookups. createView stores it as the row's plain tag, and getView
	 * checks that tag to decide whether a row can be reused.
	 */
	private class ViewHolder {
		protected WXNetworkImageView leftHead, rightHead;
		private TextView leftFrom;
		protected TextView timeView;
		protected ImageView lineView;
		protected TextView leftName;
		protected RelativeLayout contentLayout;
		public View sendStateView;
		public View sendStateProgress;
	}

	private View.OnClickListener sendStateClickListener;

	/**
	 * Convenience constructor without avatar or send-state click handling; both listeners stay
	 * null, so createView attaches nothing to the heads or the send-state view.
	 */
	public TemplateMessageAdapter(Context context, List<YWMessage> messages,
			View.OnLongClickListener longClickListener) {
		this(context, messages, longClickListener, null, null);
	}

	private View.OnLongClickListener longClickListener;
	private View.OnClickListener avatarClickListener;
	/**
	 * Display width in pixels, read once at construction.
	 */
	private int screenWidth;
	/**
	 * Screen width after px2dip; the grid scale below is derived from it.
	 */
	private int contentWidth;
	/**
	 * Size of one grid unit: the content width less 24, split into 12 columns. For a content width
	 * of 384, scale is (384 - 24) / 12 = 30, so a box with xSpan "4" measures 120 before dip2px.
	 */
	private float scale;

	public TemplateMessageAdapter(Context context, List<YWMessage> messages,
			View.OnLongClickListener longClickListener,
			View.OnClickListener avatarClickListener,
			View.OnClickListener sendStateClickListener) {
		super(context, messages);
		this.longClickListener = longClickListener;
		this.avatarClickListener = avatarClickListener;
		this.sendStateClickListener = sendStateClickListener;
		// Registers the two handlers by name in the singleton ActionHandlerManager. This runs
		// again for each adapter instance and is skipped entirely when the app id is 2.
		if (IMChannel.getAppId() != 2) {
			// p2p会话
			ActionHandlerManager.getInstance().register("p2pconversation", new P2PConversationActionHandler());
			// h5
			ActionHandlerManager.getInstance().register("h5", new H5ActionHandler());
		}
		// The image loader used by loadImage is built from a request queue obtained with
		// ResourceHelper's context and a WXImageCache rooted at StorageConstant's file path.
		RequestQueue requestQueue = com.alibaba.android.volley.toolbox.i
				.a(ResourceHelper.getContext());
		WXImageCache imageCache = WXImageCache.getInstance(context,
				StorageConstant.getFilePath());
		imageLoader = new ImageLoader(requestQueue, imageCache);
		imageLoader.a(0);
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		contentWidth = px2dip(this.context, screenWidth);
		scale = (float) (contentWidth - 24) / 12;
	}

	/**
	 * Inflates the flex-grid row layout and fills a ViewHolder. The avatar and send-state
	 * listeners do not depend on the message, so they are attached here once per inflated row and
	 * bindView never reattaches them.
	 */
	@Override
	public View createView() {
		View convertView = View.inflate(context,
				R.layout.aliwx_template_flex_grid_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.timeView = (TextView) convertView
				.findViewById(R.id.show_time);
		viewHolder.lineView = (ImageView) convertView.findViewById(R.id.line);
		viewHolder.leftHead = (WXNetworkImageView) convertView
				.findViewById(R.id.left_head);
		viewHolder.rightHead = (WXNetworkImageView) convertView
				.findViewById(R.id.right_head);
		if (avatarClickListener != null) {
			viewHolder.leftHead.setOnClickListener(avatarClickListener);
			viewHolder.rightHead.setOnClickListener(avatarClickListener);
		}
		viewHolder.contentLayout = (RelativeLayout) convertView
				.findViewById(R.id.content_layout);
		viewHolder.sendStateView = convertView.findViewById(R.id.send_state);
		viewHolder.sendStateProgress = convertView
				.findViewById(R.id.send_state_progress);
		if (sendStateClickListener != null) {
			viewHolder.sendStateView.setOnClickListener(sendStateClickListener);
		}
		viewHolder.leftFrom = (TextView) convertView
				.findViewById(R.id.left_from);
		viewHolder.leftName = (TextView) convertView
				.findViewById(R.id.left_name);
		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * Binds the message at position into a possibly recycled row. The time and divider views are
	 * hidden first, before showTime runs, so a reused row starts from a known state. Only template
	 * id 20014 with a FlexGridTemplateMsg payload gets grid content. Send state, time and the
	 * sender label are updated only when a ContactHelper is passed. The method always returns
	 * true.
	 */
	@Override
	public boolean bindView(View convertView, int position,
			ContactHelper w) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.timeView.setVisibility(View.GONE);
		viewHolder.lineView.setVisibility(View.GONE);
		if (messages != null && position < messages.size()) {
			YWMessage message = messages.get(position);
			BaseTemplateMsg templateMsg = null;
			int templateId = 0;
			if (message instanceof TemplateMessage) {
				TemplateMessage templateMessage = (TemplateMessage) message;
				templateMsg = templateMessage.getTemplateMsg();
				templateId = templateMessage.getTmpid();
			}
			viewHolder.contentLayout.setVisibility(View.VISIBLE);
			// The position is stored under its own key, apart from the plain tag that the
			// long-click setup below sets to the same position.
			viewHolder.contentLayout.setTag(R.id.pubplat_list_position,
					position);
			if (templateId == 20014) {
				if (templateMsg instanceof FlexGridTemplateMsg) {
					FlexGridTemplateMsg flexGridTemplateMsg = (FlexGridTemplateMsg) templateMsg;
					viewHolder.contentLayout
							.setBackgroundResource(R.drawable.aliwx_weitao_msg_bg);
					viewHolder.contentLayout.setPadding(dip2px(context, 1f),
							dip2px(context, 1f), dip2px(context, 1f), dip2px(context, 1f));
					viewHolder.contentLayout.setVisibility(View.VISIBLE);
					if (longClickListener != null) {
						viewHolder.contentLayout
								.setOnLongClickListener(longClickListener);
						viewHolder.contentLayout.setTag(Integer
								.valueOf(position));
					}
					// The row may be recycled from another grid message, so the old box views are
					// dropped before the new tree is built.
					viewHolder.contentLayout.removeAllViews();
					// Any exception while building is swallowed and stops the build, for example a
					// NumberFormatException from a non-numeric span or location, or an
					// IllegalArgumentException from Color.parseColor. Views added before the
					// failure stay in the card.
					try {
						addBox(viewHolder.contentLayout,
								flexGridTemplateMsg.getView(), position);
					} catch (Exception e) {

					}
				}
			}
			if (message instanceof TemplateMessage) {
				if (w != null) {
					// updateSendState decides ownership by comparing this login user id with the
					// message author.
					String selfId = WXAPI.getInstance().getLoginUserId();
					updateSendState(w, viewHolder,
							(TemplateMessage) message, selfId);
					showTime(position, viewHolder.timeView,
							viewHolder.lineView);
					// The sender label shows the template's from field. It is hidden when there is
					// no template payload or the field is empty.
					String authId = null;
					if (templateMsg != null) {
						authId = templateMsg.getFrom();
					}
					if (!TextUtils.isEmpty(authId)) {
						viewHolder.leftFrom.setText(authId);
						viewHolder.leftFrom.setVisibility(View.VISIBLE);
					} else {
						viewHolder.leftFrom.setVisibility(View.GONE);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Builds the root view for a box. A "fix" box becomes a RelativeLayout whose children are
	 * placed by absolute margins, and a "flex" box becomes a LinearLayout whose orientation,
	 * gravity and spacers follow its flex fields. Any other type adds nothing. The size is xSpan
	 * and ySpan times scale, and the position is the location times scale, set as top and left
	 * margins in the parent RelativeLayout.
	 */
	private void addBox(ViewGroup parent, Box box, int position) {
		if (box.getType().equalsIgnoreCase("fix")) {
			RelativeLayout relativeLayout = new RelativeLayout(context);
			// toPixels always yields 0, so root-box padding never shrinks the size or shifts the
			// margins. The string is still parsed, so a malformed padding throws.
			float paddingTop = (float) toPixels(box.getPaddingTop());
			float paddingLeft = (float) toPixels(box.getPaddingLeft());
			float paddingBottom = (float) toPixels(box.getPaddingDown());
			float paddingRight = (float) toPixels(box.getPaddingRight());
			// This branch has no FIT handling, so both spans must parse as numbers. With scale 30,
			// xSpan "12" and ySpan "3" give 360 by 90 before dip2px.
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
					dip2px(context,
							Float.parseFloat(box.getxSpan()) * scale
									- paddingRight - paddingLeft),
					dip2px(context, Float.parseFloat(box.getySpan()) * scale
							- paddingBottom - paddingTop));
			relParams.topMargin = dip2px(context, paddingTop
					+ Float.parseFloat(box.getyLocation()) * scale);
			relParams.leftMargin = dip2px(context, paddingLeft
					+ Float.parseFloat(box.getxLocation()) * scale);
			// The background is a rounded rectangle of radius dip2px(4) in the box colour; nested
			// boxes in addBoxItems use a flat colour instead.
			if (!TextUtils.isEmpty(box.getBgColor())) {
				GradientDrawable bg = new GradientDrawable();
				bg.setCornerRadius(dip2px(context, 4f));
				bg.setGradientType(GradientDrawable.RECTANGLE);
				bg.setColor(Color.parseColor(box.getBgColor()));
				relativeLayout.setBackgroundDrawable(bg);
			}
			// The root box's click list holds only its own actions. Its children receive
			// box.getAction() as the inherited actions passed into addBoxItems.
			List<String> uriList = collectActions(box.getAction());
			if (uriList != null && uriList.size() > 0) {
				setActionTags(relativeLayout, uriList);
				relativeLayout.setOnClickListener(actionClickListener);
			}
			// Each generated view gets the long-click listener and the row position as its plain
			// tag, so a long press on any part of the card reaches the same listener with the same
			// position.
			if (longClickListener != null) {
				relativeLayout.setOnLongClickListener(longClickListener);
				relativeLayout.setTag(Integer.valueOf(position));
			}
			if (box.getChildrenItem() != null
					&& box.getChildrenItem().size() > 0) {
				// Children of a fix root get NONE for justify, align and direction together with
				// type "fix", which turns off spacers and per-item gravity in addBoxItems.
				addBoxItems(relativeLayout, box.getChildrenItem(), NONE, NONE,
						NONE, "fix", box.getAction(), position);
			}
			parent.addView(relativeLayout, relParams);
		} else if (box.getType().equalsIgnoreCase("flex")) {
			LinearLayout linearLayout = new LinearLayout(context);
			float paddingTop = (float) toPixels(box.getPaddingTop());
			float paddingLeft = (float) toPixels(box.getPaddingLeft());
			float paddingBottom = (float) toPixels(box.getPaddingDown());
			float paddingRight = (float) toPixels(box.getPaddingRight());
			// Without a recognised flexDirection, the LinearLayout keeps its default horizontal
			// orientation, and the parse calls below use that orientation.
			if (!TextUtils.isEmpty(box.getFlexDirection())
					&& box.getFlexDirection().equalsIgnoreCase("row")) {
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			} else if (!TextUtils.isEmpty(box.getFlexDirection())
					&& box.getFlexDirection().equalsIgnoreCase("column")) {
				linearLayout.setOrientation(LinearLayout.VERTICAL);
			}

			// A span of FIT becomes -2, the WRAP_CONTENT value, on that axis only, and the other
			// axis is computed from its span. When neither span is FIT, both sides are computed.
			// xSpan is tested before ySpan.
			int width = 0;
			int height = 0;
			if (box.getxSpan().equalsIgnoreCase("FIT")) {
				width = -2;
				height = dip2px(context, Float.parseFloat(box.getySpan()) * scale
						- paddingBottom - paddingTop);
			} else if (box.getySpan().equalsIgnoreCase("FIT")) {
				width = dip2px(context, Float.parseFloat(box.getxSpan()) * scale
						- paddingRight - paddingLeft);
				height = -2;
			} else {
				width = dip2px(context, Float.parseFloat(box.getxSpan()) * scale
						- paddingRight - paddingLeft);
				height = dip2px(context, Float.parseFloat(box.getySpan()) * scale
						- paddingBottom - paddingTop);
			}
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
					width, height);
			relParams.topMargin = dip2px(context, paddingTop
					+ Float.parseFloat(box.getyLocation()) * scale);
			relParams.leftMargin = dip2px(context, paddingLeft
					+ Float.parseFloat(box.getxLocation()) * scale);
			List<String> uriList = collectActions(box.getAction());
			if (uriList != null && uriList.size() > 0) {
				setActionTags(linearLayout, uriList);
				linearLayout.setOnClickListener(actionClickListener);
			}
			if (longClickListener != null) {
				linearLayout.setOnLongClickListener(longClickListener);
				linearLayout.setTag(Integer.valueOf(position));
			}
			// Justify is read along the main axis and align across it, both relative to the
			// orientation just set. For space-around or space-between the gaps come from spacer
			// views in addBoxItems, so only the align gravity is set. STRETCH is applied as
			// MATCH_PARENT on each child rather than as gravity. Example: a row with justify "ct"
			// and align "fe" gets CENTER_HORIZONTAL | BOTTOM.
			int justifyGravity = parseJustify(box.getJustifyContent(),
					linearLayout.getOrientation());
			int alignGravity = parseAlign(box.getAlignItems(),
					linearLayout.getOrientation());
			if (justifyGravity == SPACE_AROUND
					|| justifyGravity == SPACE_BETWEEN) {
				if (alignGravity != STRETCH)
					linearLayout.setGravity(alignGravity);
			} else {
				if (alignGravity == STRETCH) {
					linearLayout.setGravity(justifyGravity);
				} else {
					linearLayout.setGravity(justifyGravity | alignGravity);
				}

			}
			if (!TextUtils.isEmpty(box.getBgColor())) {
				GradientDrawable bg = new GradientDrawable();
				bg.setCornerRadius(dip2px(context, 4f));
				bg.setGradientType(GradientDrawable.RECTANGLE);
				bg.setColor(Color.parseColor(box.getBgColor()));
				linearLayout.setBackgroundDrawable(bg);
			}
			if (box.getChildrenItem() != null
					&& box.getChildrenItem().size() > 0) {
				// The flex root passes its own justify, align and orientation so that addBoxItems
				// can add spacers and per-item gravity for its children.
				addBoxItems(linearLayout, box.getChildrenItem(), justifyGravity,
						alignGravity, linearLayout.getOrientation(), "flex",
						box.getAction(), position);
			}
			parent.addView(linearLayout, relParams);
		}
	}

	/**
	 * Adds a view for each child in itemList to parent, recursing into nested fix and flex boxes.
	 * type names the parent kind and picks the LayoutParams class: LinearLayout.LayoutParams with
	 * optional gravity for "flex", RelativeLayout.LayoutParams with margins only for "fix".
	 * parentAction holds the nearest enclosing actions and is appended after each item's own
	 * actions. Items of an unknown type add no view.
	 */
	private void addBoxItems(ViewGroup parent, ArrayList<Box> itemList,
			int justifyGravity, int alignGravity, int flexDirection,
			String type, String[] parentAction, int position) {
		for (int i = 0; i < itemList.size(); i++) {
			// For space-around, a weight-1 spacer goes before every item here and after every item
			// below. Space-between adds a spacer only after each item except the last. With three
			// items, space-around adds six spacers, giving one share at each edge and two between
			// items, while space-between adds two.
			if (justifyGravity == SPACE_AROUND) {
				if (type.equalsIgnoreCase("flex")) {
					View space = new View(context);
					// The spacer has zero size on the main axis and fills the cross axis, so the
					// LinearLayout shares the leftover main-axis space equally among the spacers.
					if (flexDirection == LinearLayout.HORIZONTAL) {
						LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
								0, ViewGroup.LayoutParams.MATCH_PARENT);
						relParams.weight = 1;
						parent.addView(space, relParams);
					} else if (flexDirection == LinearLayout.VERTICAL) {
						LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 0);
						relParams.weight = 1;
						parent.addView(space, relParams);
					}
				}

			}
			if (itemList.get(i).getType().equalsIgnoreCase("lbl")) {
				BoxItem boxItem = (BoxItem) itemList.get(i);
				// Label, button and line padding goes through toPixels and is therefore always 0.
				// Image and nested-box padding use parseDimension and are scaled.
				float paddingTop = (float) toPixels(boxItem.getPaddingTop());
				float paddingLeft = (float) toPixels(boxItem.getPaddingLeft());
				float paddingBottom = (float) toPixels(boxItem.getPaddingDown());
				float paddingRight = (float) toPixels(boxItem.getPaddingRight());
				int width = 0;
				int height = 0;
				if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
					width = -2;
					height = dip2px(
							context,
							Float.parseFloat(boxItem.getySpan()) * scale
									- paddingBottom - paddingTop);
				} else if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = -2;
				} else {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = dip2px(context, Float.parseFloat(boxItem.getySpan())
							* scale - paddingBottom - paddingTop);
				}
				// Labels are left-aligned and vertically centred within their own bounds.
				EllipsizingTextView textView = new EllipsizingTextView(context);
				textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				if (!TextUtils.isEmpty(boxItem.getColor())) {
					textView.setTextColor(Color.parseColor(boxItem.getColor()));
				}
				// An explicit numeric font size wins. It is scaled like the grid and set in raw
				// pixels after dip2px, so with scale 30 a font size of "0.5" gives dip2px(15).
				// Otherwise a size keyword goes through parseTextSize and is set in scaled pixels.
				if (!TextUtils.isEmpty(boxItem.getTextFontSize())) {
					textView.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							dip2px(context, scale
									* Float.parseFloat(boxItem
											.getTextFontSize())));
				} else if (!TextUtils.isEmpty(boxItem.getTextSize())) {
					textView.setTextSize(parseTextSize(boxItem.getTextSize()));
				}
				if (width > 0 && height > 0)
					textView.setMaxLines((int) Math.round((double) width
							/ measureLineHeight(textView.getTextSize())));
				String text = boxItem.getContent();
				// Decorations are matched by substring, so one value such as "ul bold" turns on
				// several of them. Each flag is ORed onto the paint's existing flags.
				if (!TextUtils.isEmpty(boxItem.getTextDecoration())
						&& boxItem.getTextDecoration().contains("ul")) {// 下划线
					TextPaint tp = textView.getPaint();
					tp.setFlags(Paint.UNDERLINE_TEXT_FLAG | tp.getFlags());
				}
				if (!TextUtils.isEmpty(boxItem.getTextDecoration())
						&& boxItem.getTextDecoration().contains("lt")) {// 删除线
					TextPaint tp = textView.getPaint();
					tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | tp.getFlags());
				}
				if (!TextUtils.isEmpty(boxItem.getTextDecoration())
						&& boxItem.getTextDecoration().contains("bold")) {
					TextPaint tp = textView.getPaint();
					tp.setFakeBoldText(true);
				}
				textView.setText(text); // 设置给TextView
				// When both sizes are fixed, lines are capped at floor(height / measured line
				// height), at least 1, and overflow ends in an ellipsis. For a height of 90 and a
				// line height of 28, the cap is 3 lines.
				if (width > 0 && height > 0) {
					textView.setMaxLines(Math.max(1, (int) Math.floor((double) height
							/ measureLineHeight(textView.getTextSize()))));
					textView.setEllipsize(TextUtils.TruncateAt.END);
				}
				// The click actions are the label's own followed by the inherited ones, so a label
				// inside an actionable box is clickable even without actions of its own.
				List<String> uriList = collectActions(boxItem.getAction(),
						parentAction);
				if (uriList != null && uriList.size() > 0) {
					setActionTags(textView, uriList);
					textView.setOnClickListener(actionClickListener);
				}
				if (longClickListener != null) {
					textView.setOnLongClickListener(longClickListener);
					textView.setTag(Integer.valueOf(position));
				}

				// In a flex parent, the location still adds to the top and left margins,
				// offsetting the item from where the LinearLayout would place it. Padding also
				// becomes the bottom and right margins.
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					// A per-item align sets layout gravity on the cross axis. In a row, fs, fe and
					// ct mean top, bottom and vertical centre; in a column they mean left, right
					// and horizontal centre. "st" stretches to MATCH_PARENT only when the
					// cross-axis span is FIT. Without an item align, a parent align of STRETCH
					// does the same.
					if (!TextUtils.isEmpty(boxItem.getAlign())) {
						if (boxItem.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.LEFT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.RIGHT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (boxItem.getySpan()
										.equalsIgnoreCase("FIT")) {
									relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (boxItem.getxSpan()
										.equalsIgnoreCase("FIT")) {
									relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignGravity == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
								relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
								relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					parent.addView(textView, relParams);
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					parent.addView(textView, relParams);
				}
			} else if (itemList.get(i).getType().equalsIgnoreCase("btn")) {
				BoxItem boxItem = (BoxItem) itemList.get(i);
				float paddingTop = (float) toPixels(boxItem.getPaddingTop());
				float paddingLeft = (float) toPixels(boxItem.getPaddingLeft());
				float paddingBottom = (float) toPixels(boxItem.getPaddingDown());
				float paddingRight = (float) toPixels(boxItem.getPaddingRight());
				// Buttons get defaults that are written back into the BoxItem: location 0,0, and a
				// 2 by 1 span when a span is empty or "0". With scale 30, a button with no spans
				// is dip2px(60) by dip2px(30).
				if (TextUtils.isEmpty(boxItem.getxLocation()))
					boxItem.setxLocation("0");
				if (TextUtils.isEmpty(boxItem.getyLocation()))
					boxItem.setyLocation("0");
				if (TextUtils.isEmpty(boxItem.getxSpan())
						|| boxItem.getxSpan().equalsIgnoreCase("0"))
					boxItem.setxSpan("2");
				if (TextUtils.isEmpty(boxItem.getySpan())
						|| boxItem.getySpan().equalsIgnoreCase("0"))
					boxItem.setySpan("1");
				int width = 0;
				int height = 0;
				if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
					width = -2;
					height = dip2px(
							context,
							Float.parseFloat(boxItem.getySpan()) * scale
									- paddingBottom - paddingTop);
				} else if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = -2;
				} else {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = dip2px(context, Float.parseFloat(boxItem.getySpan())
							* scale - paddingBottom - paddingTop);
				}
				Button button = new Button(context);
				button.setGravity(Gravity.CENTER);
				// Style codes pick a background drawable, all with white text: bb and bt the blue
				// one, bg the grey one, bn the transparent one. Any other code keeps the default
				// Button look.
				if (!TextUtils.isEmpty(boxItem.getButtonStyle())) {
					if (boxItem.getButtonStyle().equalsIgnoreCase("bb")) {
						button.setBackgroundResource(R.drawable.aliwx_common_blue_btn_bg);
						button.setTextColor(Color.WHITE);
					} else if (boxItem.getButtonStyle().equalsIgnoreCase("bg")) {
						button.setBackgroundResource(R.drawable.aliwx_common_grey_btn_bg);
						button.setTextColor(Color.WHITE);
					} else if (boxItem.getButtonStyle().equalsIgnoreCase("bn")) {
						button.setBackgroundResource(R.drawable.aliwx_transparent_button_bg_n);
						button.setTextColor(Color.WHITE);
					} else if (boxItem.getButtonStyle().equalsIgnoreCase("bt")) {
						button.setBackgroundResource(R.drawable.aliwx_common_blue_btn_bg);
						button.setTextColor(Color.WHITE);
					}
				}
				if (boxItem.getContent() != null)
					button.setText(boxItem.getContent());
				// Without a size keyword, button text is 14, the same as parseTextSize's fallback.
				if (!TextUtils.isEmpty(boxItem.getTextSize())) {
					button.setTextSize(parseTextSize(boxItem.getTextSize()));
				} else {
					button.setTextSize(14);
				}
				List<String> uriList = collectActions(boxItem.getAction(),
						parentAction);
				if (uriList != null && uriList.size() > 0) {
					setActionTags(button, uriList);
					button.setOnClickListener(actionClickListener);
				}
				if (longClickListener != null) {
					button.setOnLongClickListener(longClickListener);
					button.setTag(Integer.valueOf(position));
				}
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					if (!TextUtils.isEmpty(boxItem.getAlign())) {
						if (boxItem.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.LEFT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.RIGHT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (boxItem.getySpan()
										.equalsIgnoreCase("FIT")) {
									relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (boxItem.getxSpan()
										.equalsIgnoreCase("FIT")) {
									relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignGravity == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
								relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
								relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					parent.addView(button, relParams);
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					parent.addView(button, relParams);
				}
			} else if (itemList.get(i).getType().equalsIgnoreCase("line")) {
				BoxItem boxItem = (BoxItem) itemList.get(i);
				int width = 0;
				int height = 0;
				float paddingTop = (float) toPixels(boxItem.getPaddingTop());
				float paddingLeft = (float) toPixels(boxItem.getPaddingLeft());
				float paddingBottom = (float) toPixels(boxItem.getPaddingDown());
				float paddingRight = (float) toPixels(boxItem.getPaddingRight());
				// A line is vertical when its x start and end are equal and horizontal when its y
				// start and end are equal; either way it is 2 thick. Its length is the difference
				// in grid units times scale, less padding (0 here via toPixels), clamped at 0. A
				// line whose ends differ on both axes keeps a 0 by 0 size. Example: y running from
				// 1 to 3 at scale 30 gives a height of dip2px(60).
				StyledLine styledLine = new StyledLine(context);
				if (Float.parseFloat(boxItem.getxLocationEnd())
						- Float.parseFloat(boxItem.getxLocation()) == 0) {
					// vertical
					width = 2;
					height = Math.max(
							0,
							dip2px(context,
									(Float.parseFloat(boxItem.getyLocationEnd()) - Float
											.parseFloat(boxItem.getyLocation()))
											* scale - paddingTop
											- paddingBottom));
					styledLine.setOrientation(1);
				} else if (Float.parseFloat(boxItem.getyLocationEnd())
						- Float.parseFloat(boxItem.getyLocation()) == 0) {
					// horizontal
					height = 2;
					width = Math.max(
							0,
							dip2px(context,
									(Float.parseFloat(boxItem.getxLocationEnd()) - Float
											.parseFloat(boxItem.getxLocation()))
											* scale - paddingLeft
											- paddingRight));
					styledLine.setOrientation(2);
				}
				if (!TextUtils.isEmpty(boxItem.getColor())) {
					styledLine
							.setColor(Color.parseColor(boxItem.getColor()));
				}
				// "dot" also forces the colour to #999999, overriding any colour set above.
				if (!TextUtils.isEmpty(boxItem.getLineSyle())) {
					if (boxItem.getLineSyle().equalsIgnoreCase("stock")) {
						styledLine.setStyle(4);
					} else if (boxItem.getLineSyle().equalsIgnoreCase("dot")) {
						styledLine.setStyle(3);
						styledLine.setColor(Color.parseColor("#999999"));
					}
				}
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					parent.addView(styledLine, relParams);
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					parent.addView(styledLine, relParams);
				}
			} else if (itemList.get(i).getType().equalsIgnoreCase("img")) {
				BoxItem boxItem = (BoxItem) itemList.get(i);
				// Image padding uses parseDimension: an "em" suffix is stripped and the number is
				// multiplied by scale, so "0.5em" at scale 30 is 15. That amount both shrinks the
				// image and is added to its margins.
				float paddingTop = (float) parseDimension(
						boxItem.getPaddingTop(), false);
				float paddingLeft = (float) parseDimension(
						boxItem.getPaddingLeft(), false);
				float paddingBottom = (float) parseDimension(
						boxItem.getPaddingDown(), false);
				float paddingRight = (float) parseDimension(
						boxItem.getPaddingRight(), false);
				int width = 0;
				int height = 0;
				if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
					width = -2;
					height = dip2px(
							context,
							Float.parseFloat(boxItem.getySpan()) * scale
									- paddingBottom - paddingTop);

				} else if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = -2;
				} else {
					width = dip2px(context, Float.parseFloat(boxItem.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = dip2px(context, Float.parseFloat(boxItem.getySpan())
							* scale - paddingBottom - paddingTop);
				}
				WXNetworkImageView imageView = new WXNetworkImageView(context);
				if (!TextUtils.isEmpty(boxItem.getBgColor())) {
					imageView.setBackgroundColor(Color.parseColor(boxItem
							.getBgColor()));
				}
				// Render codes map to scale types: fill to FIT_XY, al to CENTER_CROP, at to
				// CENTER_INSIDE, ct to CENTER. Any other code leaves the view's own default.
				if (!TextUtils.isEmpty(boxItem.getImageRender())) {
					if (boxItem.getImageRender().equalsIgnoreCase("fill")) {
						imageView.setScaleType(ScaleType.FIT_XY);
					} else if (boxItem.getImageRender().equalsIgnoreCase("al")) {
						imageView.setScaleType(ScaleType.CENTER_CROP);
					} else if (boxItem.getImageRender().equalsIgnoreCase("at")) {
						imageView.setScaleType(ScaleType.CENTER_INSIDE);
					} else if (boxItem.getImageRender().equalsIgnoreCase("ct")) {
						imageView.setScaleType(ScaleType.CENTER);
					}
				}
				List<String> uriList = collectActions(boxItem.getAction(),
						parentAction);
				if (uriList != null && uriList.size() > 0) {
					setActionTags(imageView, uriList);
					imageView.setOnClickListener(actionClickListener);
				}
				if (longClickListener != null) {
					imageView.setOnLongClickListener(longClickListener);
					imageView.setTag(Integer.valueOf(position));
				}
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					if (!TextUtils.isEmpty(boxItem.getAlign())) {
						if (boxItem.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.LEFT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.RIGHT;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (boxItem.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (boxItem.getySpan()
										.equalsIgnoreCase("FIT")) {
									relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (boxItem.getxSpan()
										.equalsIgnoreCase("FIT")) {
									relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignGravity == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (boxItem.getySpan().equalsIgnoreCase("FIT")) {
								relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (boxItem.getxSpan().equalsIgnoreCase("FIT")) {
								relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					// The content string is used as the image URL. Loading starts only after the
					// view has its layout params and parent, and only when the content is
					// non-empty.
					parent.addView(imageView, relParams);
					if (!TextUtils.isEmpty(boxItem.getContent())) {
						loadImage(imageView, boxItem.getContent());
					}
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(boxItem.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(boxItem.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					parent.addView(imageView, relParams);
					if (!TextUtils.isEmpty(boxItem.getContent())) {
						loadImage(imageView, boxItem.getContent());
					}
				}
			} else if (itemList.get(i).getType().equalsIgnoreCase("fix")) {
				// A nested fix box becomes a RelativeLayout whose children are laid out with
				// absolute margins. Its background is a flat colour, and its click actions combine
				// its own with the inherited ones.
				Box fixBox = itemList.get(i);
				float paddingTop = (float) parseDimension(
						fixBox.getPaddingTop(), false);
				float paddingLeft = (float) parseDimension(
						fixBox.getPaddingLeft(), false);
				float paddingBottom = (float) parseDimension(
						fixBox.getPaddingDown(), false);
				float paddingRight = (float) parseDimension(
						fixBox.getPaddingRight(), false);
				int width = 0;
				int height = 0;
				if (fixBox.getxSpan().equalsIgnoreCase("FIT")) {
					width = -2;
					height = dip2px(
							context,
							Float.parseFloat(fixBox.getySpan()) * scale
									- paddingBottom - paddingTop);
				} else if (fixBox.getySpan().equalsIgnoreCase("FIT")) {
					width = dip2px(context, Float.parseFloat(fixBox.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = -2;
				} else {
					width = dip2px(context, Float.parseFloat(fixBox.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = dip2px(context, Float.parseFloat(fixBox.getySpan())
							* scale - paddingBottom - paddingTop);
				}
				RelativeLayout relativeLayout = new RelativeLayout(context);
				if (!TextUtils.isEmpty(fixBox.getBgColor())) {
					relativeLayout.setBackgroundColor(Color.parseColor(fixBox
							.getBgColor()));
				}
				List<String> uriList = collectActions(fixBox.getAction(),
						parentAction);
				if (uriList != null && uriList.size() > 0) {
					setActionTags(relativeLayout, uriList);
					relativeLayout.setOnClickListener(actionClickListener);
				}
				if (longClickListener != null) {
					relativeLayout.setOnLongClickListener(longClickListener);
					relativeLayout.setTag(Integer.valueOf(position));
				}
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(fixBox.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(fixBox.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					if (!TextUtils.isEmpty(fixBox.getAlign())) {
						if (fixBox.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.LEFT;
							}
						} else if (fixBox.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.RIGHT;
							}
						} else if (fixBox.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (fixBox.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (fixBox.getySpan()
										.equalsIgnoreCase("FIT")) {
									relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (fixBox.getxSpan()
										.equalsIgnoreCase("FIT")) {
									relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignGravity == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (fixBox.getySpan().equalsIgnoreCase("FIT")) {
								relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (fixBox.getxSpan().equalsIgnoreCase("FIT")) {
								relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					if (fixBox.getChildrenItem() != null
							&& fixBox.getChildrenItem().size() > 0) {
						// Children inherit this box's actions when it has any, otherwise the
						// actions passed down from above, so the nearest enclosing actions win.
						if (fixBox.getAction() == null) {
							addBoxItems(relativeLayout,
									fixBox.getChildrenItem(), NONE, NONE, NONE,
									"fix", parentAction, position);
						} else {
							addBoxItems(relativeLayout,
									fixBox.getChildrenItem(), NONE, NONE, NONE,
									"fix", fixBox.getAction(), position);
						}

					}
					parent.addView(relativeLayout, relParams);
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams gridLayoutParams = new RelativeLayout.LayoutParams(
							width, height);
					gridLayoutParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(fixBox.getyLocation())
									* scale);
					gridLayoutParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(fixBox.getxLocation())
									* scale);
					gridLayoutParams.bottomMargin = dip2px(context, paddingBottom);
					gridLayoutParams.rightMargin = dip2px(context, paddingRight);
					relativeLayout.setLayoutParams(gridLayoutParams);
					if (fixBox.getChildrenItem() != null
							&& fixBox.getChildrenItem().size() > 0) {
						if (fixBox.getAction() == null) {
							addBoxItems(relativeLayout,
									fixBox.getChildrenItem(), NONE, NONE, NONE,
									"fix", parentAction, position);
						} else {
							addBoxItems(relativeLayout,
									fixBox.getChildrenItem(), NONE, NONE, NONE,
									"fix", fixBox.getAction(), position);
						}
					}
					parent.addView(relativeLayout, gridLayoutParams);
				}
			} else if (itemList.get(i).getType().equalsIgnoreCase("flex")) {
				// A nested flex box is built like the flex root: orientation from flexDirection,
				// gravity from justify and align. Its own justify, align and orientation are
				// handed to its children for spacers and item gravity.
				Box flexBox = itemList.get(i);
				float paddingTop = (float) parseDimension(
						flexBox.getPaddingTop(), false);
				float paddingLeft = (float) parseDimension(
						flexBox.getPaddingLeft(), false);
				float paddingBottom = (float) parseDimension(
						flexBox.getPaddingDown(), false);
				float paddingRight = (float) parseDimension(
						flexBox.getPaddingRight(), false);
				int width = 0;
				int height = 0;
				if (flexBox.getxSpan().equalsIgnoreCase("FIT")) {
					width = -2;
					height = dip2px(
							context,
							Float.parseFloat(flexBox.getySpan()) * scale
									- paddingBottom - paddingTop);
				} else if (flexBox.getySpan().equalsIgnoreCase("FIT")) {
					width = dip2px(context, Float.parseFloat(flexBox.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = -2;
				} else {
					width = dip2px(context, Float.parseFloat(flexBox.getxSpan())
							* scale - paddingRight - paddingLeft);
					height = dip2px(context, Float.parseFloat(flexBox.getySpan())
							* scale - paddingBottom - paddingTop);
				}
				LinearLayout linearLayout = new LinearLayout(context);
				// 设置方向
				if (flexBox.getFlexDirection().equalsIgnoreCase("row")) {
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				} else if (flexBox.getFlexDirection().equalsIgnoreCase(
						"column")) {
					linearLayout.setOrientation(LinearLayout.VERTICAL);
				}
				int justifyFlexGravity = parseJustify(
						flexBox.getJustifyContent(), linearLayout
								.getOrientation());
				int alignFlexGravity = parseAlign(flexBox.getAlignItems(),
						linearLayout.getOrientation());
				if (justifyFlexGravity == SPACE_AROUND
						|| justifyFlexGravity == SPACE_BETWEEN) {
					if (alignFlexGravity != STRETCH) {
						linearLayout.setGravity(alignFlexGravity);
					}
				} else {
					if (alignFlexGravity == STRETCH) {
						linearLayout.setGravity(justifyFlexGravity);
					} else {
						linearLayout.setGravity(justifyFlexGravity
								| alignFlexGravity);
					}
				}
				if (!TextUtils.isEmpty(flexBox.getBgColor())) {
					linearLayout.setBackgroundColor(Color.parseColor(flexBox
							.getBgColor()));
				}
				List<String> uriList = collectActions(flexBox.getAction(),
						parentAction);
				if (uriList != null && uriList.size() > 0) {
					setActionTags(linearLayout, uriList);
					linearLayout.setOnClickListener(actionClickListener);
				}
				if (longClickListener != null) {
					linearLayout.setOnLongClickListener(longClickListener);
					linearLayout.setTag(Integer.valueOf(position));
				}
				if (type.equalsIgnoreCase("flex")) {
					LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(flexBox.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(flexBox.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					if (!TextUtils.isEmpty(flexBox.getAlign())) {
						if (flexBox.getAlign().equalsIgnoreCase("fs")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.TOP;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.LEFT;
							}
						} else if (flexBox.getAlign().equalsIgnoreCase("fe")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.BOTTOM;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.RIGHT;
							}
						} else if (flexBox.getAlign().equalsIgnoreCase("ct")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								relParams.gravity = Gravity.CENTER_VERTICAL;
							} else if (flexDirection == LinearLayout.VERTICAL) {
								relParams.gravity = Gravity.CENTER_HORIZONTAL;
							}
						} else if (flexBox.getAlign().equalsIgnoreCase("st")) {
							if (flexDirection == LinearLayout.HORIZONTAL) {
								if (flexBox.getySpan().equalsIgnoreCase("FIT")) {
									relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							} else if (flexDirection == LinearLayout.VERTICAL) {
								if (flexBox.getxSpan().equalsIgnoreCase("FIT")) {
									relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
								}
							}
						}
					} else if (alignGravity == STRETCH) {
						if (flexDirection == LinearLayout.HORIZONTAL) {
							if (flexBox.getySpan().equalsIgnoreCase("FIT")) {
								relParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						} else if (flexDirection == LinearLayout.VERTICAL) {
							if (flexBox.getxSpan().equalsIgnoreCase("FIT")) {
								relParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
							}
						}
					}
					if (flexBox.getChildrenItem() != null
							&& flexBox.getChildrenItem().size() > 0) {
						if (flexBox.getAction() == null) {
							addBoxItems(linearLayout,
									flexBox.getChildrenItem(),
									justifyFlexGravity, alignFlexGravity,
									linearLayout.getOrientation(), "flex",
									parentAction, position);
						} else {
							addBoxItems(linearLayout,
									flexBox.getChildrenItem(),
									justifyFlexGravity, alignFlexGravity,
									linearLayout.getOrientation(), "flex",
									flexBox.getAction(), position);
						}
					}
					parent.addView(linearLayout, relParams);
				} else if (type.equalsIgnoreCase("fix")) {
					RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
							width, height);
					relParams.topMargin = dip2px(
							context,
							paddingTop
									+ Float.parseFloat(flexBox.getyLocation())
									* scale);
					relParams.leftMargin = dip2px(
							context,
							paddingLeft
									+ Float.parseFloat(flexBox.getxLocation())
									* scale);
					relParams.bottomMargin = dip2px(context, paddingBottom);
					relParams.rightMargin = dip2px(context, paddingRight);
					// In a fix parent, the nested flex box gets margins only. Its children are
					// still built with "flex" rules because they live inside its LinearLayout.
					if (flexBox.getChildrenItem() != null
							&& flexBox.getChildrenItem().size() > 0) {
						if (flexBox.getAction() == null) {
							addBoxItems(linearLayout,
									flexBox.getChildrenItem(),
									justifyFlexGravity, alignFlexGravity,
									linearLayout.getOrientation(), "flex",
									parentAction, position);
						} else {
							addBoxItems(linearLayout,
									flexBox.getChildrenItem(),
									justifyFlexGravity, alignFlexGravity,
									linearLayout.getOrientation(), "flex",
									flexBox.getAction(), position);
						}
					}
					parent.addView(linearLayout, relParams);
				}
			}
			// A trailing spacer follows each item for space-around, and each item except the last
			// for space-between.
			if (justifyGravity == SPACE_AROUND
					|| justifyGravity == SPACE_BETWEEN) {
				if (type.equalsIgnoreCase("flex")) {
					if (i == itemList.size() - 1
							&& justifyGravity == SPACE_BETWEEN) {

					} else {
						View space = new View(context);
						if (flexDirection == LinearLayout.HORIZONTAL) {
							LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
									0, ViewGroup.LayoutParams.MATCH_PARENT);
							relParams.weight = 1;
							parent.addView(space, relParams);
						} else if (flexDirection == LinearLayout.VERTICAL) {
							LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT, 0);
							relParams.weight = 1;
							parent.addView(space, relParams);
						}
					}
				}

			}
		}
	}

	/**
	 * Maps a justify code to a Gravity along the main axis: fs is the start, fe the end, ct the
	 * centre, so "fe" is RIGHT in a row and BOTTOM in a column. "sa" and "sb" return the
	 * SPACE_AROUND and SPACE_BETWEEN sentinels regardless of direction. An empty or unknown code,
	 * or a direction that is neither orientation, gives 0, which adds nothing when ORed into a
	 * gravity.
	 */
	private int parseJustify(String justify, int flexDirection) {
		int justifyGravity = 0;
		if (!TextUtils.isEmpty(justify)) {
			if (justify.equalsIgnoreCase("fs")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					justifyGravity = Gravity.LEFT;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					justifyGravity = Gravity.TOP;
				}
			} else if (justify.equalsIgnoreCase("fe")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					justifyGravity = Gravity.RIGHT;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					justifyGravity = Gravity.BOTTOM;
				}
			} else if (justify.equalsIgnoreCase("ct")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					justifyGravity = Gravity.CENTER_HORIZONTAL;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					justifyGravity = Gravity.CENTER_VERTICAL;
				}
			} else if (justify.equalsIgnoreCase("sa")) {
				justifyGravity = SPACE_AROUND;
			} else if (justify.equalsIgnoreCase("sb")) {
				justifyGravity = SPACE_BETWEEN;
			}
		}
		return justifyGravity;
	}

	/**
	 * Maps an align code to a Gravity across the main axis. fs gives top for a row and left for a
	 * column, fe gives bottom or right, and ct gives vertical or horizontal centre. "st" returns
	 * STRETCH, and anything else gives 0.
	 */
	private int parseAlign(String align, int flexDirection) {
		int alignGravity = 0;
		if (!TextUtils.isEmpty(align)) {
			if (align.equalsIgnoreCase("fs")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					alignGravity = Gravity.TOP;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					alignGravity = Gravity.LEFT;
				}
			} else if (align.equalsIgnoreCase("fe")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					alignGravity = Gravity.BOTTOM;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					alignGravity = Gravity.RIGHT;
				}
			} else if (align.equalsIgnoreCase("ct")) {
				if (flexDirection == LinearLayout.HORIZONTAL) {
					alignGravity = Gravity.CENTER_VERTICAL;
				} else if (flexDirection == LinearLayout.VERTICAL) {
					alignGravity = Gravity.CENTER_HORIZONTAL;
				}
			} else if (align.equalsIgnoreCase("st")) {
				alignGravity = STRETCH;
			}
		}
		return alignGravity;
	}

	/**
	 * Used for label, button, line and root-box padding; passing unitOnly as true makes the result
	 * 0 whatever the string holds.
	 */
	private float toPixels(String paddingString) {
		return parseDimension(paddingString, true);
	}

	/**
	 * Reads a number with an optional "em" suffix, cut at the last "em", and multiplies it by
	 * scale unless unitOnly is set. At scale 30, "2em" and "2" both give 60, and an empty or null
	 * string gives 0. A non-numeric value throws NumberFormatException, which the try block in
	 * bindView catches.
	 */
	private float parseDimension(String value, boolean unitOnly) {
		float pixels = 0;
		float dimension = 0;
		if (!TextUtils.isEmpty(value)) {
			int unit = value.lastIndexOf("em");
			if (unit != -1) {
				dimension = Float.parseFloat(value.substring(0, unit));
			} else {
				dimension = Float.parseFloat(value);
			}
		}

		// the value is still parsed, but with unitOnly the result is always zero
		if (unitOnly) {
			return pixels;
		} else {
			return (float) (scale * dimension);
		}
	}

	/**
	 * Hides both send-state views, then decides ownership by comparing selfId with the author id.
	 * A message from the current user hides the right avatar and shows the send-state view while
	 * the state is init, or the progress view while sending. Other messages hide both avatars.
	 * Both paths set the same card background and add the BELOW rules on the content layout.
	 */
	private void updateSendState(ContactHelper w,
			ViewHolder holder, TemplateMessage message, String selfId) {
		String layout = message.getLayout();
		if (!TextUtils.isEmpty(layout) && layout.equalsIgnoreCase("side")) {

		}
		holder.sendStateView.setVisibility(View.GONE);
		holder.sendStateProgress.setVisibility(View.GONE);
		if (TextUtils.equals(selfId, message.getAuthorId())) {
			holder.rightHead.setVisibility(View.GONE);
			holder.contentLayout
					.setBackgroundResource(R.drawable.aliwx_weitao_msg_bg);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.left_head);
			params.addRule(RelativeLayout.BELOW, R.id.right_head);
			if (message.getHasSend() == YWMessageType.SendState.init) {
				holder.sendStateView.setVisibility(View.VISIBLE);
			} else if (message.getHasSend() == YWMessageType.SendState.sending) {
				holder.sendStateProgress.setVisibility(View.VISIBLE);
			}
		} else {
			holder.leftHead.setVisibility(View.GONE);
			holder.contentLayout
					.setBackgroundResource(R.drawable.aliwx_weitao_msg_bg);
			holder.rightHead.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentLayout
					.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.left_head);
			params.addRule(RelativeLayout.BELOW, R.id.right_head);
		}
	}

	/**
	 * Reuses convertView only when its tag is a ViewHolder, otherwise it inflates a new row. It
	 * returns null when there is no holder or the position lies outside the message list, and the
	 * bound row otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			ContactHelper w) {
		if (null == convertView || !(convertView.getTag() instanceof ViewHolder))
			convertView = createView();
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null)
			return null;
		if (messages == null || position < 0 || position >= messages.size())
			return null;
		else {
			bindView(convertView, position, w);
			return convertView;
		}
	}

	/**
	 * Maps a size keyword to a text size: xl is 26, l is 22, m is 18, s is 14 and xs is 10. An
	 * empty or unknown keyword gives 14.
	 */
	public float parseTextSize(String size) {
		float dimension = 14;
		if (!TextUtils.isEmpty(size)) {
			if (size.equalsIgnoreCase("xl")) {
				dimension = 26;
			} else if (size.equalsIgnoreCase("l")) {
				dimension = 22;
			} else if (size.equalsIgnoreCase("m")) {
				dimension = 18;
			} else if (size.equalsIgnoreCase("s")) {
				dimension = 14;
			} else if (size.equalsIgnoreCase("xs")) {
				dimension = 10;
			}
		}

		return dimension;
	}

	/**
	 * Stores the action list under the template_item_action key, leaving the plain tag free to
	 * hold the row position for long clicks.
	 */
	private void setActionTags(View button, List<String> actions) {
		button.setTag(R.id.template_item_action, actions);
	}

	/**
	 * Flattens the given arrays, in order, into one new list, skipping null arrays and null or
	 * empty strings. For an item with {"a"} and inherited {"b", ""}, the result is ["a", "b"]. The
	 * returned list is never null, so callers only need the size check.
	 */
	private List<String> collectActions(String[]... actions) {
		List<String> uriList = new ArrayList<String>();
		if (actions != null) {
			for (String[] as : actions) {
				if (as != null && as.length > 0) {
					for (String action : as) {
						if (!TextUtils.isEmpty(action)) {
							uriList.add(action);
						}
					}
				}
			}
		}
		return uriList;
	}

	/**
	 * Enables the network image view, starts the load through the shared imageLoader, and sets the
	 * grey button drawable as both the placeholder and the error image.
	 */
	private void loadImage(WXNetworkImageView imageView, String url) {
		imageView.setEnable(true);
		imageView.setImageUrl(url, imageLoader);
		imageView.setDefaultImageResId(R.drawable.aliwx_wq_common_grey_btn_bg);
		imageView.setErrorImageResId(R.drawable.aliwx_wq_common_grey_btn_bg);
	}

	/**
	 * Returns the height in whole pixels of one text line at the given size. It takes descent
	 * minus top (top is negative, so this spans the full glyph box), rounds up and adds 2 pixels
	 * of leading. If top is -20.5 and descent is 5.2, the result is ceil(25.7) + 2 = 28.
	 */
	public int measureLineHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int leading = 2;
		return (int) Math.ceil(fm.descent - fm.top) + leading;
	}
}
