package unnamed;

import android.view.View;

/** Told when a guide is dismissed, with the guide's target view. */
public interface GuideClickListener {
    void onDismiss(View view);
}
