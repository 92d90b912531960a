/*
 * Checks AnimationManager on two sibling views in a plain activity. getInstance returns one shared
 * object, and a later call with null returns that same object. displayOneHideOne swaps from for to
 * once the looper has run its animation. graftAndTransplant swaps them back with the given
 * animation resources and duration. getListAnim gives a layout animation with delay 1 whose first
 * animation is a translation.
 */
package cn.aldetra.widget.newsee.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationManagerTest {

	@Test
	public void oneViewFadesOutThenTheOtherComesIn() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(a);
		View from = new View(a), to = new View(a);
		to.setVisibility(View.GONE);
		frame.addView(from);
		frame.addView(to);
		a.setContentView(frame);
		AnimationManager manager = AnimationManager.getInstance(a);
		assertSame(manager, AnimationManager.getInstance(null));

		manager.displayOneHideOne(from, to, 0, 0);
		// Right after the call to is still GONE; the swap happens only as the looper runs the
		// animation.
		assertEquals(View.GONE, to.getVisibility());
		// Advancing the main looper by 1200 ms lets the hide and show animations finish before
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertEquals(View.GONE, from.getVisibility());
		assertEquals(View.VISIBLE, to.getVisibility());

		// and back, with given animations and duration
		manager.graftAndTransplant(to, from, android.R.anim.slide_out_right, android.R.anim.slide_in_left, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(View.GONE, to.getVisibility());
		assertEquals(View.VISIBLE, from.getVisibility());

		LayoutAnimationController rows = manager.getListAnim();
		assertEquals(1f, rows.getDelay(), 0f);
		// The layout animation holds an AnimationSet, and its first member must be a
		// TranslateAnimation.
		assertEquals(TranslateAnimation.class, ((android.view.animation.AnimationSet) rows.getAnimation()).getAnimations().get(0).getClass());
	}
}
