/*
 * Switches the pen colour of a BaseHandSignActivity to blue when its swatch is tapped, showing the
 * blue circle at checkedSize and the red and black circles at uncheckedSize.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

class PenColorBlueListener implements OnClickListener {
	
	final BaseHandSignActivity activity;
	
	PenColorBlueListener(BaseHandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// colorMode 2 pairs with Color.BLUE, so the early return skips repeat resizing when blue
		// is already chosen.
		if (activity.colorMode == 2) {
			return;
		}
		
		activity.colorMode = 2;
		activity.signaturePad.setPenColor(Color.BLUE);
		activity.setViewSize(activity.blueCircle, activity.checkedSize, activity.checkedSize);
		activity.setViewSize(activity.redCircle, activity.uncheckedSize, activity.uncheckedSize);
		activity.setViewSize(activity.blackCircle, activity.uncheckedSize, activity.uncheckedSize);
	}

}
