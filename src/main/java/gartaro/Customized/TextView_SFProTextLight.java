/*
 * Whenever inflated from layout attributes, this text view replaces its typeface with a light font
 * file loaded from the app's assets.
 */
package gartaro.Customized;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextView_SFProTextLight extends AppCompatTextView {
    public TextView_SFProTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public void applyFont() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/SFProTextLight.otf"));
    }
}
