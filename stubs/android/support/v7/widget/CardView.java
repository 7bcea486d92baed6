// Stand-in for the support library's CardView, which no registry here serves:
// a FrameLayout that inflates from XML, without the card's shadow and corners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
