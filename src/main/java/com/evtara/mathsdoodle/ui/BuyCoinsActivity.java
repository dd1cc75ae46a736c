/*
 * Builds one Reward for each index shared by PACK_COINS and PACK_IMAGES and lists them with this
 * screen as the buy listener. A tap first checks the network, then asks CoinStore.purchase for
 * "coins_" plus the pack's count, e.g. "coins_500" for position 1. The stored coins grow only when
 * that returns true, and a toast reports each of the three outcomes.
 */
package com.evtara.mathsdoodle.ui;

import android.os.Bundle;
import android.widget.Toast;

import app.action.BaseActivity;
import app.adapter.CoinsAdapter;
import app.billing.CoinStore;
import app.helper.AppUtils;
import app.helper.NetworkChecker;
import app.listener.CoinBuyListener;
import app.model.Reward;

import com.evtara.mathsdoodle.R;

import java.util.ArrayList;

/**
 * The coin packs; a buy tap asks the store for the pack and adds its coins once it is paid.
 */
public class BuyCoinsActivity extends BaseActivity implements CoinBuyListener {

    /**
     * A position indexes both arrays, so they must keep the same length and order.
     */
    public static final int[] PACK_COINS = {100, 500, 1000};
    public static final int[] PACK_IMAGES = {R.drawable.ic_coins_0, R.drawable.ic_coins_1, R.drawable.ic_coins_2};
    public ArrayList<Reward> packs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(getString(R.string.coins));
        for (int i = 0; i < PACK_COINS.length; i++) {
            packs.add(new Reward(PACK_IMAGES[i], getString(R.string.coins_pack, PACK_COINS[i])));
        }
        setupList(new CoinsAdapter(this, packs, this));
    }

    @Override
    public void onBuyClicked(int position) {
        int message;
        if (!new NetworkChecker(this).isOnline()) {
            message = R.string.offline;
        } else if (CoinStore.purchase(this, "coins_" + PACK_COINS[position])) {
            // Reads the stored total and writes back the sum, e.g. 250 stored plus the 1000 pack
            // stores 1250.
            AppUtils.setCoins(this, AppUtils.getCoins(this) + PACK_COINS[position]);
            message = R.string.coins_added;
        } else {
            message = R.string.not_paid;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back returns to main section 0.
        openMain(0);
    }

}
