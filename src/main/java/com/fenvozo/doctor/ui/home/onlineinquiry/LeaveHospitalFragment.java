/*
 * Shows a leave-hospital list for one member. newInstance stores the member id in the fragment
 * arguments, initData reads it back, and getData hands it to LeaveHospitalAdapter along with the
 * activity as context.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.LeaveHospitalAdapter;
import com.fenvozo.doctor.base.BaseFragment;

public class LeaveHospitalFragment extends BaseFragment {

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    private String memberId;

    /**
     * Create the fragment through this method. initData reads the "memberId" argument, and a
     * fragment built another way has no arguments, so getArguments() returns null there.
     */
    public static LeaveHospitalFragment newInstance(String memberId) {
        LeaveHospitalFragment leaveHospitalFragment = new LeaveHospitalFragment();
        Bundle arguments = new Bundle();
        arguments.putString("memberId", memberId);
        leaveHospitalFragment.setArguments(arguments);
        return leaveHospitalFragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_leave_hospital;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        memberId = getArguments().getString("memberId");
        getData();
    }

    private void getData() {
        LeaveHospitalAdapter leaveHospitalAdapter = new LeaveHospitalAdapter(getActivity(),memberId);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turns off nested scrolling, so the list does not dispatch nested scroll events to a
        // scrolling ancestor.
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(leaveHospitalAdapter);
    }

}
