/*
 * Shows the patients for one care id in a vertical list. start puts the id into the launching
 * intent, and initData reads it back and hands it, with the list, to a VisiblePatientAdapter. The
 * header title, title colour and back icon are set before the list is wired.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.VisiblePatientAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class VisiblePatientActivity extends BaseTopbarActivity {

    /**
     * The extra key "careId" must match the one read in initData, and a null careId is passed
     * through unchanged.
     */
    public static void start(Activity activity, String careId) {
        Intent intent = new Intent(activity, VisiblePatientActivity.class);
        intent.putExtra("careId", careId);
        activity.startActivity(intent);
    }

    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;

    private VisiblePatientAdapter patientAdapter;


    /**
     * Read once in initData; it is null when the activity was launched without the extra.
     */
    private String careId;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_visible_patient;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("可见的患者");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));

        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // getStringExtra yields null when the screen is opened other than through start, and the
        // adapter then receives null.
        careId= getIntent().getStringExtra("careId");

        patientAdapter = new VisiblePatientAdapter(this, careId);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(patientAdapter);
    }
}
