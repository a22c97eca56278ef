/*
 * Shows a list whose rows are grouped into titled sections, with the current section's title
 * pinned over the top of the list while scrolling. The nested adapter turns the per-section row
 * counts into start offsets and uses them to map rows to sections and back. Setting the adapter
 * inflates a TextView for the pinned title and makes the adapter the scroll listener. Each scroll
 * and each layout then asks the adapter whether the title is hidden, fixed at the top, or being
 * pushed up by the next section. The list draws the title over its children.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 简单实现ios 的索引效果。
 */
public class PinnedHeaderListView extends ListView {

	private static final int MAX_ALPHA = 255;
	protected static final int PINNED_HEADER_GONE = 0;
	protected static final int PINNED_HEADER_VISIBLE = 1;
	protected static final int PINNED_HEADER_PUSHED_UP = 2;
	private PinnedHeaderAdapter mAdapter;

	/**
	 * 头View
	 */
	private TextView mHeaderView;
	/** 头是否显示 */
	private boolean mHeaderViewVisible;

	/**
	 * 头宽
	 */
	private int mHeaderViewWidth;

	/**
	 * 头高
	 */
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
	 * Fading edges are turned off when a header is set, and a new layout is requested so that
	 * onMeasure and onLayout size and place the new header.
	 */
	protected void setPinnedHeaderView(TextView view) {
		mHeaderView = view;

		if (mHeaderView != null) {
			setFadingEdgeLength(0);

		}
		requestLayout();
	}

	/**
	 * The adapter is also the scroll listener, so every scroll reaches configurePinnedHeader
	 * through onScroll. The inflated root must be a TextView, or this throws after the adapter is
	 * already attached.
	 */
	public void setAdapter(PinnedHeaderAdapter adapter) {
		super.setAdapter(adapter);
		super.setOnScrollListener(adapter);
		mAdapter = adapter;

		View view = LayoutInflater.from(getContext()).inflate(mAdapter.pinnedLayoutId(), this, false);

		if (view instanceof TextView) {
			setPinnedHeaderView((TextView) view);
		} else {
			throw new IllegalArgumentException("Adapter.pinnedLayoutId() must be a TextView!");
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The pinned header is never added as a child, so it is measured here with the list's
			// own specs, and its size is cached for layout and for the pushed-up offsets.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// The header is reset to the top-left corner before configurePinnedHeader decides
			// whether it has to be shifted up.
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			configurePinnedHeader();
		}
	}

