/*
 * Title bar that inflates header_layout and exposes setters for the title, a left icon, a bottom
 * line and a right slot that shows either an icon or a text label. Clicks on the left icon, right
 * icon and right text are forwarded by view id to one OnHeaderClickListener; without a listener
 * they are ignored. Visibility setters act on inner views, so hiding the header leaves this
 * RelativeLayout itself in place.
 */
package com.fenvozo.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvozo.doctor.R;

public class HeaderView extends RelativeLayout implements View.OnClickListener {
    TextView titleView;
    ImageView leftImageView, rightImageView;
    RelativeLayout headerview;
    TextView rightTextView;

    View bottomLine;
    OnHeaderClickListener mOnHeaderClickListener;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public HeaderView(Context context) {
        super(context);
    }


    private void init(Context context) {
        // Inflated against this view so the root keeps its 48dp height from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.header_layout, this, false);
        headerview = view.findViewById(R.id.headerview);
        leftImageView = view.findViewById(R.id.left_iv);
        rightImageView = view.findViewById(R.id.right_iv);
        titleView = view.findViewById(R.id.title_tv);
        rightTextView = view.findViewById(R.id.right_tv);
        bottomLine = view.findViewById(R.id.bottom_line);
        leftImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        this.addView(view);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are dropped; the title view is not wired for clicks.
        if (mOnHeaderClickListener == null) return;
        switch (view.getId()) {
            case R.id.left_iv:
                mOnHeaderClickListener.onLeftImageClicked();
                break;
            case R.id.right_iv:
                mOnHeaderClickListener.onRightImageClicked();
                break;
            case R.id.right_tv:
                mOnHeaderClickListener.onRightTextClicked();
                break;

        }
    }

    public void setLeftImageView(int resourceId) {
        leftImageView.setImageResource(resourceId);
    }


    /**
     * Switches the right slot to the icon; the text goes INVISIBLE and so keeps its space, whereas
     * setRightLabelText hides the icon with GONE.
     */
    public void setRightImageView(int resourceId) {
        rightImageView.setImageResource(resourceId);
        rightImageView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.INVISIBLE);
    }

    public View getRightView() {
        return rightImageView;
    }

    public void setTitleLabelText(String title) {
        titleView.setText(title);
    }

    /**
     * The value goes straight to setTextColor as a color int, the same as in setTitleTextColor; it
     * is not looked up as a resource.
     */
    public void setTitleLabelTextColor(int resourceId) {
        titleView.setTextColor(resourceId);
    }

    public void setTitleTextColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    public void setRightLabelText(String txt) {
        rightTextView.setText(txt);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Setting the color also switches the right slot to the text and hides the icon.
     */
    public void setRightLabelTextColor(int color) {
        rightTextView.setTextColor(color);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public String getRightLabelText() {
        // Returns an empty string when rightTextView is null.
        if (rightTextView != null) {
            return rightTextView.getText().toString();
        } else {
            return "";
        }
    }

    public void setRightLabelColor(int color) {
        // Here color is a color resource id resolved through the Resources; visibility is left
        // unchanged.
        rightTextView.setTextColor(getContext().getResources()
                .getColor(color));
    }

    public void setLeftImageViewVisible(boolean visible) {
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the bottom
        // line.
        leftImageView.setVisibility(visible ? VISIBLE:INVISIBLE);
    }

    public void setRightTextViewVisible(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE:INVISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE:GONE);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    /**
     * 设置标题栏的显示状态
     */
    public void setHeaderViewVisible(boolean isVisible) {
        // Hides the inner headerview root, not this view.
        headerview.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public interface OnHeaderClickListener {
        void onLeftImageClicked();

        void onRightImageClicked();

        void onRightTextClicked();
    }
}
