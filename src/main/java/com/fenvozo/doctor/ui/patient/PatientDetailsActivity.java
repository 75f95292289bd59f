/*
 * Shows one patient's details by hosting a PatientDetailFragment in the container, keyed by the
 * member id passed in the launch intent. The header's left control closes the screen and its right
 * label opens the board editor for the same member, while activity results are handed on to the
 * hosted fragment.
 */
package com.fenvozo.doctor.ui.patient;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.ui.home.onlineinquiry.PatientDetailFragment;
import com.fenvozo.doctor.ui.profile.board.EditorBoardActivity;
import com.fenvozo.doctor.view.HeaderView;

public class PatientDetailsActivity extends BaseTopbarActivity implements HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    PatientDetailFragment detailFragment;
    private String memberId;

    /**
     * Puts the member id under the "memberId" extra, which initData reads back.
     */
    public static void start(Activity activity, String memberId) {
        Intent intent = new Intent(activity, PatientDetailsActivity.class);
        intent.putExtra("memberId", memberId);
        activity.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        mHeaderView.setRightLabelText("患者关怀");
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("患者详情");
        memberId = getIntent().getStringExtra("memberId");
        // After the activity is recreated, the fragment manager may already hold the fragment in
        // the container. Reusing it keeps one instance and keeps detailFragment pointing at the
        // fragment that receives forwarded results.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        if (existing instanceof PatientDetailFragment) {
            detailFragment = (PatientDetailFragment) existing;
            return;
        }
        detailFragment=PatientDetailFragment.newInstance(memberId,"2");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container_fragment, detailFragment);
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost of the transaction not being kept if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }
    /**
     * The image picker answers this activity; the record form in the fragment uploads the pictures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the super call; nothing is forwarded while detailFragment has not been
        // set by initData.
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightImageClicked() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_patient_details;
    }

    @Override
    public void onRightTextClicked() {
        // Opens the board editor for this patient; the other arguments are passed as they stand.
        EditorBoardActivity.start(this, null, false, "1", 1, memberId);
    }
}
