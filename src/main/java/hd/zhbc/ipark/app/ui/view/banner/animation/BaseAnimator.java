/*
 * Base for animations on a single View that share one AnimatorSet. playAnimation resets the view's
 * alpha, scale, translation and rotation, then lets the subclass add its animators in animateView.
 * It then applies duration, interpolator, start delay and listener before starting the set.
 */
package hd.zhbc.ipark.app.ui.view.banner.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseAnimator
{
	protected long duration = 500;
	private Interpolator interpolator;
	private AnimationListener listener;

	protected AnimatorSet animator = new AnimatorSet();

	/**
	 * Puts every property the animators may change back to neutral, so an earlier animation on a
	 * reused view does not shape the start of the next one.
	 */
	public static void resetView(View view)
	{
		ViewHelper.setAlpha(view, 1.0F);
		ViewHelper.setScaleX(view, 1.0F);
		ViewHelper.setScaleY(view, 1.0F);
		ViewHelper.setTranslationX(view, 0.0F);
		ViewHelper.setTranslationY(view, 0.0F);
		ViewHelper.setRotation(view, 0.0F);
		ViewHelper.setRotationY(view, 0.0F);
		ViewHelper.setRotationX(view, 0.0F);
	}

	public BaseAnimator setInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
		return this;
	}

	public abstract void animateView(View view);

	/**
	 * animateView runs after the reset, so the animators built there start from neutral values.
	 * The duration defaults to 500 ms, and a null interpolator leaves the set's own default.
	 */
	protected void startAnimation(View view)
	{
		// reset the animaton props;
		resetView(view);
		// do the animation
		animateView(view);
		// set duration
		animator.setDuration(duration);
		// set interpolator
		if (interpolator != null)
		{
			animator.setInterpolator(interpolator);
		}
		// set delay time
		if (startDelay > 0)
		{
			// startDelay defaults to 0, and a delay is applied only when it is positive.
			animator.setStartDelay(startDelay);
		}

		if (listener != null)
		{
			animator.addListener(new AnimatorListenerAdapter()
			{
				public void onAnimationStart(Animator animator)
				{

					listener.onAnimationStart(animator);
				}

				public void onAnimationEnd(Animator animator)
				{
					listener.onAnimationEnd(animator);
				}

				public void onAnimationCancel(Animator animator)
				{

					listener.onAnimationCancel(animator);
				}
			});
		}
		animator.start();

	}

	private long startDelay;

	public void playAnimation(View view)
	{
		startAnimation(view);
	}


	public interface AnimationListener
	{
		void onAnimationStart(Animator animator);

		void onAnimationCancel(Animator animator);

		void onAnimationEnd(Animator animator);
	}
}
