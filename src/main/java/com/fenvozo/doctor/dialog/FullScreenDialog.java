package com.fenvozo.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvozo.doctor.R;

/**
 * A dialog whose layout covers the whole screen and draws its own dimmed ground.
 */
public class FullScreenDialog extends Dialog {
    private final Context mContext;

    public FullScreenDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    /**
     * Inflates the layout as the dialog's content, stretched over the whole window.
     */
    protected View setFullScreenContent(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(lp);
        return view;
    }
}
