/*
 * A title bar that inflates a header layout containing a left image button and a title text. Both
 * are styled from the XML attributes titleText and jyTitleTextColor, whose default is white.
 * Reading the attributes also triggers inflation, so only the constructors that take an
 * AttributeSet build the child views. Clicks on the left button go through
 * HeaderLeftClickForwarder, which reads the listener field at click time, so a listener set later
 * still takes effect.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;

public class CustomHeaderLayOut extends RelativeLayout {
    private String   mTitleText;
    private Integer  mTitleTextColor;

    private View mHeader;
    private ImageButton mLeftImageButton;
    private TextView mTitle;
    /**
     * Package-visible so HeaderLeftClickForwarder can read it; while it is null, clicks do
     * nothing.
     */
    OnLeftImageButtonClickListener mLeftImageButtonClickListener;

    public CustomHeaderLayOut(Context context) {
        super(context);
    }

    public CustomHeaderLayOut(Context context, AttributeSet attrs) {
        super(context, attrs);

        _setCustomAttributes(attrs, 0);
    }

    public CustomHeaderLayOut(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        _setCustomAttributes(attrs, defStyle);
    }


    private void _initView() {
        // Inflating with no parent means the inflated root's own layout parameters are not applied
        // before addView.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.junyu_custom_header_bar_view, null);
        addView(mHeader);

        mLeftImageButton = (ImageButton)mHeader.findViewById(R.id.leftTitleBtn);
        mLeftImageButton.setOnClickListener(new HeaderLeftClickForwarder(this));

        mTitle =(TextView)mHeader.findViewById(R.id.titleTV);
        if(mTitleText!=null)
            mTitle.setText(mTitleText);
        // Relies on _setCustomAttributes having assigned the color before it calls this method.
        mTitle.setTextColor(mTitleTextColor);
    }

    private void _setCustomAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomHeaderLayOut, defStyle, 0);

        mTitleText              = a.getString(R.styleable.CustomHeaderLayOut_titleText);
        mTitleTextColor         = a.getColor(R.styleable.CustomHeaderLayOut_jyTitleTextColor, Color.WHITE);

        // Recycling here is fine because both attribute values have already been copied into
        // fields.
        a.recycle();

        _initView();
    }

    public interface OnLeftImageButtonClickListener{
        public void onClick(View v);
    }

    public void setOnLeftImageButtonClickListener(OnLeftImageButtonClickListener listener){
        mLeftImageButtonClickListener=listener;
    }
}
