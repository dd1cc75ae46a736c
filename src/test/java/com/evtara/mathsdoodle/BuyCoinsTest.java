/*
 * Drives the coin shop from the main screen's coin menu item and checks toasts and the coin
 * balance after buy taps. The test purchase flag in CoinStore is static, so unpaid resets it after
 * each test and the next one starts unpaid. One test covers the unpaid and paid paths of a pack.
 * The other covers a paid buy with every network marked disconnected.
 */
package com.evtara.mathsdoodle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.CoinStore;
import app.helper.AppUtils;

import com.evtara.mathsdoodle.ui.BuyCoinsActivity;
import com.evtara.mathsdoodle.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class BuyCoinsTest extends AppTest {

    /**
     * The buy button sits inside the list row of the given pack.
     */
    static View buyButton(BuyCoinsActivity shop, int pack) {
        return item(shop.findViewById(R.id.recyclerView), pack).findViewById(R.id.buybtn_Buycoins);
    }

    static BuyCoinsActivity openShop() {
        MainActivity main = launch();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_coins, 0);
        return follow(main);
    }

    @After
    public void unpaid() {
        CoinStore.setPaidForTest(false);
    }

    @Test
    public void anUnpaidBuyAddsNothingAndAPaidOneAddsThePack() {
        BuyCoinsActivity shop = openShop();
        // The shop lists three packs.
        assertEquals(3, ((RecyclerView) shop.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        buyButton(shop, 1).performClick();
        assertEquals(shop.getString(R.string.not_paid), ShadowToast.getTextOfLatestToast());
        // A refused buy leaves the balance at zero.
        assertEquals(0, AppUtils.getCoins(shop));
        CoinStore.setPaidForTest(true);
        buyButton(shop, 1).performClick();
        // The second pack adds 500 coins.
        assertEquals(500, AppUtils.getCoins(shop));
    }

    @Test
    public void offlineTheTapSaysSoAndBuysNothing() {
        BuyCoinsActivity shop = openShop();
        CoinStore.setPaidForTest(true);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) shop.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both mobile and Wi-Fi are reported disconnected, so no network counts as connected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    NetworkInfo.State.DISCONNECTED));
        }
        // Payment is set, so only the offline check can stop this buy.
        buyButton(shop, 0).performClick();
        assertEquals(shop.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppUtils.getCoins(shop));
    }

}
