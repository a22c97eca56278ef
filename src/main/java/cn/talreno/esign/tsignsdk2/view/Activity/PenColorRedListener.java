/*
 * Switches the pen colour of a BaseHandSignActivity to red when its swatch is tapped, showing the
 * red circle at checkedSize and the black and blue circles at uncheckedSize.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

class PenColorRedListener implements OnClickListener {
	
	final BaseHandSignActivity activity;
	
	PenColorRedListener(BaseHandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// colorMode 1 pairs with Color.RED; SaveSignatureListener later returns this number to the
		// caller as signType.
		if (activity.colorMode == 1)
			return;
		
		activity.colorMode = 1;
		activity.signaturePad.setPenColor(Color.RED);
		activity.setViewSize(activity.redCircle, activity.checkedSize, activity.checkedSize);
		activity.setViewSize(activity.blackCircle, activity.uncheckedSize, activity.uncheckedSize);
		activity.setViewSize(activity.blueCircle, activity.uncheckedSize, activity.uncheckedSize);
	}

}
