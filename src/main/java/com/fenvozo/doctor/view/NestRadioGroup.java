/*
 * Keeps at most one RadioButton checked among all the descendants, however deeply nested. When a
 * child view is added, every RadioButton inside it at that moment gets mChildListener. A button
 * turning on calls setCheckedId, which sets each found button's state to match the id and then
 * tells the listener. mProtectFromCheckedChange stops the setChecked calls made there from coming
 * back through mChildListener.
 */
package com.fenvozo.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others,
 * and the listener hears each change of the checked button.
 */
public class NestRadioGroup extends LinearLayout {
    /**
     * View.NO_ID means nothing is checked yet.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, so only a button turning on changes the selection.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Checks the button with this id and tells the listener, unless it is already the checked one.
     */
    public void check(int id) {
        // Checking the id that is already checked is skipped, but View.NO_ID is never skipped, so
        // the listener hears it on every call.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        // setChecked below fires mChildListener on every button whose state changes, and this flag
        // makes that listener return at once.
        mProtectFromCheckedChange = true;
        // The whole subtree is walked again on each change, so buttons are found wherever they sit
        // now.
        for (RadioButton button : buttons(this, new ArrayList<RadioButton>())) {
            button.setChecked(button.getId() == id);
        }
        mProtectFromCheckedChange = false;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only buttons already inside child at the moment it is added get the listener.
        for (RadioButton button : buttons(child, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(mChildListener);
        }
    }

    /**
     * Collects the buttons depth first, in child order, into found, and returns that same list.
     */
    private static List<RadioButton> buttons(View view, List<RadioButton> found) {
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                buttons(group.getChildAt(i), found);
            }
        }
        return found;
    }
}
