/*
 * Knowledge tab with a search box and one pager page per article category. initData installs the
 * input filter, requests the category list and listens for the keyboard's search action. When the
 * categories arrive, each becomes a KnowledgeListFragment keyed by its id, with its name as the
 * tab title, and the pager and sliding tabs are then wired together. Searching opens
 * KnowledgeSearchActivity with the typed text instead of filtering here.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.CategoryBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.EditFilter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.SlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Page fragments filled by topList; index i matches mTitles[i].
     */
    List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mSearchEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(getContext())});
        topList();
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-empty text is handled and consumed; other
                // actions return false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText().toString())) {
                    KnowledgeSearchActivity.start(getActivity(), v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void topList() {
        NetUtils<BaseListModel<CategoryBean>> classIficationTypeNet = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        classIficationTypeNet.enqueue(NetworkRequest.getInstance().getCategoryList(), new ResponseCallBack<BaseListModel<CategoryBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<CategoryBean> model) {
                if (model != null && model.code == 0) {
                    // An empty category list leaves the pager without an adapter.
                    if (model.getData().size() > 0) {
                        List<CategoryBean> list = new ArrayList<>();
                        list.addAll(model.getData());
                        mTitles = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            // Category pages get no search name. Because fragments is appended to,
                            // its indices line up with mTitles only while it starts empty, as on
                            // the single call from initData.
                            fragments.add(KnowledgeListFragment.newInstance(list.get(i).id,null));
                            mTitles[i] = list.get(i).name;
                        }
                        // The child fragment manager is used because the pages live inside this
                        // fragment, and setViewPager comes after setAdapter because the tab layout
                        // reads its titles from the pager's adapter.
                        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments, mTitles));
                        mSlidingTabLayout.setViewPager(mViewPager);
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }
}
