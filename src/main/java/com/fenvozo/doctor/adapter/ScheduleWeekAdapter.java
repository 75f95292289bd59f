/*
 * Hands a list of dates to WeekTimeAdapter together with a flags array copied from each bean's
 * isKick. It keeps the list so that a tapped position can be turned back into its bean. update
 * replaces both the list and the flags. setOnItemClickListener wraps the caller's listener in
 * WeekTimeAdapter's date callback.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.view.View;

import com.fenvozo.doctor.entity.WeekTimeBean;

import java.util.List;

/**
 * The schedule page's strip of dates: WeekTimeAdapter's cells, the chosen one taken from each
 * bean's isKick, marked where the date has slots.
 */
public class ScheduleWeekAdapter extends WeekTimeAdapter {

    public interface OnItemClickListener {
        void onItemClicked(View view, WeekTimeBean data, int pos);
    }

    private List<WeekTimeBean> list;

    public ScheduleWeekAdapter(Activity context, List<WeekTimeBean> list) {
        super(context, list, "1", kicks(list));
        this.list = list;
    }

    public void update(List<WeekTimeBean> list) {
        this.list = list;
        // Updates the local list first, so taps after an update index into the new dates.
        update(list, kicks(list));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnEditListener(new onSwipeListener() {
            @Override
            public void onDate(int position, String date) {
                // The listener gets a null view and the bean at the tapped position of the current
                // list.
                listener.onItemClicked(null, list.get(position), position);
            }
        });
    }

    /**
     * Three beans with isKick false, true, false give {false, true, false}.
     */
    private static boolean[] kicks(List<WeekTimeBean> list) {
        boolean[] isKick = new boolean[list.size()];
        for (int i = 0; i < isKick.length; i++) {
            isKick[i] = list.get(i).isKick;
        }
        return isKick;
    }
}
