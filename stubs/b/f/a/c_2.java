// Stand-in for a rating dialog library's dialog (title, message, rate/later buttons).
package b.f.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c_2 extends Dialog {
    public int starCount;
    public TextView titleView, messageView;
    public Button positiveButton, negativeButton;

    public c_2(Context context, Integer starCount, String title, String message, String positiveLabel,
               String negativeLabel, Object unused1, View.OnClickListener positive, View.OnClickListener negative,
               Object unused2, Integer positiveColor, Integer positiveTextColor, int negativeColorRes,
               Integer negativeTextColor, Object unused3, Object unused4, String lottieAsset, Object unused5) {
        super(context);
        this.starCount = starCount == null ? 5 : starCount;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        messageView = new TextView(context);
        messageView.setText(message);
        positiveButton = button(context, positiveLabel, positiveColor, positiveTextColor, positive);
        Integer negColor = negativeColorRes == 0 ? null : context.getResources().getColor(negativeColorRes);
        negativeButton = button(context, negativeLabel, negColor, negativeTextColor, negative);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(positiveButton);
        root.addView(negativeButton);
        setContentView(root);
    }

    static Button button(Context c, String label, Integer color, Integer textColor, View.OnClickListener l) {
        Button b = new Button(c);
        b.setText(label);
        if (color != null) b.setBackgroundColor(color);
        if (textColor != null) b.setTextColor(textColor);
        b.setOnClickListener(l);
        return b;
    }
}
