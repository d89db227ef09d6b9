/* Stand-in for the maker's keyboard helper. Nothing in this module registers a soft-input
 * listener, so unregistering has nothing to remove. */
package com.baijiayun.bjyutils.keyboard;

import android.view.Window;

public class KeyboardUtils {
    public static void unregisterSoftInputChangedListener(Window window) {
    }
}
