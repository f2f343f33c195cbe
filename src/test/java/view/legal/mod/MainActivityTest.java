package view.legal.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: with the launch intent that the manifest declares. */
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("view.legal.mod");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** A horizontal fling across the question screen, as a finger makes it. */
	static void swipe(MainActivity activity, boolean right) {
		View container = activity.findViewById(R.id.container);
		float from = right ? 100 : 500, to = right ? 500 : 100;
		long t = SystemClock.uptimeMillis();
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, to, 300, 0));
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Starts the questionnaire and swipes one answer a question, checking each step. */
	static MainActivity answer(boolean... answers) {
		MainActivity activity = launch();
		activity.findViewById(R.id.button1).performClick();
		assertEquals("Swipe right for Yes and left for No", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < answers.length; i++) {
			assertTrue(text(activity, R.id.question).startsWith((i + 1) + ". "));
			swipe(activity, answers[i]);
			assertEquals(answers[i] ? "Yes" : "No", text(activity, R.id.answer));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		}
		return activity;
	}

	@Test
	public void startShowsIntroductionAndQuestions() {
		MainActivity activity = launch();
		assertTrue(text(activity, R.id.textView2).startsWith("Your Memo of Directions"));
		assertEquals("1. Is the MoD from you and your spouse?", text(activity, R.id.q1));
		assertTrue(text(activity, R.id.q11).startsWith("11. Would you like us to email you"));
		assertEquals("No", text(activity, R.id.eleven_no));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void swipesAnswerElevenQuestionsThenStop() {
		MainActivity activity = answer(true, false, true, true, false, false, true, false, true, false, true);
		assertTrue(text(activity, R.id.question).startsWith("11. "));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_gen).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_cancel).getVisibility());
		swipe(activity, true);
		assertEquals(View.GONE, activity.findViewById(R.id.answer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void cancelReturnsHomeAndStartsAgain() {
		MainActivity activity = answer(true, true, true, true, true, true, true, true, true, true, true);
		activity.findViewById(R.id.button_cancel).performClick();
		assertNotNull(activity.findViewById(R.id.q1));
		assertNull(activity.findViewById(R.id.container));
		activity.findViewById(R.id.button1).performClick();
		assertTrue(text(activity, R.id.question).startsWith("1. "));
		swipe(activity, false);
		assertEquals("No", text(activity, R.id.answer));
	}
}
