/*
 * Click handler for one buy button; on a tap it passes its stored row position to the owning
 * adapter's listener.
 */
package app.adapter;

import android.view.View;

public class BuyClickListener implements View.OnClickListener {
    public final int position;
    public final CoinsAdapter adapter;

    public BuyClickListener(CoinsAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onBuyClicked(this.position);
    }
}
