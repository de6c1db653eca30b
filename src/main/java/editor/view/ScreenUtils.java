package editor.view;

import android.content.Context;

public class ScreenUtils {

    // Rounds to the nearest pixel
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
