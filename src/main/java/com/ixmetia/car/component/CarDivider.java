/*
 * A component with no data. It adopts a plain view that is full width, 12dp tall and painted in
 * the app background color, giving a gap between sections.
 */
package com.ixmetia.car.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetia.car.IViewModel;
import com.ixmetia.car.MvvmActivity;
import com.ixmetia.car.R;
import com.ixmetia.car.utils.ScreenUtil;

public class CarDivider extends BaseComponent<IViewModel, View> {
    public CarDivider(MvvmActivity activity) {
        super(activity, new Divider(activity));
    }

    /**
     * There is nothing to bind, because the view's look is fixed in the Divider constructor.
     */
    @Override
    protected void render(View view, IViewModel model) {

    }

    public static class Divider extends View{

        /**
         * Full width, 12dp high.
         */
        private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(12));

        public Divider(Context context) {
            super(context);
            setLayoutParams(layoutParams);
            setBackgroundResource(R.color.color_app_bg);
        }
    }
}
