/*
 * Shows a table of past questions in which row 0 is drawn as a header and later rows as numbered
 * content. onBindViewHolder styles each row as header or content. The header fill color comes from
 * the style that colorIndex selects in AppUtils.getColorStyles(), so the index must be valid for
 * that list. Holders are recycled, so each bind resets the number cell and the style of all four
 * cells.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;
import app.model.Article;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Index into AppUtils.getColorStyles(); only that style's top color is used, and only for
     * header cells.
     */
    public int colorIndex;
    /**
     * Row 0 is drawn as the header; an entry may be null, and then its three text cells are not
     * set by the bind.
     */
    public List<Article> rows;

    public final void setHeaderStyle(TextView textview) {
        // Header cell: a solid rectangle filled with the chosen style's top color, a 1-pixel white
        // border and white text.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(activity, AppUtils.getColorStyles()
                .get(colorIndex).top));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, ContextCompat.getColor(activity, R.color.white));
        textview.setBackground(drawable);
        textview.setTextColor(Color.WHITE);
    }

    public final void setContentStyle(TextView textview) {
        // Content cells get a fixed cell drawable and black text, which replaces any header
        // styling left on a recycled holder.
        textview.setBackgroundResource(R.drawable.table_content_cell);
        textview.setTextColor(ContextCompat.getColor(activity, R.color.black));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_history,
                parent, false));
    }

    public HistoryAdapter(Activity activity, List<Article> rows, int colorIndex) {
        super();
        this.activity = activity;
        this.rows = rows;
        this.colorIndex = colorIndex;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryHolder holder = (HistoryHolder) viewHolder;
        Article article = rows.get(position);
        // Position 0 labels the number column with a string resource; every other row shows its
        // own position, so the first content row reads 1.
        if(position == 0) {
            holder.idView.setText(activity.getString(R.string.no));
            this.setHeaderStyle(holder.idView);
            this.setHeaderStyle(holder.questionView);
            this.setHeaderStyle(holder.answerView);
            this.setHeaderStyle(holder.userAnswerView);
        }
        else {
            holder.idView.setText(String.valueOf(position));
            this.setContentStyle(holder.idView);
            this.setContentStyle(holder.questionView);
            this.setContentStyle(holder.answerView);
            this.setContentStyle(holder.userAnswerView);
        }

        // For a null entry the text cells are skipped, while the number and styles above are still
        // applied.
        if(article != null) {
            holder.questionView.setText(article.question);
            holder.answerView.setText(article.answer);
            holder.userAnswerView.setText(article.userAnswer);
        }
    }

    @Override
    public int getItemCount() {
        // Includes row 0, which is drawn as the header.
        return rows.size();
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        public TextView answerView;
        public TextView idView;
        public TextView questionView;
        public TextView userAnswerView;

        public HistoryHolder(View itemView) {
            super(itemView);
            idView = itemView.findViewById(R.id.txt_id);
            questionView = itemView.findViewById(R.id.text_question);
            answerView = itemView.findViewById(R.id.txt_answer);
            userAnswerView = itemView.findViewById(R.id.txt_userAnswer);
        }
    }

}
