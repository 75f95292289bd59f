// Stand-in for the NetEase IM UI kit (see NimUIKit): one quick reply of the input panel.
package com.netease.nim.uikit.business.session.fragment;

public class CommonBean {
    public String id;
    public String content;

    public CommonBean(String id, String content) {
        this.id = id;
        this.content = content;
    }
}
