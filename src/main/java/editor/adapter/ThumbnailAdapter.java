/*
 * Shows thumbnails in a RecyclerView and, on a tap, either sets or clears the photo frame or adds
 * a sticker in EditActivity. The action is chosen by matching substrings of the tapped row's tag,
 * which holds the thumbnail name stored at bind time. The listener is cast to
 * EditActivity.ThumbnailListener, so it must be that type. Taps are dropped while the edit or text
 * panel is visible.
 */
package editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.EditActivity;
import com.ixroria.agemeapp.R;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public ThumbnailSelectListener listener = null;
    public String[] thumbnails;

    public ThumbnailAdapter(String[] thumbnails, Context context) {
        this.thumbnails = thumbnails;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.thumbnails.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        // Thumbnails are decoded with the {200, 200} argument, smaller than the {1440, 1440} used
        // when a frame is applied.
        holder.image.setImageBitmap(c.j.b.AppUtils.getBitmapByName(this.context, new int[]{200, 200}, this.thumbnails[position]));
        holder.itemView.setTag(this.thumbnails[position]);
    }

    @Override
    public void onClick(View view) {
        ThumbnailSelectListener selectListener = this.listener;
        if (selectListener != null) {
            String tag = (String) view.getTag();
            EditActivity.ThumbnailListener thumbnailListener = (EditActivity.ThumbnailListener) selectListener;
            // Picks are ignored while either panel is shown
            if (thumbnailListener.activity.editPanel.getVisibility() == View.GONE && thumbnailListener.activity.textPanel.getVisibility() == View.GONE) {
                // Frame names are tested first. A tag that matches neither the frame prefix nor
                // any sticker prefix is ignored.
                if (tag.contains("thumb_frame_")) {
                    EditActivity editActivity = thumbnailListener.activity;
                    // The name containing frame_00000 removes the current frame instead of loading
                    // one.
                    if (tag.contains("frame_00000")) {
                        editActivity.frameView.setImageBitmap(null);
                        return;
                    }
                    // Removing "thumb_" turns a thumbnail name into the full image name. For
                    // example, "thumb_frame_00003" becomes "frame_00003".
                    editActivity.frameView.setImageBitmap(c.j.b.AppUtils.getBitmapByName(editActivity, new int[]{1440, 1440}, tag.replace("thumb_", "")));
                } else if (tag.contains("sticker_") || tag.contains("cap_") || tag.contains("cigaret_") || tag.contains("decorate_") || tag.contains("glasses_") || tag.contains("hat_") || tag.contains("text_")) {
                    // Sticker-type names are passed to addSticker unchanged.
                    EditActivity.addSticker(thumbnailListener.activity, tag);
                }
            }
        }
    }

    public interface ThumbnailSelectListener {
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_sticker);
        }
    }
}
