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

import app.helper.AppUtils;
import app.model.Question;

import com.evtara.mathsdoodle.R;

import java.util.List;

/**
 * Vertical list of sections, each holding a horizontal row of answer cells shown through
 * SubAdapter.
 */
public class MainAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public int columnWidth;
    public int rowHeight;
    public SectionListener listener;
    public List<Question> sections;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        return new MainHolder(LayoutInflater.from(activity).inflate(R.layout
                .item_main, p, false));
    }


    public void onBindViewHolder(final RecyclerView.ViewHolder holdr, final int pos) {
        AppUtils.getLanguageCode(this.activity);
        ((MainHolder) holdr).titleView.setText(sections.get(pos).text);
        // Each cell is a quarter of rowHeight tall; with rowHeight 800 it is 200px.
        RelativeLayout.LayoutParams cellLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                rowHeight / 4);
        cellLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        cellLayout.setMargins((int) this.activity.getResources()
                .getDimension(R.dimen.dp_10), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_3), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_10), (int) this.activity.getResources()
                .getDimension(R.dimen.dp_3));
        ((MainHolder) holdr).cellView.setLayoutParams(cellLayout);
        TextView totalqtnTv = ((MainHolder) holdr).totalView;
        Question tmp = sections.get(pos);
        // Both branches set the same text: the section's seconds value, a space, then the quiz
        // label.
        if(pos != 0 && pos != 1) {

            totalqtnTv.setText(new StringBuilder().append(tmp.seconds)
                    .append(this.activity.getString(R.string.str_space))
                    .append(this.activity.getString(R.string.quiz))
                    .toString());
        }
        else {
            totalqtnTv.setText(new StringBuilder().append(sections.get(pos).seconds)
                    .append(this.activity.getString(R.string.str_space))
                    .append(this.activity.getString(R.string.quiz))
                    .toString());
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false);
        ((MainHolder) holdr).answersList.setLayoutManager(layoutManager);
        // The section number is passed as SubAdapter's offset, which it uses to pick colors and
        // icons.
        SubAdapter subAdapter = new SubAdapter(activity, tmp.options,
                tmp.number, this.columnWidth);
        ((MainHolder) holdr).answersList.setAdapter(subAdapter);
        // Inner clicks are forwarded along with this section's number.
        subAdapter.listener = (pos1, answer1, ordinalIndex) -> {
            if(MainAdapter.this.listener != null) {
                MainAdapter.this.listener.onAnswerSelected(tmp.number,
                        pos1, answer1, ordinalIndex);
            }
        };
        // Only section 3 wires its next button, which scrolls the answer row to position 5.
        if(pos == 3) {
            ((MainHolder) holdr).nextButton.setOnClickListener(lstn -> {
                 ((MainHolder) holdr).answersList.smoothScrollToPosition(5);
             });
        }
        else {
            ((MainHolder) holdr).nextButton.setOnClickListener(null);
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
        void onAnswerSelected(int section, int position, String answer, int index);
    }


    public class MainHolder extends RecyclerView.ViewHolder {

        public RecyclerView answersList;
        public RelativeLayout cellView;
        public ImageView nextButton;
        public TextView titleView;
        public TextView totalView;

        public MainHolder(View atm) {
            super(atm);
            answersList = atm.findViewById(R.id.recyclerView);
            titleView = atm.findViewById(R.id.textView);
            totalView = atm.findViewById(R.id.text_total_question);
            nextButton = atm.findViewById(R.id.btn_next);
            cellView = atm.findViewById(R.id.cell);
        }
    }

}
