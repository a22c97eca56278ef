/*
 * Builds the sell-car screen: a title bar whose right button opens the issue flow, three tab
 * labels with a sliding cursor, and a ViewPager whose adapter makes OnSellFragment,
 * SellStopFragment and SoldOutFragment for pages 0 to 2. onCreateView finds the views, setupPager
 * sizes the cursor to a third of the screen, and then bindTabListeners builds the page listener.
 * Tab taps only move the pager; onPageSelected recolors the labels and slides the cursor from
 * currentTab. onResume and onActivityResult call rebuildPages when the stored user id has changed,
 * when the CANCEL_SELL_OK flag is 1, or when the issue form returns RESULT_OK.
 */
package com.ixmetia.car.fragments;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.activitys.TipsIssueActivity;
import com.ixmetia.car.activitys.IssueCarsActivity;
import com.ixmetia.car.utils.SharedPrefs;

public final class UserSellCarPageFragment extends BaseFragment
    implements android.view.View.OnClickListener
{

    public UserSellCarPageFragment()
    {
        cursorOffset = 0;
        currentTab = 0;
        lastTab = 0;
        needInitialIssue = true;
        contentTag = "???";
    }

    /**
     * The tag is set on the field, so it survives recreation only through onSaveInstanceState and
     * onCreate.
     */
    public static UserSellCarPageFragment newInstance(String contentTag)
    {
        UserSellCarPageFragment usersellcarpagefragment = new UserSellCarPageFragment();
        usersellcarpagefragment.contentTag = contentTag;
        return usersellcarpagefragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (bundle != null && bundle.containsKey("UserSellCarPageFragment:Content"))
            contentTag = bundle.getString("UserSellCarPageFragment:Content");
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A screen that shows this layout itself (SellcarActivity) adds the page without a place: the page runs that
        // screen's views, and the screen keeps its tab bar.
        rootView = viewgroup == null ? getActivity().findViewById(android.R.id.content)
                : layoutinflater.inflate(R.layout.sellcar_pager, viewgroup, false);
        activity = getActivity();
        // Remembered so that onResume can tell whether a different user id has been stored since
        // the view was made.
        userId = String.valueOf(SharedPrefs.get(activity, "usesrId", ""));
        initViews();
        // The indicator row, hidden by initViews, is shown only when there is no container.
        if (viewgroup == null)
            indicatorLayout.setVisibility(View.VISIBLE);
        // setupPager must come before bindTabListeners. The page listener's constructor reads
        // cursorOffset and cursorWidth, which setupPager sets; before that call both are 0.
        setupPager();
        bindTabListeners();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putString("UserSellCarPageFragment:Content", contentTag);
    }

    public void initViews()
    {
        // Hidden by default.
        indicatorLayout = (LinearLayout)rootView.findViewById(R.id.home_main_indicator);
        indicatorLayout.setVisibility(View.GONE);
        onSellTab = (TextView)rootView.findViewById(R.id.onSellTv);
        onStopTab = (TextView)rootView.findViewById(R.id.onStopTv);
        soldOutTab = (TextView)rootView.findViewById(R.id.onSoldOutTv);
        titleLeftText = (TextView)rootView.findViewById(R.id.mainTitleLeftText);
        // The left title keeps its space in the bar but is not drawn.
        titleLeftText.setVisibility(View.INVISIBLE);
        titleLeftText.setText(getResources().getString(R.string.issue));
        midTitleText = (TextView)rootView.findViewById(R.id.mainTitleMidText);
        rightTitleText = (TextView)rootView.findViewById(R.id.mainTitleRightText);
        midTitleText.setText(getResources().getString(R.string.sellcar_page));
        rightTitleText.setText(getResources().getString(R.string.issue));
        rightTitleText.setOnClickListener(new IssueClickListener());
        viewPager = (ViewPager)rootView.findViewById(R.id.SellcarFramePager);
        cursorView = (ImageView)rootView.findViewById(R.id.viewPageCursor);
    }

    private void setupPager()
    {
        // Uses the child fragment manager, so the three pages belong to this fragment and not to
        // the activity.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The page listener is not bound yet, so page 0's label is colored here by hand.
        onSellTab.setTextColor(getResources().getColor(R.color.color_r3));
        // A limit of 2 keeps both other pages alive around any selected page, so all three lists
        // stay loaded.
        viewPager.setOffscreenPageLimit(2);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int i = displaymetrics.widthPixels;
        // Worked: on a screen 1080 px wide the cursor view is 360 px. With a 120 px drawable,
        // cursorOffset is (360 - 120) / 2 = 120, which centers the drawable under the first tab.
        cursorView.getLayoutParams().width = i / 3;
        cursorWidth = cursorView.getDrawable().getIntrinsicWidth();
        cursorOffset = (i / 3 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        // Shifts the drawn image, not the view, by cursorOffset; the slide animations move the
        // view.
        matrix.postTranslate(cursorOffset, 0.0F);
        cursorView.setImageMatrix(matrix);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // An id different from the one read at view creation means another user. The pager goes
        // back to page 0, the new id is kept, and the pages are rebuilt.
        if (!String.valueOf(SharedPrefs.get(activity, "usesrId", "")).equals(userId))
        {
            viewPager.setCurrentItem(0);
            userId = String.valueOf(SharedPrefs.get(activity, "usesrId", ""));
            rebuildPages();
        }
        // CANCEL_SELL_OK is a one-shot flag. It is set back to 0 before the rebuild, so the next
        // resume does not rebuild again.
        int i = ((Integer)SharedPrefs.get(activity.getApplicationContext(), "CANCEL_SELL_OK", Integer.valueOf(0))).intValue();
        if (1 == i)
        {
            SharedPrefs.put(activity.getApplicationContext(), "CANCEL_SELL_OK", Integer.valueOf(0));
            rebuildPages();
        }
    }

    /**
     * The issue form started by IssueClickListener (request 3) saved a car (RESULT_OK): the pages are made again, so
     * the on-sale list shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3 && resultCode == android.app.Activity.RESULT_OK)
        {
            rebuildPages();
        }
    }

    /** The pages made again with a new adapter, so each list loads afresh. */
    private void rebuildPages()
    {
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
    }

    public void bindTabListeners()
    {
        // Indices 0, 1 and 2 match the adapter's page positions and the TAB_ constants.
        onSellTab.setOnClickListener(new TabClickListener(0));
        onStopTab.setOnClickListener(new TabClickListener(1));
        soldOutTab.setOnClickListener(new TabClickListener(2));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View view)
    {
        new Intent();
        Integer.valueOf(Build.VERSION.SDK_INT).intValue();
        view.getId();
    }

    private static final int TAB_ON_SELL = 0;
    private static final int TAB_STOP_SELL = 1;
    public static final int TAB_SOLD_OUT = 2;
    private static final String KEY_CONTENT = "UserSellCarPageFragment:Content";
    private static final int TAB_COUNT = 3;
    private FragmentActivity activity;
    private ViewPager viewPager;
    private TextView onSellTab;
    private TextView onStopTab;
    private TextView soldOutTab;
    private TextView titleLeftText;
    private TextView midTitleText;
    private TextView rightTitleText;
    private View rootView;
    private ImageView cursorView;
    private MyFragmentPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    private int cursorOffset;
    private int currentTab;
    public int lastTab;
    private int cursorWidth;
    private String userId;
    private boolean needInitialIssue;
    private String contentTag;


    /**
     * Only the right title text reaches the case. The first tap by a user stores "1_" plus that
     * user's id and opens TipsIssueActivity. Later taps by the same user find their id after the
     * two-character prefix and open IssueCarsActivity with request code 3. For example, a stored
     * "1_42" gives "42" and matches user 42. A different user's stored value counts as a first
     * tap.
     */
    class IssueClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            Integer.valueOf(Build.VERSION.SDK_INT).intValue();
            switch (view.getId())
            {
            case R.id.mainTitleRightText:
            {
                Intent intent = new Intent();
                String firstIssueUid = (String)SharedPrefs.get(activity.getApplicationContext(), "firstIusseUId", "");
                // Stored as "1_" + user id once the tips page has been shown to that user
                if (firstIssueUid != "" && firstIssueUid.substring(2).equals((String)SharedPrefs.get(activity.getApplicationContext(), "usesrId", "")))
                {
                    needInitialIssue = true;
                    intent.setClass(activity, IssueCarsActivity.class);
                    intent.putExtra("activityCode", 3);
                    startActivityForResult(intent, 3);
                    break;
                }
                // Rewritten on each first tap, so only the latest user is remembered.
                SharedPrefs.put(activity.getApplicationContext(), "firstIusseUId", "1_" + SharedPrefs.get(activity, "usesrId", ""));
                Intent tipsIntent = new Intent();
                tipsIntent.putExtra("activityCode", 3);
                tipsIntent.setClass(activity, TipsIssueActivity.class);
                startActivity(tipsIntent);
                break;
            }

            default:
                break;
            }
        }

    }


    /**
     * Makes a new page fragment for each position, each with a null tag. FragmentPagerAdapter asks
     * only for positions that have no fragment in its manager yet. Positions outside 0 to 2 give
     * null, but getCount keeps positions inside that range.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {

        @Override
        public int getCount()
        {
            return 3;
        }

        @Override
        public Fragment getItem(int i)
        {
            BaseFragment fragment;
            switch (i)
            {
            default:
                fragment = null;
                break;

            case 0:
                fragment = OnSellFragment.newInstance((String) null);
                break;

            case 1:
                fragment = SellStopFragment.newInstance((String) null);
                break;

            case 2:
                fragment = SoldOutFragment.newInstance((String) null);
                break;
            }
            // Recorded for every page made, not only the sold-out one.
            com.umeng.analytics.MobclickAgent.onEvent(activity, "cm_sellCar_didSellCarTAB");
            return fragment;
        }

        public MyFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentmanager)
        {
            super(fragmentmanager);
        }
    }


    /**
     * Only moves the pager; label colors and the cursor follow from
     * MyOnPageChangeListener.onPageSelected.
     */
    public class TabClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            viewPager.setCurrentItem(tabIndex);
        }

        private int tabIndex;

        public TabClickListener(int i)
        {
            tabIndex = 0;
            tabIndex = i;
        }
    }


    /**
     * Colors the chosen label color_r3 and the others color_g4, then builds a 300 ms slide from
     * the cursor's current tab to the new one. Reselecting the same tab, or a position outside 0
     * to 2, leaves animation null.
     */
    public class MyOnPageChangeListener
        implements android.support.v4.view.ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageSelected(int position)
        {
            Animation animation = null;
            switch (position)
            {
            default:
                break;

            case TAB_ON_SELL:
                onSellTab.setTextColor(getResources().getColor(R.color.color_r3));
                onStopTab.setTextColor(getResources().getColor(R.color.color_g4));
                soldOutTab.setTextColor(getResources().getColor(R.color.color_g4));
                if (currentTab == TAB_STOP_SELL)
                    animation = new TranslateAnimation(tabOffset, 0.0F, 0.0F, 0.0F);
                else
                if (currentTab == TAB_SOLD_OUT)
                    animation = new TranslateAnimation(doubleTabOffset, 0.0F, 0.0F, 0.0F);
                break;

            case TAB_STOP_SELL:
                onSellTab.setTextColor(getResources().getColor(R.color.color_g4));
                onStopTab.setTextColor(getResources().getColor(R.color.color_r3));
                soldOutTab.setTextColor(getResources().getColor(R.color.color_g4));
                if (currentTab == TAB_ON_SELL)
                    animation = new TranslateAnimation(cursorOffset, tabOffset, 0.0F, 0.0F);
                else
                if (currentTab == TAB_SOLD_OUT)
                    animation = new TranslateAnimation(doubleTabOffset, tabOffset, 0.0F, 0.0F);
                break;

            case TAB_SOLD_OUT:
                onSellTab.setTextColor(getResources().getColor(R.color.color_g4));
                onStopTab.setTextColor(getResources().getColor(R.color.color_g4));
                soldOutTab.setTextColor(getResources().getColor(R.color.color_r3));
                if (currentTab == TAB_ON_SELL)
                    animation = new TranslateAnimation(cursorOffset, doubleTabOffset, 0.0F, 0.0F);
                else
                if (currentTab == TAB_STOP_SELL)
                    animation = new TranslateAnimation(tabOffset, doubleTabOffset, 0.0F, 0.0F);
                break;
            }
            // Updated before the animation starts, so the next selection slides from this tab.
            currentTab = position;
            if (animation != null)
            {
                // Keeps the cursor where the slide ends instead of snapping back.
                animation.setFillAfter(true);
                animation.setDuration(300L);
                cursorView.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int i, float f, int j)
        {
        }

        @Override
        public void onPageScrollStateChanged(int i)
        {
        }

        int tabOffset;
        int doubleTabOffset;

        MyOnPageChangeListener()
        {
            // Worked: with cursorOffset 120 and cursorWidth 120, tabOffset is 360, one tab width
            // on a 1080 px screen, and doubleTabOffset is 720.
            tabOffset = cursorOffset * 2 + cursorWidth;
            doubleTabOffset = 2 * tabOffset;
        }
    }

}
