package com.ixmetia.car.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that pages round in a loop over a LoopPageAdapter. Page positions seen by callers (page-change listeners,
 * getCurrentItem, setCurrentItem, OnItemClickListener) are the item positions 0..n-1.
 */
public class LoopViewPager extends ViewPager {

	/** Copies of the list laid out side by side when looping, the pager starts in the middle one. */
	private static final int LOOP_COPIES = 1000;

	private OnItemClickListener onItemClickListener;

	/** Set while the base pager handles a key, its setCurrentItem call then carries a raw page index. */
	private boolean keyPaging;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(LoopPageAdapter<?> adapter) {
		setAdapter(adapter, true);
	}

	/**
	 * @param loop whether paging goes round from the last item to the first (only with more than one item)
	 */
	public void setAdapter(LoopPageAdapter<?> adapter, boolean loop) {
		adapter.pager = this;
		adapter.loop = loop;
		super.setAdapter(adapter);
		if (adapter.isLooping()) {
			super.setCurrentItem(adapter.getRealCount() * (LOOP_COPIES / 2), false);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private int toRealPosition(int position) {
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof LoopPageAdapter && ((LoopPageAdapter<?>) adapter).getRealCount() > 0) {
			return position % ((LoopPageAdapter<?>) adapter).getRealCount();
		}
		return position;
	}

	@Override
	public int getCurrentItem() {
		return toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		keyPaging = true;
		try {
			return super.executeKeyEvent(event);
		} finally {
			keyPaging = false;
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (keyPaging) {
			keyPaging = false;
			super.setCurrentItem(item, smoothScroll);
			return;
		}
		int current = super.getCurrentItem();
		super.setCurrentItem(current - toRealPosition(current) + item, smoothScroll);
	}

	@Override
	public void addOnPageChangeListener(final OnPageChangeListener listener) {
		super.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(toRealPosition(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Pages of a LoopViewPager: one view per item, built by getView(position).
	 */
	public static abstract class LoopPageAdapter<T> extends PagerAdapter {

		protected List<T> mDatas;
		private LoopViewPager pager;
		private boolean loop = true;

		public LoopPageAdapter(List<T> datas) {
			mDatas = datas != null ? datas : new ArrayList<T>();
		}

		public abstract View getView(int position);

		public T getItem(int position) {
			return mDatas.get(position);
		}

		public int getRealCount() {
			return mDatas.size();
		}

		boolean isLooping() {
			return loop && getRealCount() > 1;
		}

		@Override
		public int getCount() {
			return isLooping() ? getRealCount() * LOOP_COPIES : getRealCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int realPosition = position % getRealCount();
			View view = getView(realPosition);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null && pager.onItemClickListener != null) {
						pager.onItemClickListener.onItemClick(realPosition);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
