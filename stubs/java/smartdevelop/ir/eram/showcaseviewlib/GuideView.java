package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.GuideClickListener;
import unnamed.GuideDismissType;
import unnamed.GuideGravity;

/**
 * Stand-in for the showcase guide library (not served): a dimmed overlay over the activity that
 * shows the guide text below its target view; a touch anywhere dismisses it and calls the listener
 * with the target view.
 */
public class GuideView extends FrameLayout {

    public static class a {
        private final Context context;
        private String text;
        private int textSize = 14;
        private View targetView;
        private GuideClickListener listener;

        public a(Context context) {
            this.context = context;
        }

        public a a(String text) {
            this.text = text;
            return this;
        }

        public a a(GuideGravity gravity) {
            return this;
        }

        public a a(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public a a(GuideDismissType dismissType) {
            return this;
        }

        public a a(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public a a(GuideClickListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView a() {
            return new GuideView(this);
        }
    }

    public static class Builder {
        private final a builder;

        public Builder(Context context) {
            builder = new a(context);
        }

        public Builder a(String text) {
            builder.a(text);
            return this;
        }

        public Builder setGravity(GuideGravity gravity) {
            builder.a(gravity);
            return this;
        }

        public Builder a(int textSize) {
            builder.a(textSize);
            return this;
        }

        public Builder setDismissType(GuideDismissType dismissType) {
            builder.a(dismissType);
            return this;
        }

        public Builder setTargetView(View targetView) {
            builder.a(targetView);
            return this;
        }

        public GuideView build() {
            return builder.a();
        }
    }

    private final a spec;
    private final TextView message;

    private GuideView(a spec) {
        super(spec.context);
        this.spec = spec;
        setBackgroundColor(0xB0000000);
        message = new TextView(spec.context);
        message.setText(spec.text);
        message.setTextSize(spec.textSize);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0xFF37474F);
        message.setGravity(Gravity.CENTER);
        message.setPadding(24, 24, 24, 24);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> dismiss());
    }

    public void b() {
        show();
    }

    public void show() {
        ViewGroup root = (ViewGroup) ((Activity) spec.context).getWindow().getDecorView();
        int[] location = new int[2];
        spec.targetView.getLocationInWindow(location);
        message.setY(location[1] + spec.targetView.getHeight());
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (spec.listener != null)
            spec.listener.onDismiss(spec.targetView);
    }
}
