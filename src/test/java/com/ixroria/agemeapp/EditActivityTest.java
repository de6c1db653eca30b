/*
 * Drives the photo editor through its tool list and item lists. Each test opens EditActivity on a
 * 400 by 400 gray PNG, picks tools in editRecyclerView and items in listRecyclerView, and checks
 * pixels of the frame, stickers, photo and text. The tests treat tool 0 as frames, 1 as stickers,
 * 2 as sticker tints, 3 as text, and 4 and 5 as seek bar tools; the last test checks the picture
 * handed to ResultAcvitiy.
 */
package com.ixroria.agemeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import editor.view.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    static final int RED = Color.parseColor("#F44336"), YELLOW = Color.parseColor("#FFEB3B"), BLUE = Color.parseColor("#2196F3");
    EditActivity a;

    @Before
    public void setUp() throws Exception {
        // Written to the cache folder, as the activity reads its photo from the intent's file URI.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a = Robolectric.buildActivity(EditActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        // Lets posted setup work finish before a test picks anything.
        ShadowLooper.idleMainLooper();
    }

    void pick(RecyclerView list, int position) {
        // Scroll, then idle so the holder is laid out; findViewHolderForAdapterPosition returns
        // null for a position not yet bound.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    void slide(int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        // setProgress alone reports fromUser as false, so the listener is called as a drag would
        // call it, ending with the touch release.
        a.seekBar.setProgress(progress);
        listener.onProgressChanged(a.seekBar, progress, true);
        listener.onStopTrackingTouch(a.seekBar);
    }

    Bitmap frame() {
        return ((BitmapDrawable) a.frameView.getDrawable()).getBitmap();
    }

    @Test
    public void framesSetChangeAndRemove() {
        pick(a.editRecyclerView, 0);
        pick(a.listRecyclerView, 1);
        assertEquals(Color.parseColor("#E53935"), frame().getPixel(0, 0));
        pick(a.listRecyclerView, 2);
        assertEquals(Color.parseColor("#1E88E5"), frame().getPixel(0, 0));
        pick(a.listRecyclerView, 0);
        // Frame 0 removes the frame: the drawable stays but holds no bitmap.
        assertNull(frame());
    }

    @Test
    public void stickersAddedAndFocusedOneTinted() {
        pick(a.editRecyclerView, 1);
        pick(a.listRecyclerView, 0);
        pick(a.listRecyclerView, 1);
        StickerView first = (StickerView) a.stickerLayout.getChildAt(0), second = (StickerView) a.stickerLayout.getChildAt(1);
        // The newest sticker takes focus.
        assertTrue(second.focused && !first.focused);
        pick(a.editRecyclerView, 2);
        pick(a.listRecyclerView, 0);
        // Tint 0 recolors only the focused second sticker; the first keeps #8E24AA.
        assertEquals(RED, second.bitmap.getPixel(50, 50));
        assertEquals(Color.parseColor("#8E24AA"), first.bitmap.getPixel(50, 50));
        // A touch focuses the first sticker and drags it
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 10, 0));
        // Raw x goes from 10 to 30, so the sticker moves 20 pixels and, being touched, becomes the
        // focused one that tint 3 recolors.
        assertEquals(20, first.getTranslationX(), 0);
        pick(a.listRecyclerView, 3);
        assertEquals(BLUE, first.bitmap.getPixel(50, 50));
        assertEquals(RED, second.bitmap.getPixel(50, 50));
    }

    @Test
    public void textColorAndFont() {
        pick(a.editRecyclerView, 3);
        Typeface before = a.textView.getTypeface();
        pick(a.findViewById(R.id.colorList), 1);
        assertEquals(YELLOW, a.textView.getCurrentTextColor());
        pick(a.findViewById(R.id.fontList), 1);
        // A font change keeps the chosen color.
        assertNotSame(before, a.textView.getTypeface());
        assertEquals(YELLOW, a.textView.getCurrentTextColor());
    }

    @Test
    public void seekBarChangesPhotoAndKeepsEachToolsValue() {
        pick(a.editRecyclerView, 4);
        assertEquals(50, a.seekBar.getProgress());
        slide(80);
        // Slider value 80 raises Color.GRAY's 0x88 channels to 0xC4.
        assertEquals(0xFFC4C4C4, a.photoBitmap.getPixel(0, 0));
        pick(a.editRecyclerView, 5);
        // Each seek tool keeps its own value: tool 5 starts at 50 and tool 4 returns to 80.
        assertEquals(50, a.seekBar.getProgress());
        pick(a.editRecyclerView, 4);
        assertEquals(80, a.seekBar.getProgress());
    }

    @Test
    public void picksIgnoredWhilePanelShows() {
        pick(a.editRecyclerView, 1);
        pick(a.editRecyclerView, 4);
        // Tool 4's panel is open, so this pick adds no sticker until the panel's second child
        // closes it.
        pick(a.listRecyclerView, 0);
        assertEquals(0, a.stickerLayout.getChildCount());
        ((ViewGroup) a.editPanel).getChildAt(1).performClick();
        pick(a.listRecyclerView, 0);
        assertEquals(1, a.stickerLayout.getChildCount());
        pick(a.editRecyclerView, 3);
        // The text tool leaves the sticker list in place, so this pick adds a second sticker.
        pick(a.listRecyclerView, 0);
        assertEquals(2, a.stickerLayout.getChildCount());
    }

    @Test
    public void doneOpensResultWithComposedPicture() throws Exception {
        pick(a.editRecyclerView, 4);
        slide(80);
        pick(a.editRecyclerView, 0);
        pick(a.listRecyclerView, 1);
        pick(a.editRecyclerView, 1);
        pick(a.listRecyclerView, 2);
        pick(a.editRecyclerView, 3);
        pick(a.findViewById(R.id.colorList), 1);
        a.findViewById(R.id.done).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultAcvitiy.class.getName(), next.getComponent().getClassName());
        Bitmap out = BitmapFactory.decodeStream(new FileInputStream(next.getStringExtra("image")));
        assertEquals(400, out.getWidth());
        // Worked pixels: the frame at the corner, the brightened photo at 100,100, the second
        // sticker's color, and yellow text somewhere among all 160000 pixels.
        assertEquals(Color.parseColor("#E53935"), out.getPixel(2, 2));
        assertEquals(0xFFC4C4C4, out.getPixel(100, 100));
        assertEquals(Color.parseColor("#00ACC1"), out.getPixel(200, 260));
        boolean text = false;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                text |= out.getPixel(x, y) == YELLOW;
            }
        }
        assertTrue(text);
    }
}
