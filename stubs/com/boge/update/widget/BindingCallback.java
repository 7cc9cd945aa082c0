// Stand-in for the update library's view-binding hook of AbstractUpdateDialog (the library is served by
// no registry). Written from this project's callers: given the inflated custom layout, a subclass binds
// contentTv, negtive and positive.
package com.boge.update.widget;

import android.view.View;

public interface BindingCallback {
    void onBind(Holder holder);

    final class Holder {
        private final View convertView;

        public Holder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }
    }
}
