// Stand-in for the handmark Android-PullToRefresh ListView container (PullToRefreshListView): a ListView that can be
// pulled down to refresh and (Mode.BOTH) pulled up to load more. The ListView takes the XML element's attributes.
// Like the library, the list holds the pull indicator's place as its first (header) row, so rows start at position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }
}
