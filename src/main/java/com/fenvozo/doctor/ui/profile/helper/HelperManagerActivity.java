/*
 * Edits two permissions of one assistant, online replies and prescribing, and reports changes to
 * other screens. The assistant arrives as a Parcelable extra through start. initData copies its
 * flags into two checkboxes and only afterwards attaches the change listener. Any toggle sends
 * both current checkbox states, together with the assistant id. On success it posts the
 * "change_helper" string on RxBus, which MyHelperActivity.handleMessage matches to reload its
 * list.
 */
package com.fenvozo.doctor.ui.profile.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.HeperBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.HeaderView;

import java.util.HashMap;

public class HelperManagerActivity extends BaseTopbarActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.answer_box)
    CheckBox mAnswerBox;
    @BindView(R.id.medical_box)
    CheckBox mMedicalBox;

    private HeperBean heperBean;

    /**
     * The extra key used here must match the one read back in initData.
     */
    public static void start(Context context, HeperBean heperBean) {

        Intent intent = new Intent(context, HelperManagerActivity.class);

        intent.putExtra("heperBean", heperBean);

        context.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("助手管理");
        heperBean = getIntent().getParcelableExtra("heperBean");

        // Without the extra, the boxes keep their layout defaults and get no listener, so toggling
        // them sends nothing.
        if (heperBean == null)
            return;

        mAnswerBox.setChecked(heperBean.aideOnline);
        mMedicalBox.setChecked(heperBean.aidePrescription);

        // Attached after setChecked so that restoring the saved flags does not trigger
        // saveAideAuth.
        mAnswerBox.setOnCheckedChangeListener(this);
        mMedicalBox.setOnCheckedChangeListener(this);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_helper_manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Both cases call the same method because each request carries the full pair of states,
        // not only the box that changed.
        switch (compoundButton.getId()) {
            case R.id.answer_box:
                saveAideAuth();
                break;
            case R.id.medical_box:
                saveAideAuth();
                break;
        }
    }

    private void saveAideAuth() {

        if (heperBean == null)
            return;

        HashMap<String,Object> map= new HashMap<>();
        map.put("id",heperBean.id);
        // Booleans are sent as integers, e.g. medical checked and answer unchecked gives
        // aidePrescription=1 and aideOnline=0.
        map.put("aidePrescription",mMedicalBox.isChecked()?1:0);
        map.put("aideOnline",mAnswerBox.isChecked()?1:0);
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(HelperManagerActivity.this);
        netUtils.enqueue(NetworkRequest.getInstance().saveAideAuth(map), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {

                if (model != null && model.code == 0) {
                    // This screen does not refresh itself; the list screen reloads when it
                    // receives this message.
                    RxBus.getInstance().post("change_helper");
                } else
                    showToast(model.msg);
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }
}
