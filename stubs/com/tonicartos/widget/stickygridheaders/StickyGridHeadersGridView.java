// Stand-in for the stickygridheaders library (not served): StickyGridHeadersGridView as a plain GridView.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that shows the items of its adapter; the group headers are not drawn. */
public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
