// Stand-in for AVLoadingIndicatorView: a plain View remembering indicator name and colour.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, while the real view animates the named indicator.
 */
public class AVLoadingIndicatorView extends View {
    public String indicator;
    public int indicatorColor;

    public AVLoadingIndicatorView(Context context) { super(context); }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setIndicator(String name) { indicator = name; }

    public void setIndicatorColor(int color) { indicatorColor = color; }

    public void show() { setVisibility(VISIBLE); }

    public void hide() { setVisibility(GONE); }
}
