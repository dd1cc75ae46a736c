/*
 * Lists PDF files by number and file name, in either an open mode or a selection mode. Checkbox
 * state is not stored here; it is read from the static AllPdfActivity.selectedPaths collection of
 * paths. The activity must therefore update that collection and refresh the adapter before changes
 * show. setSelectionMode rebinds every row, which shows or hides the checkbox and moves the tap
 * handler between the row and the checkbox.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtara.mathsdoodle.R;
import com.evtara.mathsdoodle.ui.AllPdfActivity;

import java.io.File;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter {
    /**
     * Read on each bind; change it through setSelectionMode so the rows are redrawn.
     */
    public boolean selectionMode;
    public List<String> pdfPaths;
    public Context context;
    public PdfListener listener;

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        // A full rebind is needed because visibility and click handlers are set only in
        // onBindViewHolder.
        this.notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfHolder(LayoutInflater.from(context).inflate(R.layout.item_pdf,
                parent, false));
    }

    public PdfAdapter( Context context,List<String> pdfPaths) {
        super();
        this.context = context;
            this.pdfPaths = pdfPaths;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PdfHolder) holder).numberView.setText(String.valueOf(position + 1));
        ((PdfHolder) holder).titleView.setText(new File(pdfPaths.get(position))
                .getName());
        // Membership is tested by the full path string, so two entries with the same path always
        // show the same state.
        if(AllPdfActivity.selectedPaths.contains(pdfPaths.get(position))) {
            ((PdfHolder) holder).checkBox.setImageResource(R.drawable.ic_check_box_black_24dp);
        }
        else {
            ((PdfHolder) holder).checkBox.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }

        // In selection mode only the checkbox answers a tap; the row's open handler is cleared.
        if(selectionMode) {
            ((PdfHolder) holder).checkBox.setVisibility(View.VISIBLE);
            ((PdfHolder) holder).cellView.setOnClickListener(null);
            ((PdfHolder) holder).checkBox.setOnClickListener(view -> {
                // Reports the path rather than the position, because selectedPaths holds paths.
                PdfListener listener = PdfAdapter.this.listener;
                if(listener != null) {
                    listener.onPdfChecked(true, pdfPaths.get(position));
                }
            });
        }
        else {
            ((PdfHolder) holder).checkBox.setVisibility(View.GONE);
            ((PdfHolder) holder).cellView.setOnClickListener(view -> {
                // Reports the position this row was bound with; the caller maps it back to
                // pdfPaths.
                PdfListener listener = PdfAdapter.this.listener;
                if(listener != null) {
                    listener.onPdfOpened(position);
                }
            });
        }

    }



    public int getItemCount() {
        return this.pdfPaths.size();
    }

    public interface PdfListener {
        void onPdfOpened(int position);

        void onPdfChecked(boolean checked, String path);
    }

    public class PdfHolder extends RecyclerView.ViewHolder {
        public ImageView checkBox;
        public TextView numberView;
        public TextView titleView;
        public LinearLayout cellView;

        public PdfHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_no);
            checkBox = itemView.findViewById(R.id.check_box);
            titleView = itemView.findViewById(R.id.tv_title);
            cellView = itemView.findViewById(R.id.cell);
        }
    }

}
