// Stand-in for the host app's list row holder: a RecyclerView holder carrying the row's item in data.
package com.sydator.tech.recycler_creator;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    /** The item of the bound row, set by ViewCreatorAdapter before onBindView. */
    public Object data;

    public SimpleViewHolder(Activity activity, View itemView) {
        super(itemView);
    }
}
