/*
 * Binds a list of Reward entries to rows that each show an image, a label and a buy button. Each
 * bind attaches a new BuyClickListener that holds the row index. That listener calls onBuyClicked
 * on this adapter's listener field only when the button is tapped, so the field must be set before
 * the first tap. The adapter keeps a reference to the caller's list, not a copy.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.CoinBuyListener;

import app.model.Reward;

import com.evtara.mathsdoodle.R;

import java.util.ArrayList;

/**
 * Shows the buy-coins rewards list; each row's image resource comes from the reward's image
 * field.
 */
public class CoinsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * BuyClickListener reads this at tap time, not at bind time, so replacing it also affects rows
     * already on screen.
     */
    public CoinBuyListener listener;
    /**
     * The caller's own list; changes to it show only after the adapter is notified.
     */
    public ArrayList<Reward> items;

    public CoinsAdapter(Context context, ArrayList<Reward> rewards, CoinBuyListener listener) {
        this.context = context;
        this.items = rewards;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new CoinHolder(LayoutInflater.from(context).inflate(R.layout.recbuycoins_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((CoinHolder) viewHolder).imageView.setImageResource(items.get(i).image);
        ((CoinHolder) viewHolder).titleView.setText(items.get(i).label);
        ((CoinHolder) viewHolder).buyButton.setOnClickListener(new BuyClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CoinHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public Button buyButton;

        public CoinHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_Buycoins);
            titleView = itemView.findViewById(R.id.txtview_Buycoins);
            buyButton = itemView.findViewById(R.id.buybtn_Buycoins);
        }

    }

}
