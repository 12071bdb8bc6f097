/*
 * Holds one shared FastOutSlowInInterpolator, created once in the static initializer, as the
 * default easing curve that animation code can read.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class Interpolators {

    public static final Interpolator defaultInterpolator;

    static {
        new LinearInterpolator();
        defaultInterpolator = new FastOutSlowInInterpolator();
        new DecelerateInterpolator();
    }

}
