/* Stand-in for the maker's window interface: something with a view to put in a layer. */
package com.baijiayun.liveuibase.base;

import android.view.View;

public interface IWindow {
    View getView();
}
