/*
 * Switches the shared pen colour of a BaseHandSignActivity to black when its swatch is tapped,
 * enlarging the black circle to checkedSize and shrinking the red and blue circles to
 * uncheckedSize.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

class PenColorBlackListener implements OnClickListener {
	
	final BaseHandSignActivity activity;
	
	PenColorBlackListener(BaseHandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// colorMode 3 pairs with Color.BLACK here, so a repeat tap on black changes nothing.
		if (activity.colorMode == 3) 
			return;
		
		activity.colorMode = 3;
		activity.signaturePad.setPenColor(Color.BLACK);
		activity.setViewSize(activity.blackCircle, activity.checkedSize, activity.checkedSize);
		activity.setViewSize(activity.redCircle, activity.uncheckedSize, activity.uncheckedSize);
		activity.setViewSize(activity.blueCircle, activity.uncheckedSize, activity.uncheckedSize);
	}

}
