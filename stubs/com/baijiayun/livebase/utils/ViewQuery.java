/* Stand-in for the maker's view query: picks a view by id under a root, then acts on it. */
package com.baijiayun.livebase.utils;

import android.view.View;

public class ViewQuery {
    private final View root;
    private View current;

    public ViewQuery(View root) {
        this.root = root;
        this.current = root;
    }

    public ViewQuery id(int id) {
        current = root.findViewById(id);
        return this;
    }

    public View view() {
        return current;
    }

    public ViewQuery clicked(View.OnClickListener listener) {
        current.setOnClickListener(listener);
        return this;
    }

    public ViewQuery visibility(int visibility) {
        current.setVisibility(visibility);
        return this;
    }
}
