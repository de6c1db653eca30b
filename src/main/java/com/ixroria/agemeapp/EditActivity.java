/*
 * Loads the photo from the intent's Uri into source, shows it, and wires up the tool list, seek
 * bar and text panel. The seek bar previews adjustments as a color filter on photoView, which
 * applyProgress builds from the seven kept progress values through toolMatrix; commitToolProgress
 * bakes that filter into photoBitmap. Frames, stickers and texts are views stacked over the photo,
 * and done draws them through the inverse of the photo's image matrix onto a copy of photoBitmap,
 * then passes the PNG's path to ResultAcvitiy. EditAdapter and the listener classes reach into the
 * public fields directly, so those fields are the shared state.
 */
package com.ixroria.agemeapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.screens.EditCallbackListener;
import app.screens.EditLayoutListener;
import app.screens.EditSeekBarListener;
import app.screens.adapter.EditAdapter;
import editor.adapter.ColorAdapter;
import editor.adapter.FontAdapter;
import editor.adapter.ThumbnailAdapter;
import editor.adapter.TintAdapter;
import editor.view.ScreenUtils;
import editor.view.StickerView;

/**
 * Edits the cropped photo whose Uri arrives as the intent's data: frames, stickers, tint, text and
 * seven color adjustments. Done writes the composed picture to a file and opens ResultAcvitiy.
 */
