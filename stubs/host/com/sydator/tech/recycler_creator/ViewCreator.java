// Stand-in for the host app's row view creator: makes and binds the rows of one view type.
package com.sydator.tech.recycler_creator;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class ViewCreator<VH extends SimpleViewHolder> {

    @NonNull
    public abstract SimpleViewHolder onCreateViewHolder(@NonNull Activity activity, @NonNull ViewGroup parent);

    /** holder.data already holds the row's item. */
    public abstract void onBindView(@NonNull SimpleViewHolder holder);
}
