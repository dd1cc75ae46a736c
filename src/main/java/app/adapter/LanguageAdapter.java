/*
 * Lists language names, each with a flag image read from the app's assets and a highlighted
 * background when it is the current language. Both the flag file name and the highlight test pass
 * the row's name through AppUtils.getLanguageCode. The current code comes from the one-argument
 * overload of that method. A tap on a row reports that row's name through LanguageListener.
 */
package app.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppUtils;

import com.evtara.mathsdoodle.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Display names; the flag for each one is found through the code that AppUtils.getLanguageCode
     * returns for it.
     */
    public List<String> languages;
    public LanguageListener listener;

    public LanguageAdapter(Context context, List<String> list, LanguageListener listener) {
        super();
        this.context = context;
        this.languages = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_language,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((LanguageHolder) holder).nameView.setText(languages.get(position));
        // Example: a name whose code is "fr" loads flag/flag_fr.png from the assets.
        String imgasset = "flag/flag_" + AppUtils.getLanguageCode(context, languages.get(position)) + ".png";
        ImageView imageview = ((LanguageHolder) holder).flagView;
        AssetManager assets = context.getAssets();
        InputStream str = null;
        // If the asset cannot be opened, the exception is only logged and str stays null.
        try {
            str = assets.open(imgasset);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        Bitmap bit = BitmapFactory.decodeStream(str);
        // The stream is closed once decoding is done; a null stream has nothing to close.
        if(str != null) {
            try {
                str.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
        imageview.setImageBitmap(bit);
        // Codes are compared case-insensitively. Both branches set the background and the text
        // color, so a recycled row loses an earlier highlight.
        if(AppUtils.getLanguageCode(context).equalsIgnoreCase(AppUtils.getLanguageCode(context, languages.get(position)))) {
            ((LanguageHolder) holder).cellView.setBackgroundResource(R.drawable.language_select);
            ((LanguageHolder) holder).nameView.setTextColor(Color.WHITE);
        }
        else {
            ((LanguageHolder) holder).nameView.setTextColor(Color.BLACK);
            ((LanguageHolder) holder).cellView.setBackgroundResource(R.drawable.language_unselect);
        }

    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    public interface LanguageListener {
        void onLanguageSelected(String language);
    }


    public class LanguageHolder extends RecyclerView.ViewHolder {
        public LinearLayout cellView;
        public TextView nameView;
        public ImageView flagView;

        public LanguageHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txt_language);

            flagView = view.findViewById(R.id.img_flag);
            cellView = view.findViewById(R.id.cell);
            // The position is read at tap time, so the reported name matches the row's current
            // place in the list, not the place it had when the holder was created.
            view.setOnClickListener(view2 -> {
                LanguageListener listener = LanguageAdapter.this.listener;
                if(listener != null) {
                    listener.onLanguageSelected(languages.get((this.getAdapterPosition())));
                }
            });
        }
    }

}