	public void configurePinnedHeader() {
		if (mHeaderView != null) {
			// Header views added to the list are subtracted, so pos indexes adapter rows. It is
			// negative while such a header view is the first visible row, and the adapter reports
			// that as the gone state.
			int pos = getFirstVisiblePosition() - getHeaderViewsCount();
			int state = mAdapter.getPinnedHeaderState(pos);
			switch (state) {
			case PINNED_HEADER_GONE: {
				mHeaderViewVisible = false;
				break;
			}
			case PINNED_HEADER_VISIBLE: {
				mAdapter.setSectionToPinnedHeader(mHeaderView, pos, MAX_ALPHA);
				if (mHeaderView.getTop() != 0) {
					mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
				}
				mHeaderViewVisible = true;
				break;
			}
			case PINNED_HEADER_PUSHED_UP: {
				// While the last row of a section sits at the top, the header slides up by however
				// much of its height that row no longer covers.
				View firstView = getChildAt(0);
				if (firstView != null) {
					int bottom = firstView.getBottom();
					int headerHeight = mHeaderView.getHeight();
					int y;
					int alpha;
					// For example, with headerHeight 40 and bottom 10, y is -30 and alpha is 255 *
					// 10 / 40 = 63. Once bottom is at least 40, the header stays at 0 with full
					// alpha.
					if (bottom < headerHeight) {
						y = (bottom - headerHeight);
						alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
					} else {
						y = 0;
						alpha = MAX_ALPHA;
					}
					mAdapter.setSectionToPinnedHeader(mHeaderView, pos, alpha);
					if (mHeaderView.getTop() != y) {
						mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
					}
					mHeaderViewVisible = true;
				}
				break;
			}
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// The header is drawn after the children so that it covers the rows beneath it.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * 可控制包括按A~Z索引或者分组多种滑动效果
	 */
	public static abstract class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

		/**
		 * mPositions holds the first row index of each section, and itemCount holds the total
		 * number of rows.
		 */
		private final int[] mPositions;
		private final String[] mSections;
		private final int[] mCounts;
		private final int itemCount;
		private int mLocationPosition = -1;

		/**
		 * 构造器
		 */
		public PinnedHeaderAdapter(String[] sections, int[] counts) {
			// Null arrays throw NullPointerException, and arrays of different lengths throw
			// IllegalArgumentException. For counts {3, 0, 2}, the starts are {0, 3, 3} and
			// itemCount is 5.
			if ((sections == null) || (counts == null)) {
				throw new NullPointerException();
			}

			if (sections.length != counts.length) {
				throw new IllegalArgumentException();
			}

			mSections = sections;
			mCounts = counts;
			mPositions = new int[mSections.length];
			int p = 0;
			for (int i = 0; i < mSections.length; i++) {
				mPositions[i] = p;
				p += mCounts[i];
			}
			itemCount = p;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * This offset is added to every position before the section lookups, and subclasses may
		 * override it.
		 */
		protected int startIndex() {
			return 0;
		}

		/**
		 * 返回pinned head的布局Id，根View必须是TextView
		 */
		public abstract int pinnedLayoutId();

		/**
		 * 返回list item中header TextView的Id
		 */
		public abstract int pinnedHeaderId();

		/**
		 * 不同于getView(), 不需要条用pinnedHeaderId()方法
		 */
		public abstract View getItemView(int position, View convertView, ViewGroup parent);

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view = getItemView(position, convertView, parent);
			TextView header = (TextView) view.findViewById(pinnedHeaderId());
			configureHeaderVisibility(position + startIndex(), header);
			return view;
		}

		/**
		 * 配置header
		 */
		protected void configureHeaderVisibility(int position, TextView header) {
			// Only the first row of a section shows its inline header. An exact match may land on
			// an empty section that shares a start with a later one, so the loop moves forward to
			// the first section that has rows.
			int section = Arrays.binarySearch(mPositions, position);
			if (section < 0) {
				header.setVisibility(View.GONE);
			} else {
				header.setVisibility(View.VISIBLE);
				while (mCounts[section] == 0) {
					section++;
				}
				header.setText(mSections[section]);
			}
			Log.d("PinnedHeaderListView", position + ":" + header.getVisibility());
		}

		/**
		 * 3种状态
		 *
		 * PINNED_HEADER_GONE 不需要pinned 处理
		 *
		 * PINNED_HEADER_VISIBLE 
		 * 头View 可视并不需要移动
		 * 
		 * PINNED_HEADER_PUSHED_UP
		 * 头View 被向上推动
		 */
		protected int getPinnedHeaderState(int position) {
			position += startIndex();

			// Negative positions, such as a list header view at the top, hide the pinned header.
			if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
				return PINNED_HEADER_GONE;
			}

			mLocationPosition = -1;
			int realPosition = position;
			int section = getSectionForPosition(realPosition);
			int nextSectionPosition = getPositionForSection(section + 1);
			// When empty sections share this start, the loop walks forward until the next start
			// differs from this row. The last section gets -1 as its next start, and that also
			// ends the loop.
			while (realPosition == nextSectionPosition) {
				nextSectionPosition = getPositionForSection(section + 1);
				section = section + 1;
			}

			// The header is pushed up only when the row at the top is the last row before the next
			// section starts.
			if (nextSectionPosition != -1 && position + 1 == nextSectionPosition) {
				return PINNED_HEADER_PUSHED_UP;
			}
			return PINNED_HEADER_VISIBLE;
		}

		protected void setSectionToPinnedHeader(TextView pinnedHeader, int position, int alpha) {
			// 取该位置所在的分组，跳过空分组
			int section = getSectionForPosition(position + startIndex());
			while (mCounts[section] == 0) {
				section++;
			}

			pinnedHeader.setText(hookTitle(mSections[section]));
		}

		protected String hookTitle(String name) {
			return name;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Each scroll event recomputes the pinned header's text and offset.
			if ((view instanceof PinnedHeaderListView)) {
				((PinnedHeaderListView) view).configurePinnedHeader();
			}
		}

		@Override
		public String[] getSections() {
			return mSections;
		}

		@Override
		public int getPositionForSection(int section) {
			// Any section outside the array returns -1, which getPinnedHeaderState treats as there
			// being no next section.
			if ((section < 0) || (section >= mSections.length)) {
				return -1;
			}
			return mPositions[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			if ((position < 0) || (position >= itemCount)) {
				return -1;
			}
			int index = Arrays.binarySearch(mPositions, position);
			// A miss from binarySearch returns -(insertion point) - 1, so -index - 2 gives the
			// section just before the insertion point. With starts {0, 3, 3}, position 1 gives -2
			// and maps to 0, and position 4 gives -4 and maps to 2.
			return index >= 0 ? index : -index - 2;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are ignored instead of being passed to the superclass.
			if (null != observer) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}
}
