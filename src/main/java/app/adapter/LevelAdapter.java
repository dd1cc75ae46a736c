/*
 * Shows levels, each with its one-based number, a score and a row of three stars filled according
 * to AppUtils.getStarCount. The item count comes from the count field, not from the levels list,
 * so levels must hold at least count entries. Taps report the level index through listener. No
 * constructor sets listener, so it must be assigned afterward.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;
import app.model.GameState;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter {
    /**
     * Selects the color style whose left background every cell uses.
     */
    public int colorIndex;
    public Context context;
    /**
     * Returned by getItemCount; each bind reads levels at an index below it.
     */
    public int count;
    /**
     * shownScore is the number displayed, and score decides how many stars are filled.
     */
    public List<GameState> levels;
    public LevelListener listener;

    public LevelAdapter(Context context, int count, List<GameState> levels, int colorIndex) {
        super();
        this.context = context;
        this.count = count;
        this.levels = levels;
        this.colorIndex = colorIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((LevelHolder) holder).numberView.setText(String.valueOf(i + 1));
        ((LevelHolder) holder).scoreView.setText(String.valueOf(levels.get(i).shownScore));
        // A shown score of zero or below shows an empty score.
        if(levels.get(i).shownScore <= 0) {
            ((LevelHolder) holder).scoreView.setText(null);
        }

        ((LevelHolder) holder).cellView.setBackgroundResource(AppUtils.getColorStyles()
                .get(colorIndex).left);
        ((LevelHolder) holder).progressView.removeAllViews();
        // three stars, filled up to the level's star count
        int star = 0;
        // Always three stars; the first getStarCount(score) of them are drawn filled.
        while(star < 3) {
            // Each pass builds a new centered ImageView. The row was cleared with removeAllViews
            // above, so rebinding does not add more stars to the old ones.
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            // A score of zero means all stars stay empty, without calling getStarCount.
            if(levels.get(i).score != 0 && AppUtils.getStarCount(levels.get(i).score) >= star + 1) {
                // Example: if getStarCount returns 2, stars 0 and 1 pass the test (2 >= 1, 2 >=
                // 2), and star 2 fails (2 >= 3), so it stays an outline.
                view.setImageResource(R.drawable.ic_star_black_24dp);
            }
            else {
                view.setImageResource(R.drawable.ic_star_border_black_24dp);
            }

            ((LevelHolder) holder).progressView.addView(view);
            ++star;
        }

    }


    @Override
    public int getItemCount() {
        return this.count;
    }

    public interface LevelListener {
        void onLevelSelected(int position);
    }

    public class LevelHolder extends RecyclerView.ViewHolder {
        public LinearLayout cellView;
        public TextView numberView;
        public LinearLayout progressView;
        public TextView scoreView;

        public LevelHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_title);
            scoreView = itemView.findViewById(R.id.tv_score);
            progressView = itemView.findViewById(R.id.progressView);
            cellView = itemView.findViewById(R.id.cell);
            // The position is read at tap time; while listener is null, taps do nothing.
            itemView.setOnClickListener(view -> {
                LevelListener listener = LevelAdapter.this.listener;
                if(listener != null) {
                    listener.onLevelSelected(getAdapterPosition());
                }
            });
        }
    }

}
