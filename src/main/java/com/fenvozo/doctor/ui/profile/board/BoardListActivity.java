/*
 * Shows a paged list of board or care items, with pull-to-refresh and load-more delegated to
 * BoardListAdapter. initData reads the type extra, sets the title and the header's write icon,
 * configures the refresh layout, and attaches the adapter, which also receives the no-data layout.
 * The refresh and load-more callbacks, plus a "save_care" message, hand the refresh layout to the
 * adapter. The write icon opens EditorBoardActivity for a new item.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.BoardListAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class BoardListActivity extends BaseTopbarActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;

    private BoardListAdapter boardListAdapter;
    private String type;

    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, BoardListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_board_list;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Only the exact string "0" gets the first title, and any other value or a missing extra
        // gets the second.
        mHeaderView.setTitleLabelText(TextUtils.equals(type, "0") ? "我的公告板" : "患者关怀");
        mHeaderView.setRightImageView(R.mipmap.ic_board_write_board_bg);

        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(true);
        // Load-more is not offered while the items do not fill the screen.
        mRefreshLt.setEnableLoadmoreWhenContentNotFull(false);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);

        // The adapter receives mNoDataLt and type. The callbacks check it for null because they
        // are registered before it is created.
        boardListAdapter = new BoardListAdapter(this, mNoDataLt, type);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(boardListAdapter);
    }

    @Override
    protected void onRightImageClicked() {
        super.onRightImageClicked();
        // null and false mean a new item, and type is passed on so the editor matches this list.
        EditorBoardActivity.start(this, null, false, type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (boardListAdapter != null) {
            boardListAdapter.refresh(mRefreshLt);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (boardListAdapter != null) {
            boardListAdapter.loadMore(mRefreshLt);
        }
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // BoardDetailActivity posts "save_care" after a successful delete, and this reloads the
        // list from the adapter.
        if (TextUtils.equals(msg, "save_care")) {
            if (boardListAdapter != null) {
                boardListAdapter.refresh(mRefreshLt);
            }
        }
    }
}
