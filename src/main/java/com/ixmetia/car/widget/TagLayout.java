/*
 * A flow layout that shows one removable tag per active filter of a FiltrateCondition, wrapping
 * tags onto new rows when a row is full. updateFiltrate uses reflection to read each public field
 * whose name contains "name", and updateTags creates, relabels or removes one TextView per field
 * name, keyed in tagMap. Clicking a tag resets the matching fields of the condition, then notifies
 * the listener and the FiltrateLayout. onMeasure and onLayout walk the children with the same wrap
 * test, so the measured height follows the placement.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.utils.DensityUtils;
import com.ixmetia.car.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流式布局，把筛选条件以标签形式排列起来，当前的Tag比较简单，仅仅有删除一项功能
 */
public class TagLayout extends ViewGroup {
    /**
     * Field initializers run after the super constructor, so getContext() is already available for
     * the dp conversion; both spacings are stored in px.
     */
    private int mVerticalSpacing = dip2Px(8); //垂直间距
    private int mHorizontalSpacing = dip2Px(8); //水平间距
    private FiltrateCondition filtrateCondition;
    private TextView subscribe;
    /**
     * Filled on the first updateFiltrate and then reused, since the public fields of
     * FiltrateCondition do not change at run time.
     */
    private List<Field> allFields = new ArrayList<>();
    /**
     * Maps a field name to its tag view; its size is the tag count and decides whether this layout
     * and its parent are shown.
     */
    private HashMap<String, TextView> tagMap = new HashMap<>();
    private FiltrateLayout filtrateLayout;
    private FiltrateLayout.OnFiltrateChangeListener onFiltrateChangeListener;
    /**
     * 4dp in px, used as the vertical padding and, doubled, as the horizontal padding of each tag.
     */
    private int dp_4;

