/*
 * Binds question-set tips into checkable rows. Each bind reads the static
 * WorkSheetActivity.selectedCategories to choose the filled or the empty box, so a tick shows that
 * list as it was at bind time, and the owner must notify the adapter after changing it. A tap only
 * reports the row's position, setId and tableName to the listener; the adapter never changes the
 * selection itself.
 */
package app.maths.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Tip;

import com.evtara.mathsdoodle.R;
import com.evtara.mathsdoodle.ui.WorkSheetActivity;

import java.util.List;

/**
 * Question sets of the worksheet's set dialog; a row is ticked while its title is among
 * WorkSheetActivity.selectedCategories, and a tap reports the set's id and operation table.
 */
public class SetTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Tip> items;
    /**
     * Set by the owner after construction; while it is null, taps do nothing.
     */
    public OnCategoryToggleListener onCategoryToggleListener;

    public SetTypeAdapter(Context context, List<Tip> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_operation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TypeHolder holder = (TypeHolder) viewHolder;
        Tip tip = items.get(position);
        holder.titleView.setText(tip.title);
        // Matching is by title text, so sets that share a title are ticked or unticked together.
        holder.checkBox.setImageResource(WorkSheetActivity.selectedCategories.contains(tip.title)
                ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        // Replaced on every bind, so a reused holder reports the tip it currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (onCategoryToggleListener != null) {
                onCategoryToggleListener.onCategoryToggled(position, tip.setId, tip.tableName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCategoryToggleListener {
        void onCategoryToggled(int position, int setId, String tableName);
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView checkBox;

        public TypeHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_operation, or the fields stay null and binding fails.
            titleView = itemView.findViewById(R.id.textView);
            checkBox = itemView.findViewById(R.id.imageView);
        }
    }

}
