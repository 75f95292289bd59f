// Stand-in for the Android-PickerView library's picker frame (not served here): a dialog at the
// bottom of the screen with a "取消" / title / "确定" bar above the picker's wheels. "确定" hands the
// choice to the picker's listener and closes the dialog; "取消" only closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private final String title;
    private final int submitColor;
    private final int cancelColor;
    private final int titleBgColor;
    private final int bgColor;

    protected BasePickerView(Context context, String title, int submitColor, int cancelColor, int titleBgColor, int bgColor) {
        this.context = context;
        this.title = title;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.titleBgColor = titleBgColor;
        this.bgColor = bgColor;
    }

    /**
     * The library shows the picker as a sliding panel over the activity's content unless dialog
     * mode is asked for. This stub always opens a plain Dialog at the bottom, with no animation.
     */
    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = barText("取消", cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = barText(title, 0xFF333333);
        TextView submit = barText("确定", submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit(v);
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createContent(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** The wheels, built afresh each time the dialog opens. */
    protected abstract View createContent();

    /** Called with the "确定" view when the user confirms. */
    protected abstract void onSubmit(View submitView);

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
