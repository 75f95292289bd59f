/*
 * Drives a checkable patient list. A tap on a row or its box flips the bean's checked flag,
 * redraws that row and tells the listener. A map keyed by patient id mirrors the checked beans.
 * Each tap updates it, and a full notifyDataSetChanged from the caller re-reads every bean of the
 * refilled list. An entry leaves the map only when a bean with that id is seen unchecked, so
 * patients missing from the current list stay chosen. getData copies the map's values.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.GroupBean;
import com.fenvozo.doctor.entity.IndexBean;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The patient picker's rows, each with a check box. The list is the caller's and is refilled by
 * it; the checked patients are remembered across refills, so those checked under an earlier
 * search or tag filter stay chosen.
 */
public class NewGroupListAdapter extends RecyclerView.Adapter<NewGroupListAdapter.Holder> {
    private final Activity activity;
    private final List<IndexBean> datas;
    /**
     * Insertion order makes getData return patients in the order they were first checked. Because
     * the keys are patient ids, a patient listed twice is kept once.
     */
    private final Map<String, GroupBean> checked = new LinkedHashMap<>();
    private onSwipeListener listener;

    public NewGroupListAdapter(Activity activity, List<IndexBean> datas) {
        this.activity = activity;
        this.datas = datas;
        // Only onChanged is overridden, so item-range notifications, including the
        // notifyItemChanged that follows a tap, do not re-read the list. The tap calls remember
        // itself instead.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Reads the caller's list, which must be refilled in place. datas is final, so a
                // new list object would never be seen.
                for (IndexBean bean : NewGroupListAdapter.this.datas) {
                    remember(bean);
                }
            }
        });
    }

    public void setOnEditListener(onSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * The checked patients, in the order they were checked.
     */
    public List<GroupBean> getData() {
        // Returns a copy, so the caller can change it without touching the map.
        return new ArrayList<>(checked.values());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.adapter_new_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final IndexBean bean = datas.get(position);
        holder.nameTv.setText(bean.name);
        holder.checkIv.setChecked(bean.checked);
        // This adapter never shows the delete icon.
        holder.deleteIv.setVisibility(View.GONE);
        LoadImageUtils.loadImage(activity, bean.avatar, holder.avatarIv, R.mipmap.ic_default_patient_bg);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is stored on the bean, so rebinding the row reads it back.
                bean.checked = !bean.checked;
                remember(bean);
                // Finds the position again rather than using the one bound earlier, since rows may
                // have moved. indexOf returns the first equal bean.
                notifyItemChanged(datas.indexOf(bean));
                if (listener != null) {
                    // Reports the new state, for example true right after a check.
                    listener.onTouch(bean.id, bean.name, bean.checked);
                }
            }
        };
        holder.itemView.setOnClickListener(toggle);
        holder.checkIv.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void remember(IndexBean bean) {
        if (bean.checked) {
            // Checking an id that is already in the map keeps its old entry and place, so checking
            // again does not reorder getData.
            if (!checked.containsKey(bean.id)) {
                GroupBean group = new GroupBean();
                group.memberId = bean.id;
                group.name = bean.name;
                group.avatar = bean.avatar;
                checked.put(bean.id, group);
            }
        } else {
            // Removing an id that is absent does nothing, so unchecked beans in a refill are
            // harmless.
            checked.remove(bean.id);
        }
    }

    /**
     * Called after each tap with the patient's id, name and new checked state.
     */
    public interface onSwipeListener {
        void onTouch(String id, String name, boolean checked);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv;
        CheckBox checkIv;
        ImageView deleteIv;

        /**
         * Looks up the row's views once, when the holder is created.
         */
        Holder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatar_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            checkIv = itemView.findViewById(R.id.check_iv);
            deleteIv = itemView.findViewById(R.id.delete_iv);
        }
    }
}
