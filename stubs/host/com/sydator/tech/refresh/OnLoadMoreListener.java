// Stand-in for the host app's load-more callback: called when a list is scrolled to its end.
package com.sydator.tech.refresh;

import android.view.View;

public interface OnLoadMoreListener {

    void onLoadMore(View backView);
}
