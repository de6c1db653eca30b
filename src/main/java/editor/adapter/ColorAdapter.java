/*
 * Shows a list of color strings as circular swatches in a RecyclerView and sends the tapped
 * swatch's color to EditActivity.applyTextStyle. Binding stores each color string in the row's
 * tag. The one click handler reads that tag back, so a recycled row reports the color currently
 * bound to it. Clicks do nothing until listener is assigned, and the handler casts it to
 * EditActivity.TextPanel.ColorListener, so it must be that type.
 */
package editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.EditActivity;
import com.ixroria.agemeapp.R;

import editor.view.CircleColorDrawable;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public ColorSelectListener listener = null;
    public String[] colors;

    public ColorAdapter(String[] colors, Context context) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, viewGroup, false);
        ColorViewHolder colorViewHolder = new ColorViewHolder(view);
        // One handler serves every row, and the row is identified later through its tag rather
        // than its position.
        view.setOnClickListener(this);
        return colorViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be in a form such as "#FF0000".
        holder.image.setBackground(new CircleColorDrawable(Color.parseColor(this.colors[position])));
        holder.itemView.setTag(this.colors[position]);
    }

    @Override
    public void onClick(View view) {
        ColorSelectListener selectListener = this.listener;
        if (selectListener != null) {
            String tag = (String) view.getTag();
            // The listener is an inner class of EditActivity; the activity is reached through its outer references
            EditActivity activity = ((EditActivity.TextPanel.ColorListener) selectListener).panel.activity;
            activity.applyTextStyle(tag, "", "");
        }
    }

    public interface ColorSelectListener {
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ColorViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
        }
    }
}
