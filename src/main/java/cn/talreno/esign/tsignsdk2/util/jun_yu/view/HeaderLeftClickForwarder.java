/*
 * Passes left-button clicks to the header's current listener, read on each click; with none set,
 * the click is ignored.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.view.View;

class HeaderLeftClickForwarder implements View.OnClickListener {

    final CustomHeaderLayOut header;

    HeaderLeftClickForwarder(CustomHeaderLayOut customHeader) {
        header = customHeader;
    }

    @Override
    public void onClick(View v) {
        if(header.mLeftImageButtonClickListener!=null){
            header.mLeftImageButtonClickListener.onClick(v);
        }
    }
}
