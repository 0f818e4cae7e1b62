/*
 * Shows a single card comparing the host and visiting teams of one match, built from a
 * MatchStrength passed in through setPredictInfo. The list has one item when the data carries a
 * host strength, and none otherwise. Binding that item fills in the team names and draws both
 * teams as overlaid radar series. It also builds a numeric comparison that appears only while the
 * radar is pressed, and lays out paired text descriptions with icons. The host and visit names are
 * cached in fields during binding and read later by the radar step, and the info button needs an
 * Activity set through setActivity.
 */
package com.plugin.match.task.analyze.ai_watch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomDialog;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.widget.CustomRadarView;

import java.util.ArrayList;

import plugin.sportlive.MatchStrength;
import plugin.sportlive.SportTools;
import plugin.sportlive.TeamStrength;

public class AiPredictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Icons for the five description rows, in the same order as the description arrays in
     * fillStrengthDescriptions: condition, attack, defense, control, key player.
     */
    private int[] strengthIcons = {R.drawable.icon_condition_comment, R.drawable.icon_attack_comment, R.drawable.icon_defense_comment,
            R.drawable.icon_control_comment, R.drawable.icon_key_player};
    private String hostName;
    private String visitName;
    /**
     * Starts as a default-constructed instance so getItemCount and onBindViewHolder can call its
     * getters before any data is set; setPredictInfo replaces it.
     */
    private MatchStrength predictInfo = new MatchStrength();
    private Context context;

    /**
     * The inflater and context come from the AppContextHolder singleton rather than from a parent
     * view, so the adapter can be built before it is attached to any list.
     */
    public AiPredictAdapter() {
        inflater = AppContextHolder.getInstance().getInflater();
        context = AppContextHolder.getInstance().getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_team_strength, parent, false);
        return new TeamStrengthViewHolder(itemView);
    }
    /**
     * Must be called before the info button is tapped, because the dialog is built with this
     * Activity.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamStrengthViewHolder) {
            TeamStrengthViewHolder viewHolder = (TeamStrengthViewHolder) holder;
            // Mirrors getItemCount: without a host strength there is nothing to show, and the
            // views are left as they were.
            if (predictInfo.getHostStrength() != null) {
                viewHolder.strengthRoot.setVisibility(View.VISIBLE);
                // A new listener is set on every bind; tapping shows an explanatory dialog whose
                // only button dismisses it.
                viewHolder.strengthButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog teamStrengthDialog = new CustomDialog(activity);
                        teamStrengthDialog.setContentText(SportTools.getStringById(R.string.team_strength_analyse_desc));
                        teamStrengthDialog.setRightBtnText(SportTools.getStringById(R.string.has_know));
                        teamStrengthDialog.setRightBtnListener(new CustomDialog.OnClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog, View view) {
                                customDialog.dismiss();
                            }
                        });
                        teamStrengthDialog.show();
                    }
                });
                // The names are stored in fields rather than locals because bindRadarView reads
                // them for its header row, so these assignments must come before that call.
                hostName = predictInfo.getHostStrength().getName();
                visitName = predictInfo.getVisitStrength().getName();
                viewHolder.hostName.setText(hostName);
                viewHolder.visitName.setText(visitName);
                viewHolder.hostNameDraw.setText(hostName);
                viewHolder.visitNameDraw.setText(visitName);
                bindRadarView(viewHolder.itemView);
                fillStrengthDescriptions(viewHolder.strengthDescLayout, viewHolder.teamNameLayout);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // positions; with at most one item the type is always 0.
        return position;
    }

    @Override
    public int getItemCount() {
        // One card when a host strength is present, otherwise an empty list.
        return predictInfo.getHostStrength() == null ? 0 : 1;
    }

    /**
     * 绑定雷达图及对比文字
     */
    private void bindRadarView(View itemView) {
        CustomRadarView radarView = itemView.findViewById(R.id.custom_radar_view);
        ArrayList<CustomRadarView.RadarData> radarDatas = new ArrayList<>();
        TeamStrength hostStrength = predictInfo.getHostStrength();
        // Both series pass their five values in the same order (control, defense, morale, stamina,
        // attack) so their points fall on the same axes; the second colour of each pair repeats
        // the first colour's RGB behind a leading alpha byte.
        radarDatas.add(new CustomRadarView.RadarData(hostStrength.getControl(), hostStrength.getDefense(), hostStrength.getMorale(),
                hostStrength.getStamina(), hostStrength.getAttack(), Color.parseColor("#E44B69"), Color.parseColor("#33E44B69")));
        TeamStrength visitStrength = predictInfo.getVisitStrength();
        radarDatas.add(new CustomRadarView.RadarData(visitStrength.getControl(), visitStrength.getDefense(), visitStrength.getMorale(),
                visitStrength.getStamina(), visitStrength.getAttack(), Color.parseColor("#3D9AED"), Color.parseColor("#333D9AED")));
        radarView.setViewDataList(radarDatas);
        // invalidate forces a redraw with the new series even if the view is already laid out.
        radarView.invalidate();

        final LinearLayout analyseLayout = itemView.findViewById(R.id.layout_analyse_text);
        // Cleared first because every bind appends rows; without this, a rebind would stack a
        // second set of six rows.
        analyseLayout.removeAllViews();
        // The first row is a header with the team names around the literal VS; the next five place
        // each team's value on either side of a localized label.
        addVsRow(analyseLayout, hostName, "VS", visitName);
        addVsRow(analyseLayout, hostStrength.getControl(), SportTools.getStringById(R.string.control), visitStrength.getControl());
        addVsRow(analyseLayout, hostStrength.getAttack(), SportTools.getStringById(R.string.attack), visitStrength.getAttack());
        addVsRow(analyseLayout, hostStrength.getDefense(), SportTools.getStringById(R.string.defend), visitStrength.getDefense());
        addVsRow(analyseLayout, hostStrength.getStamina(), SportTools.getStringById(R.string.physical), visitStrength.getStamina());
        addVsRow(analyseLayout, hostStrength.getMorale(), SportTools.getStringById(R.string.morale), visitStrength.getMorale());

        // The comparison rows are visible only while a finger is down: DOWN shows them, UP or
        // CANCEL hides them again, and other actions such as MOVE change nothing.
        radarView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        analyseLayout.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        analyseLayout.setVisibility(View.GONE);
                        break;
                }
                // Returning true consumes every event, which Android requires on DOWN for the view
                // to receive the later UP; it also means the radar view's own touch handling never
                // runs.
                return true;
            }
        });
    }

    private void addVsRow(LinearLayout layout, String leftText, String centerText, String rightText) {
        // Inflated with attachToRoot false and then added, so the row gets layout params generated
        // by this LinearLayout parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_strength_vs, layout, false);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvCenter = view.findViewById(R.id.tv_center);
        TextView tvRight = view.findViewById(R.id.tv_right);

        tvLeft.setText(leftText);
        tvCenter.setText(centerText);
        tvRight.setText(rightText);

        layout.addView(view);
    }

    /**
     * 填充球队描述
     */
    private void fillStrengthDescriptions(ViewGroup strengthDescLayout, View teamNameLayout) {
        String hostText;
        String visitText;
        TeamStrength hostStrength = predictInfo.getHostStrength();
        TeamStrength visitStrength = predictInfo.getVisitStrength();
        // The two arrays line up with each other and with strengthIcons: row i uses description i
        // of each team and icon i.
        String[] hostTexts = {
                hostStrength.getConditionDesc(),
                hostStrength.getAttackDesc(),
                hostStrength.getDefenseDesc(),
                hostStrength.getControlDesc(),
                hostStrength.getKeyPlayerDesc()
        };
        String[] visitTexts = {
                visitStrength.getConditionDesc(),
                visitStrength.getAttackDesc(),
                visitStrength.getDefenseDesc(),
                visitStrength.getControlDesc(),
                visitStrength.getKeyPlayerDesc()
        };
        // Cleared so that a rebind replaces the description rows rather than appending to them.
        strengthDescLayout.removeAllViews();
        RelativeLayout itemView;
        TextView tv_host_text;
        TextView tv_visit_text;
        RelativeLayout.LayoutParams params;
        boolean hasDescription = false;
        for (int i = 0; i < hostTexts.length; ++i) {
            itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_team_strength_desc, strengthDescLayout, false);
            tv_host_text = (TextView) itemView.findViewById(R.id.tv_host_team_strength_desc);
            tv_visit_text = (TextView) itemView.findViewById(R.id.tv_visit_team_strength_desc);
            hostText = hostTexts[i];
            visitText = visitTexts[i];
            // A row is shown only when both teams have text for that category; otherwise the row
            // inflated above is dropped. For example, if the visiting team has no defense text,
            // the defense row is left out even when the host has one.
            if (SportTools.isEmpty(hostText) || SportTools.isEmpty(visitText)) {
                continue;
            }
            hasDescription = true;
            tv_host_text.setText(hostText);
            tv_visit_text.setText(visitText);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image_contest);
            imageView.setImageResource(strengthIcons[i]);
            // The shorter text, by character count, is aligned top and bottom to the longer one so
            // both sides span the same height; on a tie the host side follows the visit side. For
            // example, a host text of 40 characters and a visit text of 25 gives the visit view
            // the alignment rules.
            if (tv_host_text.getText().length() > tv_visit_text.getText().length()) {
                params = (RelativeLayout.LayoutParams) tv_visit_text.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_host_team_strength_desc);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_host_team_strength_desc);
                tv_visit_text.setLayoutParams(params);
            } else {
                params = (RelativeLayout.LayoutParams) tv_host_text.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_visit_team_strength_desc);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_visit_team_strength_desc);
                tv_host_text.setLayoutParams(params);
            }
            strengthDescLayout.addView(itemView);
        }
        // The team-name header is hidden when no category had text for both teams, so no header
        // sits over an empty set of rows.
        if (!hasDescription) {
            teamNameLayout.setVisibility(View.GONE);
        } else {
            teamNameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole data set and refreshes the list; with a host strength present, this
     * yields the single card.
     */
    public void setPredictInfo(@NonNull MatchStrength predictInfo) {
        this.predictInfo = predictInfo;
        notifyDataSetChanged();
    }

    /**
     * Looks up its views once, when the holder is created; the radar view and the comparison
     * layout are instead looked up in bindRadarView on each bind.
     */
    private class TeamStrengthViewHolder extends RecyclerView.ViewHolder {
        LinearLayout strengthDescLayout;
        LinearLayout teamNameLayout;
        TextView hostName;
        TextView visitName;
        TextView hostNameDraw;
        TextView visitNameDraw;
        View strengthButton;
        View strengthRoot;

        TeamStrengthViewHolder(View itemView) {
            super(itemView);
            strengthDescLayout = itemView.findViewById(R.id.layout_team_strength_desc);
            teamNameLayout = itemView.findViewById(R.id.layout_team_name);
            hostName = (TextView) itemView.findViewById(R.id.tv_host_name);
            visitName = (TextView) itemView.findViewById(R.id.tv_visit_name);
            hostNameDraw = (TextView) itemView.findViewById(R.id.tv_host_name_draw);
            visitNameDraw = (TextView) itemView.findViewById(R.id.tv_visit_name_draw);
            strengthButton = itemView.findViewById(R.id.tv_team_strength);
            strengthRoot = itemView.findViewById(R.id.root_strength);
        }
    }
}
