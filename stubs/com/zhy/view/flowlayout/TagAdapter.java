// Stand-in for the tag flow layout library's com.zhy.view.flowlayout.TagAdapter (the library is served by
// no registry). Own code, written from this project's callers: the tags' data and the view of each tag.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view of the tag at position. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
