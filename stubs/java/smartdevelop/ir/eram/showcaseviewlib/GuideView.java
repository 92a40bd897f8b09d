package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Stand-in for the showcase guide library (not served): a dimmed overlay over the activity that
 * shows the guide text below its target view; a touch anywhere dismisses it and calls the listener
 * with the target view.
 */
public class GuideView extends FrameLayout {

    public static class Builder {
        private final Context context;
        private String title;
        private int titleTextSize = 14;
        private View targetView;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setGravity(smartdevelop.ir.eram.showcaseviewlib.config.Gravity gravity) {
            // Ignored here; the library places the message by this gravity.
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            // Ignored: any tap dismisses, whereas the library follows the dismiss type.
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }

    private final Builder spec;
    private final TextView message;

    private GuideView(Builder spec) {
        super(spec.context);
        this.spec = spec;
        setBackgroundColor(0xB0000000);
        message = new TextView(spec.context);
        message.setText(spec.title);
        message.setTextSize(spec.titleTextSize);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0xFF37474F);
        message.setGravity(Gravity.CENTER);
        message.setPadding(24, 24, 24, 24);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> dismiss());
    }

    public void show() {
        ViewGroup root = (ViewGroup) ((Activity) spec.context).getWindow().getDecorView();
        int[] location = new int[2];
        spec.targetView.getLocationInWindow(location);
        // Only the message moves below the target; the library also highlights the target.
        message.setY(location[1] + spec.targetView.getHeight());
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (spec.guideListener != null)
            spec.guideListener.onDismiss(spec.targetView);
    }
}
