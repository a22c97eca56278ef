/*
 * Shows a horizontal row of equal-width tab titles, each opening a shared popup list of choices
 * for that tab. Titles come from the first attribute of the DropDownMenu styleable and fix the
 * number of tabs at construction, and the choices come from mContentArray, one row per tab.
 * Tapping a tab toggles its selected state: selecting it deselects the others, binds the popup to
 * that tab's cached adapter and shows it below the row, while tapping it again dismisses the
 * popup. Picking an item writes it into the tab title, marks it in the adapter and reports the tab
 * index and item position to the OnMenuClickListener.
 */
package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.utils.DensityUtils;

import java.util.HashMap;

public class DropDownMenu extends LinearLayout {

    /**
     * The context is cast to Activity, so this view must be created with an Activity context.
     */
    private Activity mContext;
    private ListPopup mListPop;
    /**
     * One adapter per tab index, built on the tab's first opening and reused afterwards, so the
     * list keeps its marked item between openings.
     */
    private HashMap<Integer, DropAdapter> adapters;
    private CharSequence[] mTitleArray;
    /**
     * Placeholder choices for four tabs; a tab whose index has no row here fails when it opens
     * unless setContentArray supplies one.
     */
    private String[][] mContentArray = {{"1-1", "1-2", "1-3", "1-4"},
            {"2-1", "2-2", "2-3", "2-4"},
            {"3-1", "3-2", "3-3", "3-4"},
            {"4-1", "4-2", "4-3", "4-4"}};
    private int padding;
    private TextView mTextViewArray[];

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = (Activity) context;
        this.setOrientation(HORIZONTAL);
        padding = DensityUtils.dip2px(context, 12.0f);
        //将在XML中定义的属性值取出保存在数组中。
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // The length of this array sets the number of tabs.
        mTitleArray = a.getTextArray(0);
        a.recycle();
        mTextViewArray = new TextView[mTitleArray.length];
        // Width 0 with weight 1 splits the row evenly among the tabs; a single params object
        // serves all of them.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        ColorStateList tColor = getResources().getColorStateList(R.color.black_red_text_color);
        adapters = new HashMap<Integer, DropAdapter>();
        mListPop = new ListPopup(mContext);
        for (int i = 0; i < mTextViewArray.length; i++) {
            mTextViewArray[i] = new TextView(context);
            mTextViewArray[i].setGravity(Gravity.CENTER);
            mTextViewArray[i].setClickable(true);
            mTextViewArray[i].setSingleLine();
            mTextViewArray[i].setPadding(padding, padding, padding, padding);
            mTextViewArray[i].setTextSize(14);
            mTextViewArray[i].setTextColor(tColor);
            mTextViewArray[i].setText(mTitleArray[i]);
            mTextViewArray[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
            // Copied to a final local so that each click listener keeps its own tab index.
            final int index = i;
            mTextViewArray[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is toggled before reset so reset can skip this tab; dismissing
                    // an open popup deselects the tab it was showing for.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        reset(v);
                        mListPop.update(index);
                        mListPop.showAsDropDown(DropDownMenu.this);
                    } else {
                        mListPop.dismiss();
                    }
                }
            });
            addView(mTextViewArray[i], params);
        }
    }

    /**
     * Only replaces the field; the tab views built in init keep their count and their text.
     */
    public void setTitleArray(String[] title) {
        this.mTitleArray = title;
    }

    /**
     * Takes effect only for tabs whose adapters have not been built yet.
     */
    public void setContentArray(String[][] content) {
        this.mContentArray = content;
    }

    /**
     * Replaces a single row; a tab that has already opened keeps the adapter, and the array, it
     * was built with.
     */
    public void setContentArray(int index, String[] content) {
        mContentArray[index] = content;
    }

    private TextView newTextView() {
        TextView menu = new TextView(mContext);
        menu.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menu.setTextSize(16);
        // Items get double padding on the left, which indents their text.
        menu.setPadding(padding * 2, padding, padding, padding);
        menu.setSingleLine();
        return menu;
    }

    /**
     * reset TextView always call by the click listener outside internal
     *
     * @param v a reference for evade reset itself;
     */
    private void reset(View v) {
        if (mListPop.isShowing()) {
            mListPop.dismiss();
        }
        for (TextView tv : mTextViewArray) {
            if (v != tv && tv.isSelected()) {
                tv.setSelected(false);
            }
        }
    }

    /**
     * Full-size popup with a transparent background whose dimmed root holds a wrap-content list,
     * so taps on the root outside the list dismiss it; one instance serves every tab and is
     * rebound by update.
     */
    class ListPopup extends PopupWindow {

        private Activity mContext;

        private DropAdapter dropAdapter;
        private TextView mTextView;
        private FrameLayout root;
        private ListView mListView;
        /**
         * The tab the popup is currently bound to, passed back as the first listener argument; -1
         * before any update.
         */
        private int index = -1;

        public ListPopup(Context context) {
            super(context);
            mContext = (Activity) context;
            root = new FrameLayout(mContext);
            root.setBackgroundColor(getResources().getColor(R.color.color_half_trans));
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mListView = new ListView(context);
            mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.theme_sliver)));
            mListView.setDividerHeight(DensityUtils.dip2px(context, 1.0f));
            mListView.setCacheColorHint(0);
            mListView.setFastScrollEnabled(false);
            mListView.setSelector(android.R.color.transparent);
            mListView.setVerticalScrollBarEnabled(false);
            mListView.setHorizontalScrollBarEnabled(false);
            mListView.setBackgroundColor(Color.WHITE);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The tab title is set to the picked text before dismiss clears the tab's
                    // selection.
                    mTextView.setText(dropAdapter.getItem(position));
                    //设置选中项
                    dropAdapter.setSelectedPosition(position);
                    if (onMenuClickListener != null)
                        onMenuClickListener.onMenuClick(index, position);
                    dismiss();
                }
            });
            root.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setClickable(true);

            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListPopup.this.dismiss();
                }
            });
            setContentView(root);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            update();
        }

        /**
         * Must run before the popup is shown or dismissed, since dismiss uses mTextView, which
         * only this method sets.
         */
        public void update(int index) {
            this.index = index;
            if (adapters.get(index) == null)
                adapters.put(index, new DropAdapter(mContentArray[index]));
            dropAdapter = adapters.get(index);
            mTextView = mTextViewArray[index];
            mListView.setAdapter(dropAdapter);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Clears the bound tab's selected state on dismissals that go through this method,
            // such as item picks and backdrop taps.
            mTextView.setSelected(false);
        }

        @Override
        public void showAsDropDown(View anchor) {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * Adapter over one tab's choices that marks the selected position with the theme color and a
     * tick icon.
     */
    class DropAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private String[] mArray;

        public DropAdapter(String[] mArray) {
            this.mArray = mArray;
        }

        @Override
        public int getCount() {
            return mArray.length;
        }

        @Override
        public String getItem(int position) {
            return mArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item;
            // Rows are recycled, so both branches below set color and icon explicitly, keeping a
            // previous row's mark from carrying over.
            if (convertView == null)
                item = newTextView();
            else
                item = (TextView) convertView;
            item.setText(getItem(position));
            if (selectedPosition == position) {
                item.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_tick, 0);
            } else {
                item.setTextColor(mContext.getResources().getColor(R.color.text_333333));
                item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return item;
        }

        /**
         * Position -1, the initial value, marks nothing; notifying the change redraws the visible
         * rows.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * index is the tab, and position is the item within that tab's list.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int index, int position);
    }
}
