/*
 * Chat input panel action that, when clicked, asks the server for the current user's doctor record
 * and opens AddScheduleActivity if that record's videoConsult flag is set. The request goes
 * through NetUtils, bound to the hosting activity. The response callback checks the code and then
 * the flag. A long toast appears only when the code is 0 and the flag is false, and request
 * failures do nothing.
 */
package com.fenvozo.doctor.ui.im.session.action;

import android.content.Intent;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.psychological.AddScheduleActivity;

public class PsychologicalAction extends BaseAction {

    public PsychologicalAction() {
        super(R.drawable.message_plus_psychological_selector, R.string.input_panel_psychological);
    }
    @Override
    public void onClick() {
        getIndex();
    }

    /**
     * 判断是否有权限
     */
    private void getIndex() {
        new NetUtils<>(getActivity()).enqueue(
                NetworkRequest.getInstance().getIndex(MApplication.getInstance().ownId),
                new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorBean> response) {
                // A null response or a non-zero code falls through silently, so only code 0
                // reaches the permission check.
                if (response != null) {
                    if (response.code == 0) {
                        if (response.getData().videoConsult){
                            Intent intent = new Intent(getActivity(), AddScheduleActivity.class);
                            intent.putExtra("serviceType ",0);
                            // Request code 5001 lets the host activity's onActivityResult
                            // recognise the result returned from the schedule screen.
                            getActivity().startActivityForResult(intent,5001);
                        }else {
                            Toast.makeText(getActivity(),"您还没有权限",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
