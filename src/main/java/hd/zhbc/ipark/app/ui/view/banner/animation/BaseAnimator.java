package hd.zhbc.ipark.app.ui.view.banner.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.d.a.a_2;
import com.d.a.c_2;

/**
 * Subclasses set up the animation in animateView; startAnimation applies the shared settings and
 * starts it.
 */
public abstract class BaseAnimator
{
	/**
	 * Protected, so subclasses can change the default of 500.
	 */
	protected long duration = 500;
	private Interpolator interpolator;
	private AnimationListener listener;

	/**
	 * One animator object is reused for every playAnimation call on this instance.
	 */
	protected c_2 animator = new c_2();

	public static void resetView(View view)
	{
		com.d.c.a_2.a(view, 1.0F);
		com.d.c.a_2.e(view, 1.0F);
		com.d.c.a_2.f(view, 1.0F);
		com.d.c.a_2.g(view, 0.0F);
		com.d.c.a_2.h(view, 0.0F);
		com.d.c.a_2.b(view, 0.0F);
		com.d.c.a_2.d(view, 0.0F);
		com.d.c.a_2.c(view, 0.0F);
	}

	public BaseAnimator setInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
		return this;
	}

	public abstract void animateView(View view);

	protected void startAnimation(View view)
	{
		// reset the animaton props;
		resetView(view);
		// do the animation
		animateView(view);
		// set duration
		animator.c(duration);
		// set interpolator
		if (interpolator != null)
		{
			animator.a(interpolator);
		}
		// set delay time
		if (startDelay > 0)
		{
			animator.b(startDelay);
		}

		if (listener != null)
		{
			animator.a(new a_2.a_3()
			{
				public void a(a_2 animator)
				{

					listener.onAnimationStart(animator);
				}

				public void b(a_2 animator)
				{
					listener.onAnimationEnd(animator);
				}

				public void c(a_2 animator)
				{

					listener.onAnimationCancel(animator);
				}
			});
		}
		animator.a();

	}

	private long startDelay;

	public void playAnimation(View view)
	{
		startAnimation(view);
	}


	public interface AnimationListener
	{
		void onAnimationStart(a_2 animator);

		void onAnimationCancel(a_2 animator);

		void onAnimationEnd(a_2 animator);
	}
}
