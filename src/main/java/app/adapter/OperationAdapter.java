/*
 * Lists operations by name, with a checkbox image that shows each Item's enabled flag. Tapping the
 * checkbox only reports the row to OperationListener. The adapter neither flips the flag nor
 * redraws, so the caller must change the Item and notify the adapter before the new state shows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Item;

import com.evtara.mathsdoodle.R;

import java.util.List;

public class OperationAdapter    extends  RecyclerView.Adapter {
        public Activity activity;
        public List<Item> operationList;
        public OperationListener listener;

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OperationHolder(LayoutInflater.from(activity).inflate(R.layout
                    .item_operation, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            ((OperationHolder) viewholder).titleView.setText(operationList.get(position).name);
            // Both images are set explicitly, so a recycled holder never keeps the other state.
            if(operationList.get(position).enabled) {
                ((OperationHolder) viewholder).checkBox.setImageResource(R.drawable.ic_check_box_black_24dp);
            }
            else {
                ((OperationHolder) viewholder).checkBox.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }

            ((OperationHolder) viewholder).checkBox.setOnClickListener(view -> {
                // Reports the position this row was bound with; while listener is null, the tap is
                // ignored.
                if (OperationAdapter.this.listener!=null) {
                    OperationAdapter.this.listener.onCheckToggled(position);
                }
            });
        }

        /**
         * listener is not set here and must be assigned before taps are reported.
         */
        public OperationAdapter(Activity activity, List<Item> operations) {
            super();
            this.activity = activity;
            operationList = operations;
        }

        public int getItemCount() {
            return operationList.size();
        }

        public interface OperationListener {
            void onCheckToggled(int position);
        }


        public class OperationHolder extends RecyclerView.ViewHolder {
            public ImageView checkBox;
            public TextView titleView;

            public OperationHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.textView);
                checkBox = itemView.findViewById(R.id.imageView);
            }
        }

}