    public TagLayout(Context context) {
        super(context);
        init(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setFiltrateLayout(FiltrateLayout filtrateLayout) {
        this.filtrateLayout = filtrateLayout;
    }

    public void setOnFiltrateChangeListener(FiltrateLayout.OnFiltrateChangeListener listener) {
        this.onFiltrateChangeListener = listener;
    }

    public void init(Context context) {
        dp_4 = DensityUtils.dip2px(context, 4);
    }

    /**
     * Takes dp and stores px; no requestLayout is called here, so the change shows at the next
     * measure.
     */
    public void setHorizontalSpacing(float mHorizontalSpacing) {
        this.mHorizontalSpacing = dip2Px(mHorizontalSpacing);
    }

    public void setVerticalSpacing(float mVerticalSpacing) {
        this.mVerticalSpacing = dip2Px(mVerticalSpacing);
    }

    public int getTagCount() {
        return tagMap.size();
    }

    /**
     * 刷新订阅标签，遍历所有的公开属性，按名称中包含name的字段更新标签
     */
    public void updateFiltrate(FiltrateCondition condition) {
        this.filtrateCondition = condition;
        this.filtrateCondition.toSubscribeString();
        if (subscribe == null) {
            // The subscribe label is taken as the parent's child 0, so this layout must sit in a
            // ViewGroup whose first child is a TextView.
            subscribe = (TextView) ((ViewGroup) getParent()).getChildAt(0);
        }
        subscribe.setText("订阅");
        if (allFields.size() == 0) {
            for (Field field : FiltrateCondition.class.getFields()) {
                if (field.getName().toLowerCase().contains("name")) {
                    allFields.add(field);
                }
            }
        }
        // Each matched field's value is cast to String, so these fields are expected to hold
        // strings.
        for (Field field : allFields) {
            try {
                updateTags(field.getName(), (String) field.get(condition), field);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // With no tags, both this layout and its parent are set to GONE.
        this.setVisibility(tagMap.size() > 0 ? VISIBLE : GONE);
        ((View) getParent()).setVisibility(tagMap.size() > 0 ? VISIBLE : GONE);
        Logger.debug("tagMap:" + tagMap.size());
    }

    /**
     * 更新标签
     *
     * @param key   订阅内容名称
     * @param tag   订阅内容
     * @param field 要更新的字段
     */
    public void updateTags(final String key, String tag, final Field field) {
        Logger.debug("key:" + key + ",tag:" + tag);
        // section_name and sortName never get a tag, so they return before any tag lookup.
        if ("section_name".equals(key)) {
            return;
        }
        if ("sortName".equals(key)) {
            return;
        }
        // An empty value, a value containing the "no limit" or "all" placeholders, or the bare
        // "brand" label counts as no filter: any existing tag for this key is removed and nothing
        // is added.
        if (TextUtils.isEmpty(tag) || tag.contains("不限") || tag.contains("全部") || "品牌".equals(tag)) {
            if (tagMap.containsKey(key)) {
                this.removeView(tagMap.get(key));
                tagMap.remove(key);
            }
            return;
        }
        if (!tagMap.containsKey(key)) {
            TextView tagView = new TextView(getContext());
            // The cross drawable on the right marks the tag as removable; the whole view takes the
            // click.
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_cross, 0);
            tagView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
            tagView.setBackgroundResource(R.drawable.rec_stroke_grey_bg_white);
            tagView.setTextColor(getResources().getColor(R.color.text_999999));
            tagView.setPadding(dp_4 * 2, dp_4, dp_4 * 2, dp_4);
            tagView.setText(tag);
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag leaves tagMap and the view tree before the condition is reset, so
                    // the listener callbacks see it already gone.
                    tagMap.remove(key);
                    removeView(v);
                    // The type filter is reset through switchType(0) rather than by writing
                    // fields.
                    if ("typeName".equals(key)) {
                        filtrateCondition.switchType(0);
                    } else {
                        try {
                            // Setting the display field to the "no limit" placeholder means a
                            // later updateFiltrate treats it as no filter instead of recreating
                            // the tag.
                            field.set(filtrateCondition, "不限");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        for (Field f : FiltrateCondition.class.getFields()) {
                            // Every public field whose name, without underscores, contains the key
                            // lowercased and stripped of "name" and underscores is reset: key
                            // "brandName" becomes "brand", which matches brandName itself. int
                            // fields become 0 and other fields null.
                            if (f.getName().replace("_", "").contains(key.toLowerCase().replace("name", "").replace("_", ""))) {
                                try {
                                    if (int.class == f.getType()) {
                                        f.setInt(filtrateCondition, 0);
                                    } else {
                                        f.set(filtrateCondition, null);
                                    }
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                // Clearing the brand also clears the dependent model selection,
                                // using -1 as the model position.
                                if ("brandName".equals(key)) {
                                    filtrateCondition.model = null;
                                    filtrateCondition.modelName = null;
                                    filtrateCondition.model_position = -1;
                                }
                            }
                        }
                    }
                    // The listener and the FiltrateLayout are called only after the condition has
                    // changed, and each only when set.
                    if (onFiltrateChangeListener != null) {
                        onFiltrateChangeListener.onFiltrateChange(filtrateCondition);
                    }
                    if (filtrateLayout != null) {
                        filtrateLayout.refresh(filtrateCondition);
                    }
                }
            });
            tagMap.put(key, tagView);
            addView(tagView);
        } else {
            // An existing tag is relabelled only when its text differs from the new value.
            TextView tagView = tagMap.get(key);
            if (!tagView.getText().toString().equals(tag)) {
                tagView.setText(tag);
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) returns the spec size under EXACTLY or AT_MOST and 0 under
        // UNSPECIFIED, so wrapping needs a bounded width.
        final int selfWidth = resolveSize(0, widthMeasureSpec);
        Logger.debug("selfWidth:" + selfWidth);

        final int selfPaddingLeft = this.getPaddingLeft();
        final int selfPaddingTop = this.getPaddingTop();
        final int selfPaddingRight = this.getPaddingRight();
        final int selfPaddingBottom = this.getPaddingBottom();

        int childTop = selfPaddingTop;
        int childLeft = selfPaddingLeft;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            // Children are measured against this layout's own specs, so one tag may be as wide as
            // the whole layout.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            final int childWidth = childView.getMeasuredWidth();
            final int childHeight = childView.getMeasuredHeight();
            lineHeight = Math.max(childHeight, lineHeight);
            Logger.debug(i + ",childLeft + childWidth + paddingRight:" + (childLeft + childWidth + selfPaddingRight));
            // A child wraps when its right edge plus the right padding would pass the width. The
            // wrapped child then opens the new row, so childLeft moves past it. Example: width
            // 300, no padding, spacing 16, children 200 and 120 wide; the second gives 216 + 120 =
            // 336 > 300 and wraps.
            if (childLeft + childWidth + selfPaddingRight > selfWidth) {
                childLeft = selfPaddingLeft;
                childLeft += childWidth + mHorizontalSpacing;

                childTop += lineHeight + mVerticalSpacing;

                lineHeight = childHeight;

                Logger.debug(i + ",换行:" + childTop);
            } else {
                childLeft += childWidth + mHorizontalSpacing;
                Logger.debug(i + ",不换行:childLeft:" + childLeft);
            }
        }

        // With no children, this is only the top plus bottom padding.
        int wantedHeight = childTop + lineHeight + selfPaddingBottom; //wantedHeight是最后一行还没完待换行时需要计算上
        Logger.debug("lineHeight:" + lineHeight + ",wantedHeight:" + wantedHeight);
        int selfHeight = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int selfW = r - l; //该ViewGroup的宽度
        final int selfPaddingLeft = this.getPaddingLeft();
        final int selfPaddingTop = this.getPaddingTop();
        final int selfPaddingRight = this.getPaddingRight();

        int childTop = selfPaddingTop;
        int childLeft = selfPaddingLeft;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                int mWidth = childView.getMeasuredWidth();
                int mHeight = childView.getMeasuredHeight();
                lineHeight = Math.max(mHeight, lineHeight);

                // Uses the same wrap test as onMeasure but against the laid-out width r - l, and
                // GONE children take no space.
                if (childLeft + mWidth + selfPaddingRight > selfW) {
                    //childWidth超过控件宽度从下一行开始
                    childTop += lineHeight + mVerticalSpacing;
                    childLeft = selfPaddingLeft;
                    lineHeight = mHeight;
                }
                childView.layout(childLeft, childTop, childLeft + mWidth, childTop + mHeight);
                // The spacing is added after each child, so it only counts toward the next child's
                // fit test.
                childLeft += mWidth + mHorizontalSpacing;
            }
        }
    }

    /**
     * dp转换为px
     */
    private int dip2Px(float dp) {
        // Rounds to the nearest px: at density 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
