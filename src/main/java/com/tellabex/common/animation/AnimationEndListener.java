package com.tellabex.common.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for users that only react to the end of an animation.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
}
