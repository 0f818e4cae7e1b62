/*
 * Shows a vertical list of news items for a match and opens an item's link when its row is tapped.
 * Each row shows an image, title, channel, publish time and an optional top marker. The list
 * starts empty and is replaced as a whole through setItems, which rebinds every row.
 */
package com.plugin.match.task.analyze.standpoint;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.tech.image.ImageAgent;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;

import plugin.sportlive.NewsItem;
import plugin.sportlive.SportTools;

public class StandPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so no rows show until setItems is called.
     */
    private ArrayList<NewsItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches row views itself.
        View itemView = AppContextHolder.getInstance().getInflater().inflate(R.layout.item_standpoint,parent,false);
        return new NewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!(holder instanceof NewsViewHolder)){
            return;
        }
        // Guards against a position past the end of the list; such a holder is left as it was.
        if(position < items.size()){
            final NewsItem item = items.get(position);
            final NewsViewHolder newsViewHolder = (NewsViewHolder)holder;
            ImageAgent.load(item.getImg()).setPlaceholderDrawable(SportTools.getDrawableById(R.drawable.place_holder)).setImageView(newsViewHolder.imageView).fetch();
            newsViewHolder.titleView.setText(item.getTitle());
            newsViewHolder.originalView.setText(item.getChannel());
            newsViewHolder.timeView.setText(item.getPubTime());
            // Both branches are needed because a recycled holder keeps the visibility set for its
            // previous item.
            if(item.isTop()){
                newsViewHolder.topView.setVisibility(View.VISIBLE);
            }else{
                newsViewHolder.topView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a tap opens the link of the item now in this
            // row rather than one the holder showed before.
            newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the link is not opened; onViewClickEnd
                    // runs on both paths.
                    if(Monitor.onViewClick(v)){
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    SportTools.openUri(item.getGotoUrl());
                    Monitor.onViewClickEnd(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView titleView;
        TextView originalView;
        TextView timeView;
        View topView;

        NewsViewHolder(View itemView){
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.image_news);
            titleView = (TextView)itemView.findViewById(R.id.tv_news_title);
            originalView = (TextView)itemView.findViewById(R.id.tv_news_original);
            timeView = (TextView)itemView.findViewById(R.id.tv_news_time);
            topView = itemView.findViewById(R.id.view_top);
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and notifyDataSetChanged rebinds
     * all rows.
     */
    public void setItems(@NonNull ArrayList<NewsItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

}
