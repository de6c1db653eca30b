/*
 * Shows color swatches sized to a given item width in a RecyclerView and, on a tap, recolors the
 * bitmap of the focused sticker in EditActivity's sticker layout. Binding sizes and places each
 * swatch and stores its color string in the row tag. The shared click handler parses that tag,
 * paints the sticker's bitmap in place and then redraws the view. The listener is cast to
 * EditActivity.TintListener, so it must be that type.
 */
package editor.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.EditActivity;
import com.ixroria.agemeapp.R;

import editor.view.CircleColorDrawable;
import editor.view.ScreenUtils;
import editor.view.StickerView;

public class TintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public TintSelectListener listener = null;
    public String[] colors;
    public Context context;
    public int itemWidth;
    public int margin;

    public TintAdapter(String[] colors, Context context, int itemWidth) {
        this.colors = colors;
        this.context = context;
        this.itemWidth = itemWidth;
        // A fixed 10dp gap, converted to pixels once per adapter and used on three sides of each
        // swatch.
        this.margin = ScreenUtils.dpToPx(context, 10.0f);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        TintViewHolder holder = new TintViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TintViewHolder holder = (TintViewHolder) viewHolder;
        int width = this.itemWidth;
        int spacing = this.margin;
        // The swatch is square and takes the item width minus a margin on each side. With
        // itemWidth 150 and a 30px margin it is 90px, placed 30px from the left, top and bottom,
        // with no right margin.
        int size = width - (spacing * 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.setMargins(spacing, spacing, 0, spacing);
        holder.image.setLayoutParams(layoutParams);
        holder.image.setBackground(new CircleColorDrawable(Color.parseColor(this.colors[position])));
        holder.itemView.setTag(this.colors[position]);
    }

    @Override
    public void onClick(View view) {
        TintSelectListener selectListener = this.listener;
        if (selectListener != null) {
            String tag = (String) view.getTag();
            EditActivity.TintListener tintListener = (EditActivity.TintListener) selectListener;
            // Tint the first focused sticker in the sticker layout with the picked color
            for (int i = 0; i < tintListener.activity.stickerLayout.getChildCount(); i++) {
                // A failure on one child, such as an unparseable color or an immutable bitmap, is
                // swallowed and the loop moves on to the next child.
                try {
                    if ((tintListener.activity.stickerLayout.getChildAt(i) instanceof StickerView)
                            && ((StickerView) tintListener.activity.stickerLayout.getChildAt(i)).isFocusable()
                            && ((StickerView) tintListener.activity.stickerLayout.getChildAt(i)).focused) {
                        StickerView stickerView = (StickerView) tintListener.activity.stickerLayout.getChildAt(i);
                        int color = Color.parseColor(tag);
                        Paint paint = new Paint();
                        // SRC_IN keeps each pixel's alpha and replaces its color. Drawing the
                        // bitmap onto itself therefore turns the sticker's opaque shape solid in
                        // the picked color, while transparent areas stay clear.
                        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        // The Canvas writes straight into stickerView.bitmap, so the change is
                        // permanent for that bitmap and lost tint colors cannot be undone here.
                        // postInvalidate then schedules the redraw.
                        new Canvas(stickerView.bitmap).drawBitmap(stickerView.bitmap, 0.0f, 0.0f, paint);
                        stickerView.postInvalidate();
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public interface TintSelectListener {
    }

    public static class TintViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public TintViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_sticker);
        }
    }
}
