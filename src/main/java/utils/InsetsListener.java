/*
 * Turns the system-bar insets that a view receives into padding on one ConstraintLayout, whichever
 * view the listener is attached to.
 */
package utils;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the layout by the system bars, so its content stays clear of them.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final ConstraintLayout layout;

    public InsetsListener(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The padding is set rather than added, so repeated inset passes don't pile up.
        layout.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
