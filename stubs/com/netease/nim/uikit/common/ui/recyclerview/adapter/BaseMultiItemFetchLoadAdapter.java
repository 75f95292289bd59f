// Stand-in for the NetEase IM UI kit (see NimUIKit): a list adapter whose rows are of several
// kinds, each made by its own holder; a conversation's message list is one.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
