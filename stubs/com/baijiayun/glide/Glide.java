/* Stand-in for the maker's image loader. It fetches nothing from the network: local files and
 * content uris are shown, other addresses leave the view as it is. */
package com.baijiayun.glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

public class Glide {
    public static class RequestBuilder {
        private final String url;

        RequestBuilder(String url) {
            this.url = url;
        }

        public void into(ImageView view) {
            if (TextUtils.isEmpty(url)) return;
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || "file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
                view.setImageURI(uri);
            }
        }
    }

    public static Glide with(Context context) {
        return new Glide();
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
