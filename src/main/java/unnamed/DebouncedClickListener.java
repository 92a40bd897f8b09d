package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click listener that drops repeated clicks in the same frame; ButterKnife's does the work. */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}
