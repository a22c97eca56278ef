package com.ixmetia.chemaosdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 分组标题悬停在顶部的 ListView。分组由 ProvinceSectionIndexer 给出，位置按 ListView 的位置计（含 header view）。
 * 适配器需同时设为滚动监听（setOnScrollListener(adapter)），滚动时刷新悬停标题。
 */
public class PinnedHeaderListView extends ListView {

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private TextView mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 悬停显示的标题 view，不加入 ListView 的子 view，由 dispatchDraw 画在最上层。
     */
    public void setPinnedHeaderView(TextView view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configurePinnedHeader();
        }
    }

    public void configurePinnedHeader() {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int position = getFirstVisiblePosition();
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView != null) {
                    // 下一组的第一行把标题往上推：标题上移并按露出的比例变淡
                    int bottom = firstView.getBottom();
                    int headerHeight = mHeaderView.getHeight();
                    int y;
                    int alpha;
                    if (bottom < headerHeight) {
                        y = bottom - headerHeight;
                        alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = MAX_ALPHA;
                    }
                    mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                    if (mHeaderView.getTop() != y) {
                        mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                    }
                    mHeaderViewVisible = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * 带分组的适配器
     */
    public static abstract class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        protected ProvinceSectionIndexer mIndexer;

        public PinnedHeaderAdapter(ProvinceSectionIndexer indexer) {
            mIndexer = indexer;
        }

        /**
         * 位置 position 的悬停标题状态
         */
        public int getPinnedHeaderState(int position) {
            int section = mIndexer.getSectionForPosition(position);
            if (section == -1) {
                return PINNED_HEADER_GONE;
            }
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return PINNED_HEADER_PUSHED_UP;
            }
            return PINNED_HEADER_VISIBLE;
        }

        /**
         * 把位置 position 所在分组的标题写到悬停标题上
         */
        public void configurePinnedHeader(TextView header, int position, int alpha) {
            int section = mIndexer.getSectionForPosition(position);
            if (section != -1) {
                header.setText(hookTitle(mIndexer.getSections()[section]));
            }
        }

        /**
         * 悬停标题显示的文字，子类可改写
         */
        protected String hookTitle(String title) {
            return title;
        }

        /**
         * 分组的第一行显示分组字母，其余行隐藏
         */
        protected void configureHeaderVisibility(int position, TextView header) {
            int section = mIndexer.getSectionForPosition(position);
            if (section != -1 && mIndexer.getPositionForSection(section) == position) {
                header.setVisibility(View.VISIBLE);
                header.setText(mIndexer.getSections()[section]);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configurePinnedHeader();
            }
        }
    }

    /**
     * 分组：sections[i] 为第 i 组的标题，counts[i] 为该组的行数，各组依次排列。
     */
    public static class ProvinceSectionIndexer implements SectionIndexer {

        private final String[] mSections;
        private final int[] mCounts;
        private final int[] mPositions;
        private final int mCount;

        public ProvinceSectionIndexer(String[] sections, int[] counts) {
            if (sections == null || counts == null) {
                throw new NullPointerException();
            }
            if (sections.length != counts.length) {
                throw new IllegalArgumentException("The sections and counts arrays must have the same length");
            }
            mSections = sections;
            mCounts = counts;
            mPositions = new int[counts.length];
            int position = 0;
            for (int i = 0; i < counts.length; i++) {
                mPositions[i] = position;
                position += counts[i];
            }
            mCount = position;
        }

        @Override
        public String[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        /**
         * 含该位置的非空分组；位置超出范围时为 -1
         */
        @Override
        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);
            int section = index >= 0 ? index : -index - 2;
            // 空分组与下一组起始位置相同，跳到真正含这一行的分组
            while (mCounts[section] == 0) {
                section++;
            }
            return section;
        }
    }
}
