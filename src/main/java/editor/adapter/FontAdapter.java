/*
 * Lists font files from the app's assets in a RecyclerView and draws each row's label in its own
 * font. When a row is tapped, the font goes to EditActivity.applyTextStyle. Each bound row keeps
 * its font path in its tag, which the shared click handler reads. The listener is cast to
 * EditCallbackListener, so it must be that type and must have its activity field set.
 */
package editor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.EditActivity;
import com.ixroria.agemeapp.R;

import app.screens.EditCallbackListener;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public String[] fonts;
    public FontSelectListener listener = null;

    public interface FontSelectListener {
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FontViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.text);
        }
    }

    public FontAdapter(String[] fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false);
        FontViewHolder holder = new FontViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        // Typeface.createFromAsset loads the font again on every bind and throws a
        // RuntimeException if the path is not found under assets.
        holder.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[position]));
        holder.itemView.setTag(this.fonts[position]);
    }

    @Override
    public void onClick(View view) {
        FontSelectListener selectListener = this.listener;
        if (selectListener != null) {
            String tag = (String) view.getTag();
            EditActivity activity = ((EditCallbackListener) selectListener).activity;
            // The font goes in the second argument, while ColorAdapter passes its color in the
            // first.
            activity.applyTextStyle("", tag, "");
        }
    }
}
