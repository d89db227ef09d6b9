/* Stand-in for the maker's plain fragment: inflates getLayoutId(), gives the view query $ and calls
 * init. */
package com.baijiayun.livebase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baijiayun.livebase.utils.ViewQuery;

public abstract class BaseFragment extends Fragment {
    protected ViewQuery $;

    public abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        $ = new ViewQuery(view);
        init(savedInstanceState);
        return view;
    }
}
