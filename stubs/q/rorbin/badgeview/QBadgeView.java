// Stand-in for the BadgeView library's QBadgeView (not served here): draws a round badge with a
// number over a corner of the view it is bound to (through that view's overlay, so its layout is
// untouched). 0 hides the badge, numbers above 99 show "99+", a negative number shows a dot.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private final View.OnLayoutChangeListener onTargetLayout = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            badge.setBounds(0, 0, r - l, b - t);
        }
    };

    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private int textColor = 0xFFFFFFFF;
    private int backgroundColor = 0xFFE84E40;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Unlike the library, which throws when the target is null or has no parent and moves the
     * target into a new container that also holds the badge, this stub accepts a parentless target
     * and draws on that target's overlay. It also accepts null, which unbinds the previous target.
     */
    public QBadgeView bindTarget(View target) {
        if (this.target != target) {
            if (this.target != null) {
                this.target.getOverlay().remove(badge);
                this.target.removeOnLayoutChangeListener(onTargetLayout);
            }
            this.target = target;
            if (target != null) {
                badge.setBounds(0, 0, target.getWidth(), target.getHeight());
                target.getOverlay().add(badge);
                target.addOnLayoutChangeListener(onTargetLayout);
            }
        }
        refresh();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        refresh();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        this.textColor = color;
        refresh();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        this.backgroundColor = color;
        refresh();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        refresh();
        return this;
    }

    private void refresh() {
        if (target != null) {
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas) {
        if (target == null || number == 0) {
            return;
        }
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        int height = (int) (number < 0 ? textHeight / 2 : textHeight * 1.2f);
        int width = Math.max(height, (int) (paint.measureText(text) + textHeight * 0.6f));
        Rect container = new Rect(0, 0, target.getWidth(), target.getHeight());
        Rect rect = new Rect();
        Gravity.apply(gravity, width, height, container, (int) offsetX, (int) offsetY, rect, target.getLayoutDirection());
        rect.offset(Math.max(0, -rect.left) - Math.max(0, rect.right - container.right),
                Math.max(0, -rect.top) - Math.max(0, rect.bottom - container.bottom));
        paint.setColor(backgroundColor);
        float radius = height / 2f;
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
