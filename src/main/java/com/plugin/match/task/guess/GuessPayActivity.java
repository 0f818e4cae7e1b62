/*
 * Shows a sliding panel for betting gold beans on one odds option. onCreate reads the option,
 * odds, investment limit and match code from the intent extras, then initChoices selects the first
 * bean multiplier. The stake is ratio × multiplier beans. ratio comes from the edit box or the
 * minus and plus buttons and is capped by maxRatio, which selectChoice derives from investLimit.
 * refreshAmount keeps ratio, the confirm label and the predicted award in step, and runs on every
 * text change through AmountTextWatcher. Confirming sends a BetRequest and shows a dialog whose
 * two buttons both close the screen.
 */
package com.plugin.match.task.guess;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomDialog;
import com.sydator.tech.app.v7.BaseActivity;
import com.sydator.tech.json.JsonAgent;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;

import java.math.BigDecimal;

import plugin.sportlive.OddsItem;
import plugin.sportlive.SportTools;

public class GuessPayActivity extends BaseActivity implements View.OnClickListener {
    private View backgroundView;
    private View contentView;
    private TextView oddsNameText;
    private TextView playTypeText;
    private TextView titleText;
    private TextView sureText;
    private EditText ratioEdit;
    private TextView subtractText;
    private TextView addText;
    private TextView predictAwardText;
    private CheckBox agreeCheckBox;
    private TextView goldBeanText;
    /**
     * Kept in step with the edit box by refreshAmount, so its start value of 1 only lasts until
     * the first refresh.
     */
    private int ratio = 1;  //投注倍数
    private int multiplier;  //金豆倍数
    /**
     * Parallel to choiceIds: index i of each array describes the same button, so both need the
     * same length and order.
     */
    private int[] choiceValues = {1, 10, 100};
    private int[] choiceIds = {R.id.tv_first_choose, R.id.tv_second_choose, R.id.tv_third_choose};
    /**
     * Must be set before the first refreshAmount call, which happens in initChoices at the end of
     * onCreate; with no extras it stays null.
     */
    private BigDecimal odds; //赔率
    /**
     * investLimit / (multiplier × 10000) in integer division; for example, a limit of 500000 gives
     * 50, 5 and 0 for multipliers 1, 10 and 100.
     */
    private int maxRatio;//最大投注倍数
    /**
     * 0 when the extra is missing, which makes every maxRatio 0.
     */
    private int investLimit; //投注限制
    private OddsItem choice; //投注选项
    private String matchCode; //竞猜赛事编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_pay);
        backgroundView = findViewById(R.id.background);
        contentView = findViewById(R.id.content);
        findViewById(R.id.view_close).setOnClickListener(this);
        oddsNameText = (TextView) findViewById(R.id.tv_name_odds);
        playTypeText = (TextView) findViewById(R.id.tv_play_type);
        titleText = (TextView) findViewById(R.id.tv_title);
        sureText = (TextView) findViewById(R.id.tv_sure);
        sureText.setOnClickListener(this);
        ratioEdit = (EditText) findViewById(R.id.edit_ratio);
        ratioEdit.addTextChangedListener(new AmountTextWatcher());
        subtractText = (TextView) findViewById(R.id.tv_subtract);
        addText = (TextView) findViewById(R.id.tv_add);
        subtractText.setOnClickListener(this);
        addText.setOnClickListener(this);
        predictAwardText = (TextView) findViewById(R.id.tv_predict_award);
        findViewById(R.id.view_help).setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        agreeCheckBox.setOnClickListener(this);
        goldBeanText = (TextView) findViewById(R.id.tv_gold_bean_amount);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            oddsNameText.setText(data.getString("name") + "@" + data.getString("odds"));
            playTypeText.setText(GuessService.getNameByEn(data.getString("playType")));
            titleText.setText(data.getString("hostGuestName"));
            // new BigDecimal throws NumberFormatException for a null or non-numeric string; the
            // parsed scale carries into the predicted award.
            odds = new BigDecimal(data.getString("odds"));
            investLimit = data.getInt("investLimit", 0);
            choice = JsonAgent.deserialize(data.getString("option"), OddsItem.class);
            matchCode = data.getString("matchCode");
        }
        // Runs after the extras are read, because selecting the first choice computes maxRatio
        // from investLimit and the amount from odds.
        initChoices();
    }

    private void initChoices() {
        for (int i = 0; i < choiceIds.length; i++) {
            TextView view = (TextView) findViewById(choiceIds[i]);
            view.setTag(choiceValues[i]);
            view.setOnClickListener(this);
        }
        selectChoice(R.id.tv_first_choose);
    }

    /**
     * Colours the chosen button red and the others grey, then sets multiplier and maxRatio for it
     * and refreshes the amounts.
     */
    private void selectChoice(int id) {
        for (int i = 0; i < choiceIds.length; i++) {
            if (id == choiceIds[i]) {
                findViewById(choiceIds[i]).setBackground(SportTools.getDrawableById(R.drawable.bg_red_fill));
                // Set before the setText below, so the refresh that setText triggers already uses
                // the new multiplier.
                multiplier = choiceValues[i];
                int max = investLimit / (choiceValues[i] * 10000);
                // refreshAmount keeps ratio equal to the typed value (0 for an empty field).
                if (ratio > max) {
                    ratioEdit.setText(String.valueOf(max));
                }
                // Assigned after that setText, so its watcher refresh still sees the previous
                // limit; the refreshAmount call at the end then works with the new one.
                maxRatio = max;
            } else {
                findViewById(choiceIds[i]).setBackground(SportTools.getDrawableById(R.drawable.bg_gray_gold_bean));
            }
        }
        refreshAmount();
    }

    @Override
    protected Object onCreateEnterAnimate() {
        // Fades the background in from transparent while the content slides up from one full
        // measured height below to its place, over 200 ms; at 0.5 it sits half its height down.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                backgroundView.setAlpha(value);
                contentView.setTranslationY(contentView.getMeasuredHeight() * (1 - value));
            }
        });
        animator.setDuration(200);
        return animator;
    }

    @Override
    protected Object onCreateExitAnimate() {
        // Mirror of the enter animation: the background fades out and the content slides down by
        // its measured height.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                backgroundView.setAlpha(1 - value);
                contentView.setTranslationY(contentView.getMeasuredHeight() * value);
            }
        });
        animator.setDuration(200);
        return animator;
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is dropped before any case runs;
        // onViewClickEnd is called on both exits, so each start has an end.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.view_close:
                finish();
                break;
            case R.id.tv_first_choose:
            case R.id.tv_second_choose:
            case R.id.tv_third_choose:
                selectChoice(v.getId());
                break;
            case R.id.tv_subtract:
                // The buttons never take the ratio below 1, though clearing the box gives 0.
                if (ratio > 1) {
                    ratio--;
                    // setText already refreshes through the watcher, so the explicit refreshAmount
                    // repeats the same result.
                    ratioEdit.setText(ratio + "");
                    refreshAmount();
                }
                break;
            case R.id.tv_add:
                // Stops at maxRatio, so with a limit of 0 the plus button does nothing.
                if (ratio < maxRatio) {
                    ratio = ratio + 1;
                    ratioEdit.setText(ratio + "");
                    refreshAmount();
                }
                break;
            case R.id.checkbox:
                // CheckBox toggles before this listener runs, so an unchecked state means the user
                // just cleared it. The left button checks it again and the right one leaves it
                // cleared.
                if (!agreeCheckBox.isChecked()) {
                    CustomDialog customDialog = new CustomDialog(this);
                    String cancelText = SportTools.getStringById(R.string.is_accept_odds_change_desc);
                    customDialog.setContentText(cancelText);
                    customDialog.setLeftBtnText(R.string.think_again);
                    customDialog.setRightBtnText(R.string.cancel_checked);
                    customDialog.setLeftBtnListener(new CustomDialog.OnClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog, View view) {
                            agreeCheckBox.setChecked(true);
                            Monitor.dismissDialog(dialog);
                        }
                    });
                    customDialog.setRightBtnListener(new CustomDialog.OnClickListener() {
                        @Override
                        public void onClick(CustomDialog dialog, View view) {

                            Monitor.dismissDialog(dialog);
                        }
                    });
                    Monitor.showDialog(customDialog);
                }
                break;
            case R.id.view_help:
                // Help dialog with only a right button, which just closes it.
                CustomDialog customDialog = new CustomDialog(this);
                String oddDesc = SportTools.getStringById(R.string.odds_change_desc);
                customDialog.setContentText(oddDesc);
                customDialog.setRightBtnText(R.string.know);
                customDialog.setRightBtnListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        Monitor.dismissDialog(dialog);
                    }
                });
                Monitor.showDialog(customDialog);
                break;
            case R.id.tv_sure:
                submitBet();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Typed values win, because ratio is re-read here; an empty field counts as 0 and a value above
     * maxRatio is set back to maxRatio. Example: ratio 3 and multiplier 10 give 30 beans; odds
     * 1.85 × 30 = 55.50, since BigDecimal keeps the scale of 2.
     */
    private void refreshAmount() {
        String text = ratioEdit.getText().toString();
        ratio = text.isEmpty() ? 0 : Integer.valueOf(text);
        if (ratio > maxRatio) {
            // setText runs refreshAmount again through the watcher with the lowered value.
            ratioEdit.setText(String.valueOf(maxRatio));
            return;
        }
        int beanAmount = ratio * multiplier;
        sureText.setText(SportTools.getStringById(R.string.sure_text, beanAmount));
        BigDecimal bigDecimal = odds.multiply(new BigDecimal(beanAmount));
        predictAwardText.setText(SportTools.getStringById(R.string.highest_back, bigDecimal.toString()));
    }

    /**
     * Sends the bet and, without waiting for the reply, shows a dialog saying the order is being
     * accepted. The stake is ratio × multiplier beans, and the remaining MatchDay fields are
     * fixed.
     */
    private void submitBet() {
        BetRequest betRequest = new BetRequest();
        // The timestamp is taken at the moment of submission.
        betRequest.placeBet(System.currentTimeMillis(), ratio * multiplier, "1", true, "FSGL", "1", choice, matchCode);

        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle("订单正在受理");
        customDialog.setContentText("请去记录中查看结果哦");
        customDialog.setLeftBtnText("查看订单");
        customDialog.setRightBtnText("继续投注");
        // The left button opens the order list page through SportTools.openUri and closes this
        // screen; the right one only closes it.
        customDialog.setLeftBtnListener(new CustomDialog.OnClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                SportTools.openUri("https://wap.guesshall.example/redirect?ftl=mobile/orderList/index");
                finish();
            }
        });
        customDialog.setRightBtnListener(new CustomDialog.OnClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View view) {
                finish();
            }
        });
        Monitor.showDialog(customDialog);
    }

    /**
     * Only afterTextChanged acts, so each change to the box, typed or set in code, runs
     * refreshAmount; the clamp to maxRatio relies on this second pass.
     */
    private class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshAmount();
        }
    }
}
