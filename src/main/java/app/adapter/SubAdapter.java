/*
 * Fills one section's horizontal strip of answer cells. Each cell is a square sized from the
 * column width, with a colored background and a white-tinted icon above its text. offset is the
 * section number: it shifts each cell's color style, and when it is 4 the icons come from the
 * alternate list. A tap reports the cell position, its text and that position plus offset.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;
import app.model.Rect;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class SubAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> items;
    public ItemListener listener;
    /**
     * Added to a cell's position to pick its color style and its reported index, so
     * getColorStyles() needs at least offset plus items.size() entries.
     */
    public int offset;
    public int cellSize;
    public List<Rect> colorStyles;

    public SubAdapter(Context context, List<String> items, int offset, int columnWidth) {
        super();
        this.context = context;
        this.items = items;
        this.offset = offset;
        // Fifty is taken off the column width, and a quarter of what remains becomes the cell
        // side.
        cellSize = columnWidth - 50;
        // Fetched once here and reused on every bind.
        colorStyles = AppUtils.getColorStyles();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(context).inflate(R.layout.item_sub, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Example: a columnWidth of 450 gives a cellSize of 400, so each cell is 100 by 100.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize / 4, cellSize / 4);
        params.gravity = Gravity.CENTER;
        ((SubHolder) holder).containerView.setLayoutParams(params);
        ((SubHolder) holder).cellView.setBackgroundResource(colorStyles
                .get(offset + i).left);
        Drawable drawable;
        // Section 4 uses the alternate icons. Both icon lists are indexed by position alone,
        // without offset, so each needs an entry for every item.
        if(offset == 4) {
            drawable = context.getDrawable(AppUtils.getAlternateIcons().get(i).intValue());
            // mutate() gives this drawable its own state, so the white filter does not change
            // other drawables from the same resource.
            drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            ((SubHolder) holder).iconView.setImageDrawable(drawable);

        }
        else {
            drawable = context.getDrawable(AppUtils.getIcons().get(i).intValue());
            drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            ((SubHolder) holder).iconView.setImageDrawable(drawable);
        }

        ((SubHolder) holder).labelView.setText(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemListener {
        void onItemClick(int position, String item, int index);
    }

    public class SubHolder extends RecyclerView.ViewHolder {


        public LinearLayout containerView;
        public RelativeLayout cellView;
        public ImageView iconView;
        public TextView labelView;

        public SubHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.textView);
            cellView = itemView.findViewById(R.id.cell);
            iconView = itemView.findViewById(R.id.imageView);
            containerView = itemView.findViewById(R.id.view);
            // The position is read at tap time. Example: the third cell (position 2) of section 4
            // reports index 6.
            itemView.setOnClickListener(view -> {
                ItemListener listener = SubAdapter.this.listener;
                if(listener != null) {
                    listener.onItemClick(getAdapterPosition(), items.get
                            (getAdapterPosition()), getAdapterPosition() + offset);
                }
            });
        }
    }

}
