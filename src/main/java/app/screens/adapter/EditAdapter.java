/*
 * Builds one plain TextView cell per tool name and tags each with its index, so a single shared
 * onClick knows which cell was tapped. A tap hides both panels, then acts on that index: 0 and 1
 * put thumbnails in the activity's second list, 2 puts tint swatches there, 3 creates a text, and
 * 4 to 10 select adjustments 1 to 7. The arrays here also feed EditActivity's text panel.
 */
package app.screens.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.agemeapp.EditActivity;

import editor.adapter.ThumbnailAdapter;
import editor.adapter.TintAdapter;

/**
 * The edit screen's tool list. Frames, stickers and tint fill the activity's list; text adds a text
 * and shows the text panel; the seven adjustments show the seek bar at the tool's kept value.
 */
public class EditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Index order matters: onClick branches on positions, and entries 4 to 10 must stay in the
     * order of EditActivity.toolMatrix's tools 1 to 7.
     */
    public static final String[] TOOLS = {"Frames", "Stickers", "Tint", "Text", "Brightness", "Contrast", "Saturation", "Warmth", "Fade", "Exposure", "Tone"};
    public static final String[] FRAMES = {"thumb_frame_00000", "thumb_frame_00001", "thumb_frame_00002", "thumb_frame_00003"};
    public static final String[] STICKERS = {"thumb_hat_01", "thumb_glasses_01", "thumb_cap_01"};
    /**
     * Hex strings for Color.parseColor, shared by the tint list and the text colors.
     */
    public static final String[] COLORS = {"#F44336", "#FFEB3B", "#4CAF50", "#2196F3", "#FFFFFF", "#000000"};
    /**
     * Asset paths, for Typeface.createFromAsset.
     */
    public static final String[] FONTS = {"fonts/DejaVuSansMono-Oblique.ttf", "fonts/DejaVuSerifCondensed-Bold.ttf"};
    public Context context;
    public EditActivity activity;
    /**
     * Cell height in pixels; each cell is half as wide again.
     */
    public int height;
    public Listener listener = null;

    public interface Listener {
    }

    public EditAdapter(Context context, EditActivity activity, int height) {
        this.context = context;
        this.activity = activity;
        this.height = height;
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView view = new TextView(context);
        // Width is 1.5 times the height; for example, 80 px high gives 120 px wide.
        view.setLayoutParams(new RecyclerView.LayoutParams(height * 3 / 2, height));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(TOOLS[position]);
        // The tag carries the position into onClick, because one listener serves every cell.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Without a listener set, a tap does nothing.
        if (listener == null) {
            return;
        }
        int tool = (Integer) view.getTag();
        // Both panels are hidden before any tool acts, so only the chosen tool's panel can show.
        activity.editPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
        if (tool < 2) {
            // Index 0 gets the frames and 1 the stickers.
            ThumbnailAdapter adapter = new ThumbnailAdapter(tool == 0 ? FRAMES : STICKERS, context);
            adapter.listener = new EditActivity.ThumbnailListener(activity);
            activity.listRecyclerView.setAdapter(adapter);
        } else if (tool == 2) {
            TintAdapter adapter = new TintAdapter(COLORS, context, height);
            adapter.listener = new EditActivity.TintListener(activity);
            activity.listRecyclerView.setAdapter(adapter);
        } else if (tool == 3) {
            // The new text is the one the text panel styles
            EditText text = new EditText(context);
            text.setText("Text");
            text.setTextSize(32);
            text.setTextColor(Color.WHITE);
            text.setBackground(null);
            // -2 is WRAP_CONTENT; each tap adds another text, and only the newest is kept in
            // textView for styling.
            activity.stickerLayout.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            activity.textView = text;
            activity.textPanel.setVisibility(View.VISIBLE);
        } else {
            // List index 4 (Brightness) becomes adjustment 1, up to 10 (Tone) as 7; the seek bar
            // starts at that adjustment's kept value.
            activity.selectedTool = tool - 3;
            activity.seekBar.setProgress(activity.toolProgress(tool - 3));
            activity.editPanel.setVisibility(View.VISIBLE);
        }
    }
}
