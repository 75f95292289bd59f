/*
 * A full-screen dialog where the user picks one of four durations (1, 7, 30 or 60 days) and
 * confirms it. The layout is inflated and views are bound in onCreate, so the bound fields stay
 * null until the dialog is first shown. keepDay holds the selection: each option tile sets it and
 * calls setTime to move the highlight. Confirm passes it to the MyItemClickListener. A keepDay of
 * 0 shows a toast instead, and the confirm branch does not dismiss the dialog itself.
 */
package com.fenvozo.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.utils.ToastUtils;

public class CertificatePwdDialog extends Dialog {
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    private WindowManager windowManager;
    /**
     * Used to inflate the layout, load the tile drawables and show the toast.
     */
    private Context context;
    /**
     * Set through onClickListener; when null, a valid confirm does nothing.
     */
    private MyItemClickListener mRightListener;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    /**
     * The four option tiles; setTime switches their backgrounds to mark the one selected.
     */
    @BindView(R.id.time_1_tv)
    TextView time1Tv;
    @BindView(R.id.time_2_tv)
    TextView time2Tv;
    @BindView(R.id.time_3_tv)
    TextView time3Tv;
    @BindView(R.id.time_4_tv)
    TextView time4Tv;
    /**
     * 0 means nothing is chosen yet; otherwise it is one of 1, 7, 30 or 60, set by the tile
     * clicks.
     */
    int keepDay=0;

    public CertificatePwdDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
    }


    /**
     * onCreate runs on the first show, so any access to the bound views before then sees null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    // 初始化对话框
    private void init() {
        // Inflated with no parent, so the MATCH_PARENT params are given explicitly when the view
        // is set as content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_certificate_pwd_view,
                null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        // Both window dimensions are set to MATCH_PARENT so the dialog fills the screen rather
        // than wrapping its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(lp);
        initFindView(view);
    }

    private void initFindView(View view) {
        // Binds against the inflated view, since it is the root that holds these ids. Only touches
        // outside are blocked; the cancelable flag keeps its default.
        ButterKnife.bind(this,view);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.time_1_tv, R.id.time_2_tv, R.id.time_3_tv, R.id.time_4_tv, R.id.cancel_tv,
            R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.time_1_tv:
                keepDay=1;
                setTime(time1Tv,time2Tv,time3Tv,time4Tv,keepDay);
                break;
            case R.id.time_2_tv:
                keepDay=7;
                setTime(time1Tv,time2Tv,time3Tv,time4Tv,keepDay);
                break;
            case R.id.time_3_tv:
                keepDay=30;
                setTime(time1Tv,time2Tv,time3Tv,time4Tv,keepDay);
                break;
            case R.id.time_4_tv:
                keepDay=60;
                setTime(time1Tv,time2Tv,time3Tv,time4Tv,keepDay);
                break;
            case R.id.sure_tv:
                // Without a chosen duration the toast is shown and the dialog stays open, so the
                // listener is never called with 0.
                if (keepDay==0){
                    ToastUtils.init(context).show("请选择需要开启免密的天数");
                    return;
                }
                if (mRightListener != null) {
                    // Passes the confirm button view together with the chosen day count.
                    mRightListener.onItemClick(view,keepDay);
                }
                break;
        }
    }

    /**
     * The matching tile gets the blue stroke drawable and the other three get the shape_r2_cf7f7f7
     * drawable; for example, keepDay 30 highlights the third tile. A value other than 1, 7, 30 or
     * 60 matches no case and leaves all backgrounds unchanged.
     */
    private void setTime(TextView time1Tv, TextView time2Tv, TextView time3Tv, TextView time4Tv, int keepDay) {
        switch (keepDay){
            case 1:
                time1Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_stroke_blue_bg));
                time2Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time3Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time4Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));

                break;
            case 7:
                time1Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time2Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_stroke_blue_bg));
                time3Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time4Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));

                break;
            case 30:
                time1Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time2Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time3Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_stroke_blue_bg));
                time4Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));

                break;
            case 60:
                time1Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time2Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time3Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_cf7f7f7));
                time4Tv.setBackground(context.getResources().getDrawable(R.drawable.shape_r2_stroke_blue_bg));

                break;
        }
    }

    public interface MyItemClickListener {
        /**
         * 回调按钮点击事件
         * @param v
         */
        void onItemClick(View v,int keepDay);
    }

    /**
     * 引用到内部接口java类的方法，实现接口回调
     * @param myItemClickListener 回调接口
     */
    public void onClickListener(MyItemClickListener myItemClickListener) {
        // Replaces any earlier listener; passing null disables the confirm callback.
        this.mRightListener = myItemClickListener;
    }
}
