package view.legal.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: with the launch intent that the manifest declares. */
	static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("view.legal.mod");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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
}
