/*
 * Shows a match lineup as a fixed three-row list: row 0 draws both teams' starters, row 1 lists
 * substitutes and row 2 lists injured players. The item position doubles as the view type, so
 * onCreateViewHolder picks the holder kind and onBindViewHolder dispatches on the holder's class.
 * setLineup and setTeamNames fill shared state that every bind reads, and until setLineup has run,
 * binding leaves all rows untouched. The pitch drawing places each starter in a grid by looking up
 * the player's row and column codes in two maps filled in the constructor, and mirrors the
 * visiting team onto the far half.
 */
package com.plugin.match.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.sportlive.InjuryPlayer;
import plugin.sportlive.LineupPlayer;
import plugin.sportlive.MatchLineupInfo;
import plugin.sportlive.SportTools;

public class LineupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared inflater from AppContextHolder, used for the holder layouts, the empty and text-only
     * draw views and the starter rows; the other row builders inflate through the context instead.
     */
    private final LayoutInflater inflater;
    /**
     * Must be an Activity for the pitch drawing, which casts it to read the window width.
     */
    private Context context;
    private MatchLineupInfo lineupData;
    private String hostName;
    private String visitName;
    /**
     * Taken from the lineup in setLineup; null and empty are told apart when deciding whether the
     * injury row is shown.
     */
    private ArrayList<InjuryPlayer> hostInjuries;
    private ArrayList<InjuryPlayer> visitInjuries;
    /**
     * Maps a row code to a pitch row from 0 to 6, counted from the host's end; codes missing from
     * the map fall back to row 0.
     */
    private HashMap<String, Integer> rowIndexByPosition = new HashMap<>();
    /**
     * Maps a column code to a pitch column from 0 to 4; codes missing from the map fall back to
     * column 0.
     */
    private HashMap<String, Integer> columnIndexByPosition = new HashMap<>();

    public LineupAdapter(Context context) {
        inflater = AppContextHolder.getInstance().getInflater();
        this.context = context;

        rowIndexByPosition.put("GK", 0);
        rowIndexByPosition.put("D1", 1);
        rowIndexByPosition.put("D2", 2);
        rowIndexByPosition.put("DM", 3);
        rowIndexByPosition.put("M", 4);
        rowIndexByPosition.put("AM", 5);
        rowIndexByPosition.put("A", 6);


        columnIndexByPosition.put("R", 0);
        columnIndexByPosition.put("CR", 1);
        columnIndexByPosition.put("C", 2);
        columnIndexByPosition.put("CL", 3);
        columnIndexByPosition.put("L", 4);
    }

    @Override
    public int getItemViewType(int position) {
        // Each of the three positions gets its own view type, so a recycled holder is reused only
        // for the same row, and positions 0, 1 and 2 match the branches of onCreateViewHolder.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0, 1 or 2 returns null; getItemCount keeps the types inside that
        // range.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_lineup_draw, parent, false);
            viewHolder = new DrawHolder(view);
        } else if(viewType == 1) {
            View view = inflater.inflate(R.layout.list_item_lineup_subsitute, parent, false);
            viewHolder = new SubstituteHolder(view);
        } else if(viewType == 2) {
            View view = inflater.inflate(R.layout.list_item_lineup_injury, parent, false);
            viewHolder = new InjuryHolder(view);
        }
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without lineup data no row is bound, so the holders keep whatever their layouts show.
        if (lineupData != null) {
            if (holder instanceof DrawHolder) {
                DrawHolder drawHolder = (DrawHolder) holder;
                ArrayList<LineupPlayer> hostLineups = lineupData.getHostLineup();
                ArrayList<LineupPlayer> visitLineups = lineupData.getVisitLineup();
                // If either team lacks starters data, the empty layout replaces the pitch; the
                // status container is cleared first so a rebind never stacks duplicates.
                if (hostLineups == null || hostLineups.size() == 0 || visitLineups == null || visitLineups.size() == 0) {
                    drawHolder.statusLayout.removeAllViews();
                    drawHolder.statusLayout.setVisibility(View.VISIBLE);
                    drawHolder.drawView.setVisibility(View.GONE);
                    View emptyView =  inflater.inflate(R.layout.layout_lineup_draw_empty, (ViewGroup) drawHolder.itemView, false);
                    drawHolder.statusLayout.addView(emptyView);
                } else if (SportTools.isEmpty(lineupData.getHostFormation()) || SportTools.isEmpty(lineupData.getVisitFormation())) {
                    drawHolder.statusLayout.removeAllViews();
                    drawHolder.statusLayout.setVisibility(View.VISIBLE);
                    drawHolder.drawView.setVisibility(View.GONE);
                    View textView = inflater.inflate(R.layout.layout_draw_text, (ViewGroup) drawHolder.itemView, false);
                    LinearLayout hostLineupLayout = (LinearLayout) textView.findViewById(R.id.layout_host_lineup);
                    LinearLayout visitLineupLayout = (LinearLayout) textView.findViewById(R.id.layout_visit_lineup);
                    addStarterRows(hostLineupLayout, lineupData.getHostLineup());
                    addStarterRows(visitLineupLayout, lineupData.getVisitLineup());

                    TextView hostNameView = (TextView) textView.findViewById(R.id.tv_host_name);
                    TextView visitNameView = (TextView) textView.findViewById(R.id.tv_visit_name);
                    hostNameView.setText(hostName);
                    visitNameView.setText(visitName);

                    drawHolder.statusLayout.addView(textView);
                } else {
                    drawHolder.statusLayout.setVisibility(View.GONE);
                    drawHolder.drawView.setVisibility(View.VISIBLE);
                    // Host and visitor share this FrameLayout, so clearing it before both teams
                    // are placed keeps a rebind from drawing players twice.
                    drawHolder.lineupLayout.removeAllViews();
                    layoutPitchPlayers(drawHolder.lineupLayout, lineupData.getHostLineup(), true);
                    layoutPitchPlayers(drawHolder.lineupLayout, lineupData.getVisitLineup(), false);

                    // The formation label is the team name followed directly by the formation
                    // string, with no separator.
                    drawHolder.hostFormationView.setText(hostName + lineupData.getHostFormation());
                    drawHolder.visitFormationView.setText(visitName + lineupData.getVisitFormation());
                }

            } else if(holder instanceof SubstituteHolder) {
                SubstituteHolder substituteHolder = (SubstituteHolder) holder;
                // The row hides only when both lineups are null; an empty list still goes through
                // addSubstituteRows, which reports false for it.
                if (lineupData.getHostLineup() == null && lineupData.getVisitLineup() == null) {
                    substituteHolder.itemView.setVisibility(View.GONE);
                } else {
                    boolean hasHostSubstitutes = addSubstituteRows(substituteHolder.hostSubstituteLayout, lineupData.getHostLineup());
                    boolean hasVisitSubstitutes = addSubstituteRows(substituteHolder.visitSubstituteLayout, lineupData.getVisitLineup());
                    // The row is shown when at least one side has a substitute; a side without any
                    // keeps its layout cleared or, if its list was null or empty, unchanged.
                    if (! hasHostSubstitutes && ! hasVisitSubstitutes) {
                        substituteHolder.itemView.setVisibility(View.GONE);
                    } else {
                        substituteHolder.hostNameView.setText(hostName);
                        substituteHolder.visitNameView.setText(visitName);
                        substituteHolder.itemView.setVisibility(View.VISIBLE);
                    }
                }
            } else if(holder instanceof InjuryHolder) {
                InjuryHolder injuryHolder = (InjuryHolder) holder;
                // The row is hidden when both lists are null or both are empty; one null and one
                // empty still shows it, with addInjuryRows putting a no-injury message on each
                // side.
                if (hostInjuries == null && visitInjuries == null) {
                    injuryHolder.itemView.setVisibility(View.GONE);
                } else {
                    if ((hostInjuries != null && hostInjuries.size() == 0) && (visitInjuries != null && visitInjuries.size() == 0)) {
                        injuryHolder.itemView.setVisibility(View.GONE);
                    } else {
                        addInjuryRows(injuryHolder.hostInjuryLayout, hostInjuries);
                        addInjuryRows(injuryHolder.visitInjuryLayout, visitInjuries);
                        injuryHolder.hostNameView.setText(hostName);
                        injuryHolder.visitNameView.setText(visitName);
                        injuryHolder.itemView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows (pitch, substitutes, injuries) whatever the data; empty sections are
        // hidden rather than removed.
        return 3;
    }

    /**
     * drawView is toggled against statusLayout, so onBindViewHolder always shows exactly one of
     * the pitch or the empty/text alternative.
     */
    private class DrawHolder extends RecyclerView.ViewHolder {
        FrameLayout lineupLayout;
        TextView hostFormationView;
        TextView visitFormationView;
        View drawView;
        LinearLayout statusLayout;

        DrawHolder(View itemView) {
            super(itemView);
            lineupLayout = (FrameLayout) itemView.findViewById(R.id.layout_lineup);
            hostFormationView = (TextView) itemView.findViewById(R.id.tv_host_formation);
            visitFormationView = (TextView) itemView.findViewById(R.id.tv_visit_formation);
            drawView = itemView.findViewById(R.id.layout_draw);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.layout_status);
        }
    }

    private class InjuryHolder extends RecyclerView.ViewHolder {
        LinearLayout hostInjuryLayout;
        LinearLayout visitInjuryLayout;
        TextView hostNameView;
        TextView visitNameView;

        InjuryHolder(View itemView) {
            super(itemView);

            hostInjuryLayout = (LinearLayout) itemView.findViewById(R.id.layout_host_injury);
            visitInjuryLayout = (LinearLayout) itemView.findViewById(R.id.layout_visit_injury);
            hostNameView = (TextView) itemView.findViewById(R.id.tv_host_name);
            visitNameView = (TextView) itemView.findViewById(R.id.tv_visit_name);
        }
    }

    private class SubstituteHolder extends RecyclerView.ViewHolder {
        LinearLayout hostSubstituteLayout;
        LinearLayout visitSubstituteLayout;
        TextView hostNameView;
        TextView visitNameView;
        SubstituteHolder(View itemView) {
            super(itemView);
            hostSubstituteLayout = (LinearLayout) itemView.findViewById(R.id.layout_host_substitute);
            visitSubstituteLayout = (LinearLayout) itemView.findViewById(R.id.layout_visit_substitute);
            hostNameView = (TextView) itemView.findViewById(R.id.tv_host_name);
            hostNameView.setText(hostName);
            visitNameView = (TextView) itemView.findViewById(R.id.tv_visit_name);
        }
    }


    /**
     * Places each starter as a cell of a 5 x 14 grid inside lineupLayout. Substitutes are skipped.
     * players must be non-null, which the empty-lineup check in onBindViewHolder guarantees.
     */
    private void layoutPitchPlayers(FrameLayout lineupLayout, ArrayList<LineupPlayer> players, boolean isHost) {
        int paddingLength = SportTools.getPixelByDip(15);
        // Reads the decor view's current width, so the window must already be laid out; the pitch
        // is that width less 15dp of padding on each side.
        int width = ((Activity) context).getWindow().getDecorView().getWidth() - paddingLength * 2;
        // The height keeps a 720:1396 aspect ratio; for example, a width of 700 gives 700 * 1396 /
        // 720 = 1357.2, truncated to 1357.
        int height = (int) (width * 1396 / 720.0f);
        lineupLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        int columns = 5;
        int rows = 14;

        // With a width of 700 and a height of 1357, each cell is 140 by about 96.9 pixels, and
        // every player view is given one cell's size.
        float perUnitWidth = width / (float) columns;
        float perUnitHeight = height / (float) rows;
        for (LineupPlayer player : players) {
            if (! player.isSubstitute()) {
                View player_position = LayoutInflater.from(context).inflate(R.layout.item_position, lineupLayout, false);

                TextView numberView = (TextView)player_position.findViewById(R.id.tv_number);
                TextView nameView = (TextView)player_position.findViewById(R.id.tv_name);

                numberView.setText(player.getShirtNumber());
                nameView.setText(player.getName());
                FrameLayout.LayoutParams playerLayoutParams = new FrameLayout.LayoutParams((int)perUnitWidth, (int)perUnitHeight);
                float top = 0, left  = 0;
                if (isHost) {
                    // A host player coded "CL" and "DM" lands in column 3, row 3, which gives
                    // margins of 420 and (int)(3 * 96.93) = 290 in the example above.
                    left = columnIndexByPosition.containsKey(player.getColumnPosition()) ? columnIndexByPosition.get(player.getColumnPosition()) : 0;
                    top = rowIndexByPosition.containsKey(player.getRowPosition()) ? rowIndexByPosition.get(player.getRowPosition()) : 0;
                } else {
                    // the visiting team is mirrored onto the opposite half of the pitch
                    numberView.setBackgroundResource(R.drawable.shape_blue_circle);
                    // Visiting players are flipped in both directions, so the same "CL"/"DM"
                    // player goes to column 4 - 3 = 1 and row 13 - 3 = 10, with margins 140 and
                    // 969; an unknown code still falls back to 0 without being flipped.
                    left = columnIndexByPosition.containsKey(player.getColumnPosition()) ? 4 - columnIndexByPosition.get(player.getColumnPosition()) : 0;
                    top = rowIndexByPosition.containsKey(player.getRowPosition()) ? 13 - rowIndexByPosition.get(player.getRowPosition()) : 0;
                }

                // The margins place the cell's top-left corner, and the float product is truncated
                // to whole pixels.
                playerLayoutParams.topMargin = (int)(top * perUnitHeight);
                playerLayoutParams.leftMargin = (int)(left * perUnitWidth);

                lineupLayout.addView(player_position, playerLayoutParams);
            }
        }
    }

    /**
     * Lists only the starters as table rows with number, name and position. A null or empty lineup
     * returns before clearing, which leaves the layout as it was.
     */
    private void addStarterRows(ViewGroup lineupLayout, ArrayList<LineupPlayer> lineup) {
        if (lineup == null || lineup.size() == 0) {
            return;
        }
        lineupLayout.removeAllViews();
        for (int i = 0; i < lineup.size(); i++) {
            LineupPlayer player = lineup.get(i);
            if (! player.isSubstitute()) {
                // Reuses the substitute row layout for starters; because it is inflated without a
                // parent, the root's layout attributes are not applied and addView gives it the
                // container's defaults.
                View view = inflater.inflate(R.layout.item_lineup_subsitute, null);
                TextView shirtNumberView = (TextView) view.findViewById(R.id.tv_shirt_number);
                shirtNumberView.setText(player.getShirtNumber());
                TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                nameView.setText(player.getName());
                TextView positionView = (TextView) view.findViewById(R.id.tv_position);
                positionView.setText(player.getPosition());
                // The stripe colour follows the player's index in the whole lineup, substitutes
                // included, not the count of rows shown.
                if (i % 2 == 0) {
                    view.setBackgroundColor(Color.parseColor("#F8FCFB"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                lineupLayout.addView(view);
            }
        }
    }

    /**
     * The names are read only at bind time, so calling this after the rows are bound changes
     * nothing until the next bind.
     */
    public void setTeamNames(String hostName, String visitName) {
        this.hostName = hostName;
        this.visitName = visitName;
    }

    /**
     * Caches both injury lists; no notify is sent here, so the rows show the new data only after
     * the adapter is refreshed.
     */
    public void setLineup(@NonNull MatchLineupInfo lineupData) {
        this.lineupData = lineupData;
        this.hostInjuries = lineupData.getHostInjuries();
        this.visitInjuries = lineupData.getVisitInjuries();
    }

    /**
     * Fills one side's injury table and always replaces the container's contents; a null or empty
     * list shows a centred gray no-injury message instead of rows.
     */
    private void addInjuryRows(ViewGroup container, ArrayList<InjuryPlayer> players) {
        if (players != null && players.size() > 0) {
            container.removeAllViews();
            for (int i = 0; i < players.size(); i++) {
                InjuryPlayer player = players.get(i);
                View playerRow = LayoutInflater.from(context).inflate(R.layout.item_lineup_injury, container, false);

                TextView shirtNumberView = (TextView) playerRow.findViewById(R.id.tv_shirt_number);
                shirtNumberView.setText(player.getShirtNumber());
                TextView nameView = (TextView) playerRow.findViewById(R.id.tv_name);
                nameView.setText(player.getName());
                TextView positionView = (TextView) playerRow.findViewById(R.id.tv_position);
                positionView.setText(player.getPosition());

                TextView typeView = (TextView) playerRow.findViewById(R.id.tv_type);
                typeView.setText(player.getInjuryType());

                // Even indices get the tinted background and odd ones white, so the first row is
                // tinted.
                if (i % 2 == 0) {
                    playerRow.setBackgroundColor(Color.parseColor("#F8FCFB"));
                } else {
                    playerRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                container.addView(playerRow);
            }
        } else {
            container.removeAllViews();
            TextView nullView = new TextView(context);
            nullView.setText(SportTools.getStringById(R.string.no_injury_info));
            nullView.setTextColor(context.getResources().getColor(R.color.gray));
            nullView.setGravity(Gravity.CENTER);
            container.addView(nullView);
        }
    }

    /**
     * Lists one side's substitutes and returns whether any were added. A null or empty list
     * returns false before clearing, so earlier rows stay; a non-empty list with no substitutes
     * clears the layout and returns false.
     */
    private boolean addSubstituteRows(ViewGroup substituteLayout, ArrayList<LineupPlayer> players) {
        boolean hasSubstitute = false;
        if (players == null || players.size() == 0) {
            return false;
        }
        substituteLayout.removeAllViews();
        int backupNumber = 0;
        for (int i = 0; i < players.size(); i++) {
            LineupPlayer player = players.get(i);
            if (player.isSubstitute()) {
                backupNumber++;

                View substituteRow = LayoutInflater.from(context).inflate(R.layout.item_lineup_subsitute, substituteLayout, false);

                TextView shirtNumberView = (TextView) substituteRow.findViewById(R.id.tv_shirt_number);
                shirtNumberView.setText(player.getShirtNumber());
                TextView nameView = (TextView) substituteRow.findViewById(R.id.tv_name);
                nameView.setText(player.getName());
                TextView positionView =(TextView) substituteRow.findViewById(R.id.tv_position);
                positionView.setText(player.getPosition());
                // The stripes here are the reverse of the other tables, with white on even
                // indices, and the index counts starters too.
                if (i % 2 == 0) {
                    substituteRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    substituteRow.setBackgroundColor(Color.parseColor("#F8FCFB"));
                }

                substituteLayout.addView(substituteRow);
            }
            // Set once the first substitute is counted and never reset, so the result is true
            // exactly when at least one substitute was found.
            if (backupNumber > 0) {
                hasSubstitute = true;
            }
        }
        return hasSubstitute;


    }
}
