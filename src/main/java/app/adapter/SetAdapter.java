/*
 * Lists the sets of a subject. Each row shows a title looked up by the session's id, a practice
 * count, an owner text and colors that cycle through four styles by position. colorForPosition
 * returns the style index and also stores it in colorIndex, so that field holds whichever index a
 * bind or a tap computed last. A tap reports the position, its style index and the title currently
 * shown.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;
import app.model.Session;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class SetAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten by every colorForPosition call, so it does not belong to any one row.
     */
    public int colorIndex;
    public Activity activity;
    public SetListener listener;
    public List<Session> sets;
    /**
     * Passed to AppUtils.getLabels to choose the label list that titles come from.
     */
    public String subject;
    public int totalScore;



    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SetHolder(LayoutInflater.from(activity).inflate(R.layout.item_set, parent,
                false));
    }


    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Session ids start at 1, so id 1 reads entry 0 of the label list.
        Session session = sets.get(i);
        ((SetHolder) holder).titleView.setText(AppUtils.getLabels(subject, activity)
                .get(session.id - 1).text);
        ((SetHolder) holder).practiceView.setText(String.valueOf(session.count));
        ((SetHolder) holder).exampleView.setText(session.owner);
        totalScore += session.count;
        // Example: position 6 gives 6 % 4 = 2, which is style 2; positions 0, 4 and 8 all use
        // style 0.
        int styleIndex = colorForPosition(i);
        int[] colors = new int[]{
                ContextCompat.getColor(activity, AppUtils.getColorStyles().get(styleIndex).top),
                ContextCompat.getColor(activity, AppUtils.getColorStyles().get(styleIndex).right)
        };
        // An oval whose fill blends, from top to bottom, the style's top color into its right
        // color.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        d.setShape(GradientDrawable.OVAL);
        ((SetHolder) holder).nextButton.setBackground(d);
        ((SetHolder) holder).cellView.setBackgroundResource(AppUtils.getColorStyles()
                .get(styleIndex).bottom);
    }

    public SetAdapter(Activity activity, List<Session> sets, String subject) {
        super();
        this.activity = activity;
        this.sets = sets;
        this.subject = subject;
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    // cycles through the four color styles
    public final int colorForPosition(int position) {
        // Positions past 3 wrap around. A negative position gives a negative remainder, falls to
        // the default case and uses style 0.
        switch(position % 4) {
            case 1: {
                colorIndex = 1;
                break;
            }
            case 2: {
                colorIndex = 2;
                break;
            }
            case 3: {
                colorIndex = 3;
                break;
            }
            default: {
                colorIndex = 0;
                break;
            }
        }

        return colorIndex;
    }

    public interface SetListener {
        void onSetSelected(int position, int colorIndex, String title);
    }


    public class SetHolder extends RecyclerView.ViewHolder {

        public ImageView nextButton;
        public TextView exampleView;
        public TextView practiceView;
        public TextView titleView;
        public LinearLayout cellView;

        public SetHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            exampleView = itemView.findViewById(R.id.tv_example);
            nextButton = itemView.findViewById(R.id.btn_next);
            practiceView = itemView.findViewById(R.id.tv_practice);
            cellView = itemView.findViewById(R.id.cell);
            // The tap recomputes the style from the current position, so it matches the colors
            // drawn for that row.
            itemView.setOnClickListener(view2 -> {
                SetListener listener = SetAdapter.this.listener;
                if(listener != null) {
                    listener.onSetSelected(getAdapterPosition(), SetAdapter.this.colorForPosition
                            (getAdapterPosition()), titleView.getText().toString());
                }
            });
        }
    }

}
