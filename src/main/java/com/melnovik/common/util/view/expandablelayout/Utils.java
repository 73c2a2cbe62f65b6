/*
 * Maps the integer interpolator codes read from the ael_interpolator attribute to platform
 * interpolators. The constants are the codes the attribute carries, and createInterpolator turns
 * one code into a new interpolator, falling back to linear. ExpandableRelativeLayout passes
 * LINEAR_INTERPOLATOR as the attribute default, so a missing attribute also gives linear motion.
 */
package com.melnovik.common.util.view.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * 展开布局的插值器
 */
public class Utils {

    /**
     * Code values matched by createInterpolator; codes 0 to 7 each map to one interpolator.
     */
    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 0;
    public static final int ACCELERATE_INTERPOLATOR = 1;
    public static final int ANTICIPATE_INTERPOLATOR = 2;
    public static final int ANTICIPATE_OVERSHOOT_INTERPOLATOR = 3;
    public static final int BOUNCE_INTERPOLATOR = 4;
    public static final int DECELERATE_INTERPOLATOR = 5;
    public static final int LINEAR_INTERPOLATOR = 6;
    public static final int OVERSHOOT_INTERPOLATOR = 7;

    /**
     * 按类型创建插值器，未知类型用线性
     */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        // Each call returns a new instance, so layouts never share interpolator state.
        switch (interpolatorType) {
            case ACCELERATE_DECELERATE_INTERPOLATOR:
                return new AccelerateDecelerateInterpolator();
            case ACCELERATE_INTERPOLATOR:
                return new AccelerateInterpolator();
            case ANTICIPATE_INTERPOLATOR:
                return new AnticipateInterpolator();
            case ANTICIPATE_OVERSHOOT_INTERPOLATOR:
                return new AnticipateOvershootInterpolator();
            case BOUNCE_INTERPOLATOR:
                return new BounceInterpolator();
            case DECELERATE_INTERPOLATOR:
                return new DecelerateInterpolator();
            case OVERSHOOT_INTERPOLATOR:
                return new OvershootInterpolator();
            // Any other code, including LINEAR_INTERPOLATOR itself, ends here.
            default:
                return new LinearInterpolator();
        }
    }
}
