/*
 * Shows search results for a term passed in the launching intent. It places a
 * KnowledgeListFragment with no category and the term as its search name inside
 * container_fragment. If the fragment manager already holds such a fragment, for example after the
 * activity is recreated, that fragment is reused rather than added again.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class KnowledgeSearchActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    private String searchName;
    KnowledgeListFragment knowledgeListFragment;

    public static void start(Context context, String searchName) {
        Intent intent = new Intent();
        intent.putExtra("searchName", searchName);
        intent.setClass(context, KnowledgeSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_new;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }


    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("搜索结果");
        searchName = getIntent().getStringExtra("searchName");
        // Restored fragments are re-attached automatically, so adding another would stack a second
        // list in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        if (existing instanceof KnowledgeListFragment) {
            knowledgeListFragment = (KnowledgeListFragment) existing;
            return;
        }
        // The category is null, so only the search term drives the list.
        knowledgeListFragment = KnowledgeListFragment.newInstance(null, searchName);
        FragmentTransaction t1 = getSupportFragmentManager().beginTransaction(); // 交易
        t1.add(R.id.container_fragment, knowledgeListFragment);
        // commitAllowingStateLoss does not throw if the state was already saved, but the addition
        // may then be lost on restore.
        t1.commitAllowingStateLoss(); // 完成此交易
    }
}
