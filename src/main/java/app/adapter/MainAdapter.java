/*
 * Shows quiz sections as rows. Each row holds a title, a quiz count and a horizontal nested list
 * of answer options, and every bind builds a new SubAdapter for that list. Each row is a quarter
 * of rowHeight tall, and option cells are sized from columnWidth. A tap on an option goes from
 * SubAdapter's listener to this adapter's SectionListener, which adds the section number. The
 * listener field is read at tap time and has to be set apart from the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Question;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Passed to each SubAdapter, which sizes the option cells from it.
     */
    public int columnWidth;
    /**
     * Each row's height is a quarter of this value.
     */
    public int rowHeight;
    public SectionListener listener;
    public List<Question> sections;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainHolder(LayoutInflater.from(activity).inflate(R.layout
                .item_main, parent, false));
    }


    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((MainHolder) holder).titleView.setText(sections.get(position).text);
        // Example: a rowHeight of 800 gives rows 200 pixels high that fill the width, with dp_10
        // side margins and dp_3 top and bottom margins.
        RelativeLayout.LayoutParams cellLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                rowHeight / 4);
        cellLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        cellLayout.setMargins((int) this.activity.getResources()
                .getDimension(R.dimen.dp_10), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_3), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_10), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_3));
        ((MainHolder) holder).cellView.setLayoutParams(cellLayout);
        // The same entry used for the title. Its number is the SubAdapter offset and also the
        // section reported to the listener.
        Question section = sections.get(position);
        // The section's quiz count, a space, then the quiz label.
        ((MainHolder) holder).totalView.setText(new StringBuilder().append(section.quizCount)
                .append(this.activity.getString(R.string.str_space))
                .append(this.activity.getString(R.string.quiz))
                .toString());
        // A new layout manager and adapter are set on each bind, so a recycled holder's inner list
        // shows this section's options.
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false);
        ((MainHolder) holder).answersList.setLayoutManager(layoutManager);
        SubAdapter subAdapter = new SubAdapter(activity, section.options,
                section.number, this.columnWidth);
        ((MainHolder) holder).answersList.setAdapter(subAdapter);
        // This listener is read only on a tap, so assigning it after setAdapter still covers every
        // cell.
        subAdapter.listener = (cellPosition, answer, index) -> {
            if(MainAdapter.this.listener != null) {
                MainAdapter.this.listener.onAnswerSelected(section.number,
                        cellPosition, answer, index);
            }
        };
        // Only the fourth row's next button has an action: it scrolls that row's options to index
        // 5. Every other row clears the handler, so a recycled holder does not keep it.
        if(position == 3) {
            ((MainHolder) holder).nextButton.setOnClickListener(view -> {
                 ((MainHolder) holder).answersList.smoothScrollToPosition(5);
             });
        }
        else {
            ((MainHolder) holder).nextButton.setOnClickListener(null);
        }


    }

    public MainAdapter(Activity activity, List<Question> sections, int columnWidth,
             int rowHeight) {
        super();
        this.activity = activity;
        this.sections = sections;
        this.columnWidth = columnWidth;
        this.rowHeight = rowHeight;
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    public interface SectionListener {
        /**
         * section is the Question number, position is the cell in the inner list, and index is the
         * value SubAdapter computes as that position plus the number.
         */
        void onAnswerSelected(int section, int position, String answer, int index);
    }


    public class MainHolder extends RecyclerView.ViewHolder {

        public RecyclerView answersList;
        public RelativeLayout cellView;
        public ImageView nextButton;
        public TextView titleView;
        public TextView totalView;

        public MainHolder(View itemView) {
            super(itemView);
            answersList = itemView.findViewById(R.id.recyclerView);
            titleView = itemView.findViewById(R.id.textView);
            totalView = itemView.findViewById(R.id.text_total_question);
            nextButton = itemView.findViewById(R.id.btn_next);
            cellView = itemView.findViewById(R.id.cell);
        }
    }

}
