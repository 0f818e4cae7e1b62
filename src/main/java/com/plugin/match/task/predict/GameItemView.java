/*
 * Renders one prediction game row and runs its purchase flow. bindData picks one of three panels
 * from the PredictGame: the bet option tiles when options exist, an expired panel, or a purchase
 * button priced for members or non-members. A tap on the purchase panel checks the sale and guess
 * end times, may ask for confirmation through a dialog whose answer is remembered in
 * CustomPreference, and then startPurchase opens the "pay" URI with amount, product id and match
 * name. The last bound game and MatchInfo stay in fields so the click handler can read them.
 */
package com.plugin.match.task.predict;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.publicservice.AmountInfoService;
import com.dradelia.tech.widget.CustomDialog;
import com.dradelia.tech.widget.CustomToast;
import com.sydator.tech.service.AccountInfoService;
import com.sydator.tech.utils.CustomPreference;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import plugin.sportlive.SportTools;

public class GameItemView extends LinearLayout {
    private LinearLayout gameLayout;
    private LinearLayout purchaseLayout;
    private LinearLayout expireLayout;
    /**
     * Constructor context. It is used to build option tiles, and it must be an Activity for the
     * confirmation dialog to appear.
     */
    private Context context;
    private TextView gameNameText;
    private TextView priceText;
    private TextView aiText;
    private TextView aiIndexText;
    /**
     * One listener instance serves both the purchase and the expired panels and tells them apart
     * by view id.
     */
    private PurchaseClickListener clickListener = new PurchaseClickListener();
    private PredictGame data;
    private MatchInfo matchInfo;
    /**
     * Preference store; the key need_show_match_dialog in it records whether the late-purchase
     * dialog should still be shown.
     */
    private final CustomPreference preferences = CustomPreference.get();

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (AppContextHolder.getInstance().getInflater() != null) {
            View itemView = AppContextHolder.getInstance().getInflater().inflate(R.layout.item_game, this, true);
            gameNameText = (TextView) itemView.findViewById(R.id.tv_game_name);
            gameLayout = (LinearLayout) itemView.findViewById(R.id.game_layout);
            purchaseLayout = (LinearLayout) itemView.findViewById(R.id.purchase_layout);
            expireLayout = (LinearLayout) itemView.findViewById(R.id.expire_layout);

            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            aiText = (TextView) itemView.findViewById(R.id.tv_ai);
            aiIndexText = (TextView) itemView.findViewById(R.id.tv_ai_index);

            purchaseLayout.setOnClickListener(clickListener);
            expireLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * A null data argument leaves the row showing whatever it last bound; matchInfo may be null
     * and only affects the payment description. Panels are chosen in this order: options present
     * win even if saleStatus says expired, then saleStatus 2, then 0, and any other status falls
     * to the last branch.
     */
    public void bindData(PredictGame data, MatchInfo matchInfo) {
        if (data != null) {
            this.matchInfo = matchInfo;
            this.data = data;
            gameNameText.setText(this.data.getGameName());

            // The AI label and its value are shown or hidden together.
            if (SportTools.notEmpty(this.data.getAiIndex())) {
                aiText.setVisibility(View.VISIBLE);
                aiIndexText.setVisibility(View.VISIBLE);
                aiIndexText.setText(this.data.getAiIndex());
            } else {
                aiText.setVisibility(View.GONE);
                aiIndexText.setVisibility(View.GONE);
            }

            if (this.data.getPredictBets() != null && this.data.getPredictBets().size() > 0) { //数据正常显示
                gameLayout.setVisibility(View.VISIBLE);
                purchaseLayout.setVisibility(View.GONE);
                expireLayout.setVisibility(View.GONE);
                // RecyclerView reuses rows, so earlier tiles are removed before new ones are
                // added; without this a rebound row would pile up tiles.
                gameLayout.removeAllViews();
                // At most four tiles are built. With six options the loop makes four; with three
                // it makes three and shrinks each through adjustRootSize; with one or two, each
                // keeps its layout size.
                int min = Math.min(this.data.getPredictBets().size(), 4);
                for (int i = 0; i < min; i++) {
                    BetOptionItemView itemView = new BetOptionItemView(context);
                    itemView.setData(this.data.getPredictBets().get(i));
                    gameLayout.addView(itemView);
                    if (min > 2) {
                        itemView.adjustRootSize();
                    }
                }
            } else if (this.data.getSaleStatus() == 2) { //已过期
                gameLayout.setVisibility(View.GONE);
                purchaseLayout.setVisibility(View.GONE);
                expireLayout.setVisibility(View.VISIBLE);
            } else if (this.data.getSaleStatus() == 0) { //未购买
                gameLayout.setVisibility(View.GONE);
                purchaseLayout.setVisibility(View.VISIBLE);
                expireLayout.setVisibility(View.GONE);

                // A member is a logged-in user with vip type 1. Members see the discount price in
                // the unlock_plan format after a fixed label, on the member background; everyone
                // else sees the full price on red.
                if (AccountInfoService.isLogin() && AmountInfoService.getVipType() == 1) { //会员
                    priceText.setText("会员" + SportTools.getStringById(R.string.unlock_plan, this.data.getDiscountPrice()));
                    purchaseLayout.setBackgroundResource(R.drawable.bg_round_vip);
                } else {
                    priceText.setText(SportTools.getStringById(R.string.unlock_plan, this.data.getPrice()));
                    purchaseLayout.setBackgroundResource(R.drawable.bg_round_red);
                }
            } else { // no options to show: an empty option panel, as a new row has
                gameLayout.setVisibility(View.VISIBLE);
                purchaseLayout.setVisibility(View.GONE);
                expireLayout.setVisibility(View.GONE);
                gameLayout.removeAllViews();
            }
        }
    }

    /**
     * 购买点击事件监听器
     */
    private class PurchaseClickListener implements OnClickListener {
        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            // When Monitor.onViewClick returns true the click is consumed there and no purchase
            // logic runs. Every path ends with onViewClickEnd.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }

            switch (v.getId()) {
                case R.id.purchase_layout:
                    long nowTimeMillis = System.currentTimeMillis();
                    // Three cases, checked in order. If the sale has ended, the expire tip shows.
                    // Otherwise, if a nonzero guess end time has passed, the user confirms in a
                    // dialog unless they confirmed before. Otherwise payment starts at once.
                    // Example: sale ends in an hour and the guess ended a minute ago, so the first
                    // tap shows the dialog. A jcEndTimeMillis of 0 skips the middle case.
                    if (data.getSaleEndTimeMillis() <= nowTimeMillis) {
                        CustomToast.show(SportTools.getStringById(R.string.expire_tip));
                    } else if (data.getJcEndTimeMillis() != 0 && data.getJcEndTimeMillis() <= nowTimeMillis) {
                        // The stored value defaults to true, so the dialog keeps appearing until
                        // the user has pressed continue once.
                        boolean needShowMatchDialog = (Boolean) preferences.get("need_show_match_dialog", Boolean.valueOf(true));
                        if (needShowMatchDialog) {
                            showPurchaseDialog(data);
                        } else {
                            startPurchase(data);
                        }
                    } else {
                        startPurchase(data);
                    }
                    break;
                // The expired panel only shows the tip and never starts payment.
                case R.id.expire_layout:
                    CustomToast.show(SportTools.getStringById(R.string.expire_tip));
                    break;
                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * A user who is not logged in is sent to login, and this call ends without opening payment.
     */
    private void startPurchase(PredictGame data) {
        if (!AccountInfoService.isLogin()) {
            AccountInfoService.login();
        } else {
            if (data != null) {
                Bundle bundle = new Bundle();
                // Same member test as in bindData, so the amount sent matches the price the button
                // showed, as long as the login and vip state have not changed since binding.
                if (AccountInfoService.isLogin() && AmountInfoService.getVipType() == 1) { //会员
                    bundle.putString("amount", data.getDiscountPrice());
                } else {
                    bundle.putString("amount", data.getPrice());
                }
                bundle.putString("productId", data.getProductId());

                // Example: host "A", guest "B" and game "X" give "A VS B-X"; without match info
                // the description is just "X".
                String desc = data.getGameName();
                if (matchInfo != null) {
                    desc = matchInfo.getHostName() + " VS " + matchInfo.getGuestName() + "-" + data.getGameName();
                }
                bundle.putString("matchName", desc);
                SportTools.openUri("pay", bundle);
            }
        }
    }

    /**
     * The confirmation shows only when the context is an Activity. With any other context the tap
     * neither shows a dialog nor starts payment.
     */
    private void showPurchaseDialog(final PredictGame data) {
        if (context != null && context instanceof Activity) {
            CustomDialog dialog = new CustomDialog((Activity) context);
            dialog.setContentText(SportTools.getStringById(R.string.dialog_content));
            dialog.setLeftBtnText(R.string.cancel);
            dialog.setRightBtnText(R.string.continue_to_buy);
            dialog.setLeftBtnListener(new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog, View view) {
                    Monitor.dismissDialog(dialog);
                }
            });

            dialog.setRightBtnListener(new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog, View view) {
                    // Continue stores false before paying, so later taps skip the dialog; cancel
                    // only dismisses and stores nothing.
                    preferences.put("need_show_match_dialog", false);
                    Monitor.dismissDialog(dialog);
                    startPurchase(data);
                }
            });
            Monitor.showDialog(dialog);
        }
    }
}