public class EditActivity extends AppCompatActivity {
    public Context context = this;
    public RecyclerView editRecyclerView, listRecyclerView;
    public EditAdapter editAdapter;
    public View editPanel, textPanel;
    public ImageView photoView, frameView;
    public ViewGroup stickerLayout;
    public SeekBar seekBar;
    public EditText textView;
    // source is the photo as loaded; photoBitmap holds it with the committed adjustments
    public Bitmap source, photoBitmap;
    /**
     * 0 means no adjustment is selected; EditAdapter sets 1 to 7, the list index minus 3.
     */
    public int selectedTool = 0;
    /**
     * One kept value per adjustment, 1 brightness through 7 tone; 50 is neutral.
     */
    public int tool1Progress = 50, tool2Progress = 50, tool3Progress = 50, tool4Progress = 50, tool5Progress = 50, tool6Progress = 50, tool7Progress = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        editRecyclerView = findViewById(R.id.editRecyclerView);
        listRecyclerView = findViewById(R.id.listRecyclerView);
        editPanel = findViewById(R.id.editPanel);
        textPanel = findViewById(R.id.textPanel);
        photoView = findViewById(R.id.photoView);
        frameView = findViewById(R.id.frameView);
        stickerLayout = findViewById(R.id.stickerLayout);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new EditSeekBarListener(this));
        // openInputStream throws FileNotFoundException, an IOException, when the Uri cannot be
        // opened.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            // Both fields point at one bitmap until commitToolProgress gives photoBitmap its own.
            source = photoBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // The cropped image is gone: there is nothing to edit
            finish();
            return;
        }
        photoView.setImageBitmap(source);
        // Constructing the panel fills the color and font lists; the object itself is not kept.
        new TextPanel(this);
        // A global layout listener runs after layout passes, once the views have their sizes.
        editRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new EditLayoutListener(this));
    }

    public int toolProgress(int tool) {
        // Index 0 is a placeholder, so tool numbers 1 to 7 index directly; toolProgress(0) is 0,
        // and numbers outside 0 to 7 throw ArrayIndexOutOfBoundsException.
        return new int[]{0, tool1Progress, tool2Progress, tool3Progress, tool4Progress, tool5Progress, tool6Progress, tool7Progress}[tool];
    }

    // Progress 50 leaves the photo as it is; 0 and 100 are the strongest either way
    public static ColorMatrix toolMatrix(int tool, int progress) {
        // v maps progress 0 to 100 onto -1 to 1, so 75 gives 0.5; s scales each color channel, and
        // o, r, g and b are offsets added in 0 to 255 units.
        float v = (progress - 50) / 50f, s = 1, o = 0, r = 0, g = 0, b = 0;
        ColorMatrix matrix = new ColorMatrix();
        if (tool == 3) {
            // Saturation 0 at progress 0 gives grayscale; 2 at progress 100 doubles it.
            matrix.setSaturation(1 + v);
            return matrix;
        }
        if (tool == 1) {
            // Brightness shifts every channel by up to 100 either way; progress 75 adds 50.
            o = v * 100;
        } else if (tool == 2) {
            // Contrast scales around mid-gray 128: at progress 75, s is 1.4 and o is -51.2, so 128
            // stays 128 and 200 becomes 228.8.
            s = 1 + v * 0.8f;
            o = 128 * (1 - s);
        } else if (tool == 4) {
            // Warmth adds to red and takes the same amount from blue, up to 40 either way.
            r = v * 40;
            b = -r;
        } else if (tool == 5) {
            // Fade lifts the blacks and keeps the whites
            o = v * 60;
            // At progress 75, o is 30 and s is about 0.882, so black becomes 30 and white stays
            // 255.
            s = 1 - o / 255;
        } else if (tool == 6) {
            // Exposure multiplies by a power of two: progress 100 doubles, 0 halves, and 75 gives
            // about 1.414.
            s = (float) Math.pow(2, v);
        } else if (tool == 7) {
            // Tone shifts only green, up to 40 either way.
            g = v * 40;
        }
        // Row-major 4x5 matrix: the diagonal s scales R, G and B, alpha stays 1, and the fifth
        // column adds the offsets.
        matrix.set(new float[]{s, 0, 0, 0, o + r, 0, s, 0, 0, o + g, 0, 0, s, 0, o + b, 0, 0, 0, 1, 0});
        return matrix;
    }

    // Shows the photo with every tool at its kept value, the selected one at progress
    public static void applyProgress(EditActivity activity, int progress) {
        ColorMatrix matrix = new ColorMatrix();
        for (int tool = 1; tool <= 7; tool++) {
            // postConcat applies each later tool after the earlier ones, so brightness acts first
            // and tone last; the selected tool takes the live progress and the others their kept
            // values, so moving the seek bar leaves the other adjustments in place.
            matrix.postConcat(toolMatrix(tool, tool == activity.selectedTool ? progress : activity.toolProgress(tool)));
        }
        // Only the view's filter changes here; photoBitmap stays as it is until
        // commitToolProgress.
        activity.photoView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Draws the shown adjustments into photoBitmap, which the finished picture uses
    public void commitToolProgress() {
        // A fresh bitmap drawn from source, so repeated commits start from the unadjusted photo
        // rather than stacking the adjustments.
        photoBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // If photoView has no filter yet, the paint gets none and the result matches source.
        paint.setColorFilter(photoView.getColorFilter());
        new Canvas(photoBitmap).drawBitmap(source, 0, 0, paint);
    }

    // Adds the sticker of a thumbnail's name, focused, in the middle of the photo
    public static void addSticker(EditActivity activity, String name) {
        // 100 dp in pixels, the side of both the decoded bitmap and the sticker's square view.
        int size = ScreenUtils.dpToPx(activity, 100);
        // A thumbnail name such as thumb_hat_01 loads the drawable hat_01.
        Bitmap bitmap = c.j.b.AppUtils.getBitmapByName(activity, new int[]{size, size}, name.replace("thumb_", ""));
        // The sticker view gets a mutable ARGB_8888 copy.
        StickerView sticker = new StickerView(activity, bitmap.copy(Bitmap.Config.ARGB_8888, true));
        activity.stickerLayout.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        sticker.focus();
    }

    // Styles the current text; an empty argument leaves that part as it is
    public void applyTextStyle(String color, String font, String text) {
        // Needs textView, which the Text tool sets; colors such as #F44336 go through
        // Color.parseColor, and fonts are asset paths like those in EditAdapter.FONTS.
        if (!color.isEmpty()) {
            textView.setTextColor(Color.parseColor(color));
        }
        if (!font.isEmpty()) {
            textView.setTypeface(Typeface.createFromAsset(getAssets(), font));
        }
        if (!text.isEmpty()) {
            textView.setText(text);
        }
    }

    public void closePanels(View view) {
        // Hides both panels; no tool value or text is reset.
        editPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }

    // The frame and stickers are drawn as they lie over the photo, scaled to the photo's pixels
    public void done(View view) throws IOException {
        // Focus is cleared first, so the views are drawn in their unfocused state.
        stickerLayout.clearFocus();
        // A mutable copy, because Canvas needs one, and so photoBitmap stays unchanged if Done
        // runs again.
        Bitmap picture = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(picture);
        Matrix toPhoto = new Matrix();
        // The image matrix maps photo pixels to view coordinates; its inverse maps the overlays'
        // view coordinates back onto the photo's pixels.
        photoView.getImageMatrix().invert(toPhoto);
        canvas.concat(toPhoto);
        frameView.draw(canvas);
        stickerLayout.draw(canvas);
        // The cache file is overwritten on each Done.
        File file = new File(getCacheDir(), "edited.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the path is passed, under the key image.
        startActivity(new Intent(this, ResultAcvitiy.class).putExtra("image", file.getAbsolutePath()));
    }

    /**
     * Set by EditAdapter as the listener of the Frames and Stickers list; it holds only the
     * activity.
     */
    public static class ThumbnailListener implements ThumbnailAdapter.ThumbnailSelectListener {
        public EditActivity activity;

        public ThumbnailListener(EditActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Set by EditAdapter as the listener of the Tint list; it holds only the activity.
     */
    public static class TintListener implements TintAdapter.TintSelectListener {
        public EditActivity activity;

        public TintListener(EditActivity activity) {
            this.activity = activity;
        }
    }

    // Fills the text panel's color and font lists
    public static class TextPanel {
        public EditActivity activity;

        public TextPanel(EditActivity activity) {
            this.activity = activity;
            // Text colors reuse the tint swatches in EditAdapter.COLORS.
            ColorAdapter colors = new ColorAdapter(EditAdapter.COLORS, activity);
            colors.listener = new ColorListener(this);
            ((RecyclerView) activity.findViewById(R.id.colorList)).setAdapter(colors);
            FontAdapter fonts = new FontAdapter(EditAdapter.FONTS, activity);
            // The font list reports to an EditCallbackListener on the activity, and the color list
            // to a ColorListener on this panel.
            fonts.listener = new EditCallbackListener(activity);
            ((RecyclerView) activity.findViewById(R.id.fontList)).setAdapter(fonts);
        }

        public static class ColorListener implements ColorAdapter.ColorSelectListener {
            public TextPanel panel;

            public ColorListener(TextPanel panel) {
                this.panel = panel;
            }
        }
    }
}
