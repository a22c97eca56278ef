package com.ixmetia.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.utils.CarFilterOptions;

/**
 * Drop-down list of one filter of the car-list filter bar. type 0 = seller type, 1 = price, 2 = car age, 3 = sort.
 * Picking an entry writes it into the FiltrateCondition, tells the listener and the tag row, and closes the popup;
 * "自定义" (price/age) asks for a range with DialogFiltrate first.
 */
public class ListPopup extends PopupWindow {

	public static final int TYPE_SELLER = 0;
	public static final int TYPE_PRICE = 1;
	public static final int TYPE_AGE = 2;
	public static final int TYPE_SORT = 3;

	private final Context mContext;
	private final TextView mTextView;
	private final int type;
	private final ListView listView;
	private final String[] names;
	private FiltrateCondition mFiltrateCondition;
	private FiltrateLayout.OnFiltrateChangeListener onFiltrateChangeListener;
	private TagLayout tagLayout;

	public ListPopup(Context context, FiltrateCondition filtrateCondition, TextView textView, int type) {
		super(context);
		this.mContext = context;
		this.mFiltrateCondition = filtrateCondition;
		this.mTextView = textView;
		this.type = type;
		switch (type) {
		case TYPE_SELLER:
			names = CarFilterOptions.sellerTypeNames;
			break;
		case TYPE_PRICE:
			names = CarFilterOptions.priceNames;
			break;
		case TYPE_AGE:
			names = CarFilterOptions.ageNames;
			break;
		default:
			names = CarFilterOptions.sortTypes;
			break;
		}
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setFocusable(true);
		setOutsideTouchable(true);
		updateFiltrate(filtrateCondition);
	}

	public void setOnFiltrateChangeListener(FiltrateLayout.OnFiltrateChangeListener onFiltrateChangeListener) {
		this.onFiltrateChangeListener = onFiltrateChangeListener;
	}

	public void setTagLayout(TagLayout tagLayout) {
		this.tagLayout = tagLayout;
	}

	/** Adopts the (possibly replaced) condition and checks its current entry. */
	public void updateFiltrate(FiltrateCondition filtrateCondition) {
		this.mFiltrateCondition = filtrateCondition;
		listView.setItemChecked(selectedPosition(), true);
	}

	private int selectedPosition() {
		switch (type) {
		case TYPE_SELLER:
			return mFiltrateCondition.type_position;
		case TYPE_PRICE:
			return mFiltrateCondition.price_position;
		case TYPE_AGE:
			return mFiltrateCondition.car_age_position;
		default:
			for (int i = 0; i < CarFilterOptions.sortTypeKeys.length; i++) {
				if (CarFilterOptions.sortTypeKeys[i] == mFiltrateCondition.sort) {
					return i;
				}
			}
			return 0;
		}
	}

	private void select(final int position) {
		if ("自定义".equals(names[position]) && mContext instanceof Activity) {
			DialogFiltrate dialog = new DialogFiltrate();
			dialog.setFiltrateType(type == TYPE_PRICE ? DialogFiltrate.FiltrateType_Price : DialogFiltrate.FiltrateType_Age);
			dialog.setStyle(DialogFiltrate.STYLE_NO_TITLE, R.style.dialog_filtrate);
			dialog.setDialogFiltrateListener(new DialogFiltrate.DialogFiltrateListener() {
				@Override
				public void onSubmit(int min, int max) {
					if (type == TYPE_PRICE) {
						mFiltrateCondition.setPrice(min, max);
						mFiltrateCondition.price_position = position;
					} else {
						mFiltrateCondition.setAge(min, max);
						mFiltrateCondition.car_age_position = position;
					}
					changed();
				}
			});
			dialog.show(((Activity) mContext).getFragmentManager(), "DialogFiltrate");
			dismiss();
			return;
		}
		switch (type) {
		case TYPE_SELLER:
			mFiltrateCondition.switchType(position);
			break;
		case TYPE_PRICE:
			mFiltrateCondition.price = CarFilterOptions.priceRanges[position];
			mFiltrateCondition.priceName = CarFilterOptions.priceNames[position];
			mFiltrateCondition.price_position = position;
			break;
		case TYPE_AGE:
			mFiltrateCondition.car_age = CarFilterOptions.ageRanges[position];
			mFiltrateCondition.car_age_name = CarFilterOptions.ageNames[position];
			mFiltrateCondition.car_age_position = position;
			break;
		default:
			mFiltrateCondition.sort = CarFilterOptions.sortTypeKeys[position];
			mFiltrateCondition.sortName = CarFilterOptions.sortTypes[position];
			break;
		}
		changed();
		dismiss();
	}

	private void changed() {
		if (onFiltrateChangeListener != null) {
			onFiltrateChangeListener.onFiltrateChange(mFiltrateCondition);
		}
		if (tagLayout != null) {
			tagLayout.updateFiltrate(mFiltrateCondition);
		}
		mTextView.setText(label());
	}

	private String label() {
		switch (type) {
		case TYPE_SELLER:
			return mFiltrateCondition.type_position == 0 ? "全部" : CarFilterOptions.sellerTypeNames[mFiltrateCondition.type_position];
		case TYPE_PRICE:
			return mFiltrateCondition.price == null ? "价格" : mFiltrateCondition.priceName;
		case TYPE_AGE:
			return mFiltrateCondition.car_age == null ? "车龄" : mFiltrateCondition.car_age_name;
		default:
			return mFiltrateCondition.sortName == null ? "排序" : mFiltrateCondition.sortName;
		}
	}

	/** Closing also flips the label's arrow back (the label's click toggles its open state). */
	@Override
	public void dismiss() {
		super.dismiss();
		if (Boolean.TRUE.equals(mTextView.getTag())) {
			mTextView.performClick();
		}
	}
}
