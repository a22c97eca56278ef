/*
 * Builds the filter header for a car list: a menu row of four filter labels with a size-switch
 * icon, and below it a tag row with a subscribe button that starts hidden. Tapping a label flips a
 * Boolean tag and its arrow, and on expanding it shows the matching popup under the menu row.
 * Popups are created on first use, and they share filtrateCondition, the change listener and
 * tagLayout. refresh takes a new condition, pushes it to tagLayout, rewrites the label texts and
 * then notifies the listener. setOnFiltrateChangeListener should run before any label is tapped,
 * because each list popup takes the listener only when it is first created.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.BaseFragmentActivity;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.ToastUtils;
import com.ixmetia.car.widget.icontextview.IconTextView;

/**
 * 车源列表的筛选条件Layout
 */
public class FiltrateLayout extends LinearLayout {
    private Context mContext;

    // LinearLayout 通用的文本选项
    private CharSequence[] mFiltrateArray = new CharSequence[]{"全部", "品牌", "价格", "排序"};
    /**
     * One label per entry of mFiltrateArray; each label's tag holds a Boolean that is true while
     * that label counts as expanded.
     */
    private AutofitTextViewWithDrawable[] mTextViewArray;
    private LinearLayout menu;

    /**
     * Popups are built on first use and reused afterwards, except brandPopup, which is rebuilt on
     * every open.
     */
    private BrandPopupNew brandPopup;
    private ListPopup pricePopup;
    private ListPopup sortPopup;
    private ListPopup agePopup;
    private ListPopup typePopup;

    private RelativeLayout tagRelativeLayout;     // 标签容器布局
    private TextView subscribe;
    private TagLayout tagLayout; // 筛选标签
    /**
     * The popup and label most recently expanded, used by reset to dismiss the popup and collapse
     * the label.
     */
    private PopupWindow currentPopup;
    private TextView currentTextView;
    /**
     * Shared condition handed to each popup; refresh and setFiltrateCondition replace the object,
     * so an existing popup only sees the new one when updateFiltrate is called on the next open.
     */
    private FiltrateCondition filtrateCondition;
    private OnFiltrateChangeListener onFiltrateChangeListener;
    private int textColor; // 默认的文本颜色
    private int textColorSelected; // 被选中的文本颜色

    /**
     * Starts in small-picture mode; the switch icon flips this flag and shows iconTiny or
     * iconExtend to match.
     */
    private boolean isTinyType = true; // 小图模式
    private View.OnClickListener onSwitchListener;
    /**
     * Resolved through ScreenUtil's app context while the fields are initialised, so that context
     * must be available before this view is created.
     */
    private String iconTiny = ScreenUtil.getAppContext().getString(R.string.icon_list_normal);
    private String iconExtend = ScreenUtil.getAppContext().getString(R.string.icon_list_extend);

    /**
     * 设置切换图标模式的监听
     */
    public void setOnSwitchListener(View.OnClickListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }


    public FiltrateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setFiltrateCondition(FiltrateCondition filtrateCondition) {
        this.filtrateCondition = filtrateCondition;
    }

    public void setOnFiltrateChangeListener(OnFiltrateChangeListener onFiltrateChangeListener) {
        this.onFiltrateChangeListener = onFiltrateChangeListener;
        // tagLayout is never null here because init runs in the only constructor; list popups
        // already built keep the listener they were created with.
        tagLayout.setOnFiltrateChangeListener(onFiltrateChangeListener);
    }


    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        setOrientation(VERTICAL);

