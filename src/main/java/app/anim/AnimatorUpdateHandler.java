package app.anim;

import android.animation.ValueAnimator;
import android.graphics.Color;

import app.cart.DesignDetailFragment;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;

/**
 * Cycles the colour of a design screen's "view stitch" label through the rainbow: each frame sets
 * the hue of hsv to 360 times the animated fraction (saturation and value stay as the caller set
 * them), keeps the colour in argb[0] and paints the label's text with it. kind picks the screen:
 * 1 DesignViewActivity, 2 SearchDesignViewActivity, any other DesignDetailFragment.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final float[] hsv;
    public final int[] argb;
    public final int kind;

    public AnimatorUpdateHandler(Object target, float[] hsv, int[] argb, int kind) {
        this.target = target;
        this.hsv = hsv;
        this.argb = argb;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        hsv[0] = animation.getAnimatedFraction() * 360.0f;
        argb[0] = Color.HSVToColor(hsv);
        switch (kind) {
            case 1:
                ((DesignViewActivity) target).viewStitchText.setTextColor(argb[0]);
                break;
            case 2:
                ((SearchDesignViewActivity) target).stitchView.setTextColor(argb[0]);
                break;
            default:
                ((DesignDetailFragment) target).stitchLockedView.setTextColor(argb[0]);
        }
    }
}
