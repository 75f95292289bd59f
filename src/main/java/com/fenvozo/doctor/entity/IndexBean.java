/*
 * A picker row whose getTarget returns name, the text the BaseIndexPinyinBean base class indexes
 * by; checked and top are plain flags with no logic.
 */
package com.fenvozo.doctor.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A patient row of the alphabetically indexed patient picker.
 */
public class IndexBean extends BaseIndexPinyinBean {
    public String id;
    public String name;
    public String avatar;
    public boolean checked;
    public boolean top; // a special patient

    public IndexBean(String id, String name, String avatar, boolean checked) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public String getTarget() {
        // The index letter is taken from this text, so a row's place in the index follows its
        // name.
        return name;
    }
}
