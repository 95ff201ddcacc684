// Small stand-in for the material showcase library, written for this app.
package uk.co.deanwild.materialshowcaseview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final TextView contentView;
    private final Button dismissButton;
    private View target;
    private boolean rectangle;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true); // swallow touches meant for the screen behind
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        contentView.setGravity(Gravity.CENTER);
        dismissButton = new Button(activity);
        box.addView(contentView);
        box.addView(dismissButton);
        addView(box, new LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
    }

    void show(final Runnable onDismiss) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        dismissButton.setOnClickListener(v -> {
            decor.removeView(this);
            onDismiss.run();
        });
        // The overlay is added at once, without the fade-in the library shows by default.
        decor.addView(this, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The library cuts a clear hole around the target in the dimmed overlay; this stub leaves
        // the overlay solid and only strokes a white outline.
        super.onDraw(canvas);
        if (target == null || !target.isShown()) {
            return;
        }
        int[] own = new int[2];
        int[] pos = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(pos);
        float pad = paint.getStrokeWidth() * 2;
        float left = pos[0] - own[0];
        float top = pos[1] - own[1];
        bounds.set(left - pad, top - pad, left + target.getWidth() + pad, top + target.getHeight() + pad);
        if (rectangle) {
            canvas.drawRect(bounds, paint);
        } else {
            canvas.drawOval(bounds, paint);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder withRectangleShape() {
            view.rectangle = true;
            return this;
        }

        public Builder setContentText(String text) {
            view.contentView.setText(text);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