        // LinearLayout 布局主参数
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 42));

        // 菜单
        menu = new LinearLayout(mContext);

        // 筛选布局
        tagLayout = new TagLayout(mContext);
        tagLayout.setFiltrateLayout(this);
        tagLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menu.setLayoutParams(rootParams);
        menu.setOrientation(HORIZONTAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        // 18dp padding on the left and none on the right, since the trailing switch icon has its
        // own 18dp horizontal padding.
        menu.setPadding(DensityUtils.dip2px(context, 18), DensityUtils.dip2px(context, 8), 0, DensityUtils.dip2px(context, 8));

        // Starts with an empty condition so the popups and subscribe have an object before
        // setFiltrateCondition or refresh is called.
        filtrateCondition = new FiltrateCondition();
        textColor = context.getResources().getColor(R.color.text_5D5D5D);
        textColorSelected = context.getResources().getColor(R.color.theme_red);

        mTextViewArray = new AutofitTextViewWithDrawable[mFiltrateArray.length];
        LayoutParams textViewMainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Spacer params with zero width and weight 1, so the spacers share the leftover row width
        // equally.
        LayoutParams emptyWeightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        emptyWeightParams.weight = 1;
        for (int i = 0; i < mTextViewArray.length; i++) {
            mTextViewArray[i] = new AutofitTextViewWithDrawable(mContext);
            mTextViewArray[i].setMaxWidth(DensityUtils.dip2px(mContext, 80));
            mTextViewArray[i].setTextSize(14);
            mTextViewArray[i].setMinTextSize(14);
            mTextViewArray[i].setGravity(Gravity.CENTER);
            mTextViewArray[i].setClickable(true);
            mTextViewArray[i].setSingleLine();
            mTextViewArray[i].setEllipsize(TextUtils.TruncateAt.END);
            mTextViewArray[i].setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 4));
            mTextViewArray[i].setTextColor(textColor);
            mTextViewArray[i].setText(mFiltrateArray[i]);
            mTextViewArray[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            // false marks the label as collapsed; the click handler flips it.
            mTextViewArray[i].setTag(false);

            final int index = i;
            mTextViewArray[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this label's expanded flag and arrow; on a tap that collapses the
                    // label, only the arrow and tag change here and no popup is touched.
                    boolean expanded = !(Boolean) mTextViewArray[index].getTag(); // true 表示展开弹窗
                    mTextViewArray[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.icon_arrow_up_red : R.drawable.icon_arrow_down, 0);
                    mTextViewArray[index].setTag(expanded);
                    if (expanded) {
                        // Remembered so that reset can later restore this label.
                        currentTextView = mTextViewArray[index];
                        switch (index) {
                            case 0: // 全部
                                if (typePopup == null) {
                                    typePopup = new ListPopup(mContext, filtrateCondition, mTextViewArray[index], 0);
                                    typePopup.setOnFiltrateChangeListener(onFiltrateChangeListener);
                                    typePopup.setTagLayout(tagLayout);
                                }
                                // Gives the reused popup the current condition, which refresh may
                                // have replaced since the popup was built.
                                typePopup.updateFiltrate(filtrateCondition);
                                currentPopup = typePopup;
                                break;
                            case 1: // 品牌
                                if (brandPopup == null) {
                                }
                                // 品牌弹窗每次都重新创建
                                brandPopup = new BrandPopupNew(mContext, filtrateCondition, mTextViewArray[index]);
                                // Because brandPopup is recreated on each open, it always gets the
                                // current condition, listener and tagLayout.
                                brandPopup.setOnFiltrateChangeListener(onFiltrateChangeListener);
                                brandPopup.setTagLayout(tagLayout);
                                currentPopup = brandPopup;
                                break;
                            case 2: // 价格
                                if (pricePopup == null) {
                                    pricePopup = new ListPopup(mContext, filtrateCondition, mTextViewArray[index], 1);
                                    pricePopup.setOnFiltrateChangeListener(onFiltrateChangeListener);
                                    pricePopup.setTagLayout(tagLayout);
                                }
                                pricePopup.updateFiltrate(filtrateCondition);
                                currentPopup = pricePopup;
                                break;
                            case 3: // 排序
                                if (sortPopup == null) {
                                    sortPopup = new ListPopup(mContext, filtrateCondition, mTextViewArray[index], 3);
                                    sortPopup.setOnFiltrateChangeListener(onFiltrateChangeListener);
                                    sortPopup.setTagLayout(tagLayout);
                                }
                                sortPopup.updateFiltrate(filtrateCondition);
                                currentPopup = sortPopup;
                                break;
                            case 4: // 年龄
                                if (agePopup == null) {
                                    agePopup = new ListPopup(mContext, filtrateCondition, mTextViewArray[index], 2);
                                    agePopup.setOnFiltrateChangeListener(onFiltrateChangeListener);
                                }
                                agePopup.updateFiltrate(filtrateCondition);
                                currentPopup = agePopup;
                                break;
                            default:
                                break;
                        }
                        // The chosen popup always drops down below the whole menu row, not below
                        // the tapped label.
                        currentPopup.showAsDropDown(menu);
                    }
                }
            });
            menu.addView(mTextViewArray[i], textViewMainParams);
            // Spacers go only between labels: four labels get three spacers, and none sits between
            // the last label and the switch icon.
            if (i != mTextViewArray.length - 1) {
                menu.addView(new View(mContext), emptyWeightParams);
            }
        }
        final IconTextView switchIcon = new IconTextView(mContext);
        switchIcon.setClickable(true);
        switchIcon.setText(isTinyType ? iconTiny : iconExtend);
        switchIcon.setTextSize(18);
        switchIcon.setGravity(Gravity.CENTER);
        switchIcon.setPadding(DensityUtils.dip2px(mContext, 18), 0, DensityUtils.dip2px(mContext, 18), 0);
        menu.addView(switchIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        switchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the flip, so leaving small-picture mode records 大图 and leaving
                // large-picture mode records 小图.
                AnalyticsUtils.trackEventWithCurView("CarList_SwitchSize", isTinyType?"大图": "小图");
                isTinyType = !isTinyType;
                switchIcon.setText(isTinyType ? iconTiny : iconExtend);
                // The outer listener runs only after the flag and the icon have switched.
                if (onSwitchListener != null) {
                    onSwitchListener.onClick(v);
                }
            }
        });

        addView(menu);

        tagRelativeLayout = new RelativeLayout(mContext);
        tagRelativeLayout.setBackgroundResource(R.color.theme_white_bg);
        int padding = DensityUtils.dip2px(context, 12);
        tagRelativeLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlParams.leftMargin = DensityUtils.dip2px(context, 12);
        subscribe = new TextView(mContext);
        subscribe.setTextColor(getResources().getColor(R.color.text_999999));
        subscribe.setId(R.id.tv_subscribe);
        subscribe.setGravity(Gravity.CENTER);
        subscribe.setBackgroundResource(R.drawable.rec_stroke_grey_bg_white_corner);
        subscribe.setText("订阅");
        subscribe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while the button reads 已订阅; any other text starts the
                // subscribe flow.
                if(!"已订阅".equals(subscribe.getText())){
                    subscribe();
                }
            }
        });
        tagRelativeLayout.addView(subscribe, rlParams);

        RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The subscribe button's id must be set before this rule, so tagLayout fills the width to
        // the left of the right-aligned button.
        rlParams2.addRule(RelativeLayout.LEFT_OF, R.id.tv_subscribe);
        tagRelativeLayout.addView(tagLayout, rlParams2);

        // The whole tag row, including the subscribe button, starts hidden.
        tagRelativeLayout.setVisibility(GONE);
        addView(tagRelativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


    }


    /**
     * Receives the condition after refresh has applied it; the same listener is also passed to
     * tagLayout and to each popup.
     */
    public interface OnFiltrateChangeListener {
        void onFiltrateChange(FiltrateCondition filtrateCondition);
    }

    /**
     * Dismisses the popup if it is showing and returns the last expanded label to the default
     * color, the down arrow and a false tag.
     */
    private void reset() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        if (currentTextView != null) {
            currentTextView.setTextColor(textColor);
            currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            currentTextView.setTag(false);
        }
    }


    public void refresh(FiltrateCondition filtrateCondition) {
        this.filtrateCondition = filtrateCondition;

        tagLayout.updateFiltrate(filtrateCondition);

        // type_position 0 shows the label 全部; any other value indexes sellerTypeNames, e.g. 2
        // shows sellerTypeNames[2].
        if (filtrateCondition.type_position == 0) {
            mTextViewArray[0].setText(mFiltrateArray[0]);
        } else {
            mTextViewArray[0].setText(CarFilterOptions.sellerTypeNames[filtrateCondition.type_position]);
        }

        // Model name takes priority over brand name, so with both set the label shows the model;
        // only when both are null does it go back to 品牌 in the default color.
        if (filtrateCondition.modelName != null) {
            mTextViewArray[1].setText(filtrateCondition.modelName);
        } else if (filtrateCondition.brandName != null) {
            mTextViewArray[1].setText(filtrateCondition.brandName);
        } else {
            mTextViewArray[1].setTextColor(textColor);
            mTextViewArray[1].setText(mFiltrateArray[1]);
        }

        // A null priceName puts the label back to 价格 in the default color.
        if (filtrateCondition.priceName != null) {
            mTextViewArray[2].setText(filtrateCondition.priceName);
        } else {
            mTextViewArray[2].setTextColor(textColor);
            mTextViewArray[2].setText(mFiltrateArray[2]);
        }

        // The listener is notified last, once the tags and labels match the new condition.
        if (onFiltrateChangeListener != null) {
            onFiltrateChangeListener.onFiltrateChange(filtrateCondition);
        }
    }

    private void subscribe() {
        AnalyticsUtils.onEventWithCurView("APP_findcar_chooselist_sub");
        // Stops with a toast when there is no condition or when checkNull reports it; otherwise
        // the dialog gets the condition with ARG_showCarCount set to true.
        if (filtrateCondition == null) {
            ToastUtils.showToast(mContext, "订阅数据异常，请稍后重试");
        } else if (filtrateCondition.checkNull()) {
            ToastUtils.showToast(mContext, "请至少选择一条筛选条件");
        } else {
            DialogSubscribe dialog = new DialogSubscribe();
            dialog.setStyle(1, R.style.dialog_subscribe);
            Bundle args = new Bundle();
            args.putSerializable("ARG_filtrateCondition", filtrateCondition);
            args.putBoolean("ARG_showCarCount", true);
            dialog.setArguments(args);
            // The context is cast to BaseFragmentActivity, so subscribing needs this layout to be
            // placed in one.
            dialog.show(((BaseFragmentActivity)mContext).getFragmentManager(),"DialogSubscribe");
        }
    }

}
