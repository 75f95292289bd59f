/*
 * Pages article summaries into a list. getCall builds a query from the page number, a page size of
 * 10, and either a category or a name filter. The base list adapter pairs each returned
 * ArticlesBean with a row from getLayout through convertView. After each load, loadComplete shows
 * the supplied no-data layout when the list is null or empty and hides it otherwise. A row tap
 * opens the article detail screen, passing the article id as the "id" extra.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.ArticlesBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.knowledge.KnowledgeDatailsActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.HashMap;

import retrofit2.Call;

public class KnowledgeListAdapter extends BaseListAdapter<ArticlesBean> {

    RelativeLayout       mNoDataLt;
    String               categoryId;
    String               searchName;

    public KnowledgeListAdapter(Activity activity, RelativeLayout lt, String id, String name) {
        super(activity, false);
        this.mNoDataLt = lt;
        this.categoryId = id;
        this.searchName = name;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final ArticlesBean articlesBean, final int position) {
        ImageView img = holder.getView(R.id.img_iv);
        // Visibility is set in both branches because rows are reused, so a row without a cover
        // hides its image view rather than showing an earlier row's picture.
        if (TextUtils.isEmpty(articlesBean.coverImage)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // The cover path is relative and is appended to the application's imageConfig prefix
            // to form the address that is loaded.
            LoadImageUtils.loadImage(mContext, MApplication.getInstance().imageConfig + articlesBean.coverImage, img);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, KnowledgeDatailsActivity.class);
                intent.putExtra("id", articlesBean.id);
                mContext.startActivity(intent);
            }
        });
        holder.setText(R.id.title_tv, articlesBean.title);
        holder.setText(R.id.time_tv, articlesBean.createTime);

    }

    @Override
    public Call<BaseListModel<ArticlesBean>> getCall(int pager) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", pager);
        map.put("size", 10);
        // A non-empty categoryId takes precedence, and searchName is then left out. For example,
        // an empty categoryId, searchName "cold" and page 2 give current=2, size=10, name=cold.
        if (!TextUtils.isEmpty(categoryId))
            map.put("categoryId", categoryId);
        else
            map.put("name", searchName);
        return NetworkRequest.getInstance().getArticles(map);
    }

    @Override
    protected void loadComplete(boolean isRefresh) {
        super.loadComplete(isRefresh);
        if (mDatas == null || mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_knowledge_list_item;
    }
}
