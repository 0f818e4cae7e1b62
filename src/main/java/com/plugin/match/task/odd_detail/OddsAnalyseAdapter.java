/*
 * Adapter for the odds-change list on the detail screen. Each item becomes one row, and each child
 * TextView of that row shows one column: three odds values, then the update time. A column is
 * colored by the direction in the item's getOddsFloat entry. An empty list shows a single no-data
 * row instead. setItems swaps in a new list and redraws everything.
 */
package com.plugin.match.task.odd_detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydator.tech.utils.RichTextBuilder;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

public class OddsAnalyseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The inflater and colors are resolved once, when the adapter is created, so the app context
     * and resources must already be available then.
     */
    private final LayoutInflater inflater = AppContextHolder.getInstance().getInflater();
    private final int redColor = SportTools.getColorById(R.color.custom_red);
    private final int textBlackColor = SportTools.getColorById(R.color.custom_text_black);
    private final int greenColor = SportTools.getColorById(R.color.custom_green);

    private ArrayList<OddsItem> items = new ArrayList<>();

    public void setItems(ArrayList<OddsItem> items)
    {
        // A null list becomes an empty one, so getItemCount and getItemViewType never see null.
        this.items = null == items ? new ArrayList<OddsItem>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type depends only on whether the list is empty, not on position. The result is 0 for
        // the single no-data row and 1 for every data row.
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v;
        AnalyseViewHolder holder;
        if (1 == viewType)
        {
            v = inflater.inflate(R.layout.item_odds_details, parent, false);
            holder = new AnalyseViewHolder(v);
        }
        else
        {
            v = inflater.inflate(R.layout.item_no_data, parent, false);
            holder = new AnalyseViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (1 == getItemViewType(position))
        {
            // Each direct child of the row layout is cast to TextView. Child index i picks the
            // column in buildItemText.
            ViewGroup group = (ViewGroup) holder.itemView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++)
            {
                TextView tv = (TextView) group.getChildAt(i);
                tv.setText(buildItemText(items.get(position), i));
            }
        }
        // Alternating rows: positions 0, 2, 4 get the light tint and odd positions are
        // transparent. The no-data row at position 0 gets the tint too.
        if (position % 2 == 1)
        {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        else
        {
            holder.itemView.setBackgroundColor(0xfff8fbfc);
        }

    }

    @Override
    public int getItemCount()
    {
        // An empty list still reports one row, so the no-data layout appears.
        return items.size() == 0 ? 1 : items.size();
    }

    private CharSequence buildItemText(OddsItem item, int position)
    {
        // Columns past the end of getOddsFloat count as unchanged. Example: with {1, 0, -1},
        // column 0 is red bold with an up arrow, column 1 is plain black, column 2 is green bold
        // with a down arrow, and column 3 (index 3 is past length 3) is plain black.
        int odd = item.getOddsFloat().length > position ? item.getOddsFloat()[position] : 0;
        String text;
        switch (position)
        {
            case 0:
                text = item.getOddsFirst();
                break;

            case 1:
                text = item.getOddsSecond();
                break;

            case 2:
                text = item.getOddsThird();
                break;

            // Index 3, and any later child, shows the update time.
            default:
                text = item.getUpdateTime();
                break;
        }
        RichTextBuilder builder = new RichTextBuilder();
        if (odd > 0)
        {
            builder.add(text + "↑", new CharacterStyle[]{new ForegroundColorSpan(redColor), new StyleSpan(Typeface.BOLD)});
        }
        else if (odd < 0)
        {
            builder.add(text + "↓", new CharacterStyle[]{new ForegroundColorSpan(greenColor), new StyleSpan(Typeface.BOLD)});
        }
        else
        {
            builder.add(text, new CharacterStyle[]{new ForegroundColorSpan(textBlackColor)});
        }
        return builder.build();
    }

    private static class AnalyseViewHolder extends RecyclerView.ViewHolder
    {

        public AnalyseViewHolder(View v)
        {
            super(v);
        }
    }
}
