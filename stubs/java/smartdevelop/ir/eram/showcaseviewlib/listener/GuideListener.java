package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/** Stand-in for the showcase guide library (not served): told when a guide is dismissed, with the guide's target view. */
public interface GuideListener {
    void onDismiss(View view);
}
