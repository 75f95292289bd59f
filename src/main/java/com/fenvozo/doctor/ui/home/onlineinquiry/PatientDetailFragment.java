/*
 * Shows one of two child pages, DescribDiseaseFragment and LeaveHospitalFragment, in one
 * container, and a nested radio group switches between them. initData reads memberId and type from
 * the arguments, registers this fragment as the group's listener and then checks the first button.
 * onCheckedChanged maps each button to a page index. Each page is created on its first selection
 * and is then only hidden or shown, not replaced. Activity results and the copy-to-medical message
 * are both routed to the description page.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.view.NestRadioGroup;

public class PatientDetailFragment extends BaseFragment implements NestRadioGroup.OnCheckedChangeListener {
    private String[] mTitles = {"病情描述", "出院诊断"};

    @BindView(R.id.radio_button_1)
    RadioButton mRadioButton1;
    @BindView(R.id.radio_button_2)
    RadioButton mRadioButton2;
    @BindView(R.id.tab_rg)
    NestRadioGroup mTabRg;

    /**
     * Stays null until tab 0 is first selected, which is why onActivityResult checks it.
     */
    public DescribDiseaseFragment diseaseFragment;
    private LeaveHospitalFragment hospitalFragment;
    /**
     * Child manager, so the pages are nested in this fragment. It is set in setData and must exist
     * before any setTabSelection call.
     */
    private FragmentManager fragmentManager;
    private String memberId, type;

    public static PatientDetailFragment newInstance(String memberId, String type) {
        PatientDetailFragment fragment = new PatientDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setData();
    }

    private void setData() {
        // getArguments() is only filled when the fragment is built through newInstance.
        memberId = getArguments().getString("memberId");
        type = getArguments().getString("type");

        fragmentManager = getChildFragmentManager();
        // The listener is registered before check so that a change raised by check can reach
        // onCheckedChanged and open the first page.
        mTabRg.setOnCheckedChangeListener(this);
        mTabRg.check(R.id.radio_button_1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the description page and are dropped if tab 0 has never been shown.
        if (diseaseFragment != null) {
            diseaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleMessage(String action) {
        super.handleMessage(action);
        // 一键复制到病历-----
        if (TextUtils.equals(action, "copy_to_medical")) {
            // mTabRg is nulled when the views are unbound, so a message that arrives after the
            // view is gone is ignored.
            if (mTabRg == null) {
                return;
            }

            mTabRg.check(R.id.radio_button_1);
        }

    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button_1) {
            setTabSelection(0);
        } else if (checkedId == R.id.radio_button_2) {
            setTabSelection(1);
        }
    }

    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding every existing page first leaves only the chosen one visible after the commit.
        // For example, going from tab 0 to 1 hides diseaseFragment and then adds or shows
        // hospitalFragment.
        hideFragments(transaction);

        switch (index) {
            case 0:
                if (diseaseFragment == null) {
                    diseaseFragment = DescribDiseaseFragment.newInstance(memberId, type);
                    // Added only once. Later selections just show it again, so switching back and
                    // forth never stacks duplicates in the container.
                    transaction.add(R.id.container_fragment, diseaseFragment);
                } else {
                    transaction.show(diseaseFragment);
                }
                break;
            case 1:
                if (hospitalFragment == null) {
                    hospitalFragment = LeaveHospitalFragment.newInstance(memberId);
                    transaction.add(R.id.container_fragment, hospitalFragment);
                } else {
                    transaction.show(hospitalFragment);
                }
                break;
            default:
                break;
        }

        // The switch still goes through after the state has been saved, but this change may be
        // lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (diseaseFragment != null) {
            transaction.hide(diseaseFragment);
        }
        if (hospitalFragment != null) {
            transaction.hide(hospitalFragment);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_patient_detail;
    }


}
