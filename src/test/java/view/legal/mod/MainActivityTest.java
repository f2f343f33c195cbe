/*
 * Drives MainActivity under Robolectric as a user would: launch it, tap start, swipe an answer to
 * each of the eleven questions, press Generate and open the Result screen that follows. The
 * helpers build on one another (launch, answer, generate), and ResultTest reuses them, so their
 * checks run in every report test. The written PDF is read back with iText to check page images,
 * text, links and embedded fonts. Other tests cover cancel, back, a report path that cannot be
 * written and a refused permission.
 */
package view.legal.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does: with the launch intent that the manifest declares. */
	static MainActivity launch() {
		// Fails early if the manifest's launcher entry no longer points at MainActivity. setup()
		// then takes the activity through create, start and resume.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("view.legal.mod");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** A horizontal fling across the question screen, as a finger makes it. */
	static void swipe(MainActivity activity, boolean right) {
		View container = activity.findViewById(R.id.container);
		// Flings travel 400 px at a fixed height of 300: right from 100 to 500, or left from 500
		// to 100. That is long and fast enough for the swipe thresholds.
		float from = right ? 100 : 500, to = right ? 500 : 100;
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time and span 80 ms, so the gesture detector sees a
		// single fling.
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, to, 300, 0));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Starts the questionnaire and swipes one answer a question, checking each step. */
	static MainActivity answer(boolean... answers) {
		MainActivity activity = launch();
		activity.findViewById(R.id.button1).performClick();
		// Tapping start shows a hint toast before the first question appears.
		assertEquals("Swipe right for Yes and left for No", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < answers.length; i++) {
			// Questions must be numbered from 1 in the order they are answered, so the i-th swipe
			// answers question i+1.
			assertTrue(text(activity, R.id.question).startsWith((i + 1) + ". "));
			swipe(activity, answers[i]);
			assertEquals(answers[i] ? "Yes" : "No", text(activity, R.id.answer));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
			// Moves the main looper's clock forward 800 ms, so that any delayed step MainActivity
			// posted after the answer runs before the next question is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		}
		return activity;
	}

	/** Answers, presses Generate, runs the report task and opens the Result screen it starts. */
	static Result generate(boolean... answers) {
		MainActivity activity = answer(answers);
		// A paused executor takes over AsyncTask's background work, which then runs only on
		// runAll(). The main looper is idled afterwards so the task's result step runs and starts
		// Result.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// The permission is granted before the click, so Generate goes straight to the task
		// instead of asking for it.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.button_gen).performClick();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// The main screen finishes itself once the report is done, and the intent it started is
		// replayed into a real Result activity.
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Result.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Result.class, next).setup().get();
	}

	/**
	 * The report location is shared with ResultTest; tests read and check this file after
	 * generating it.
	 */
	static File pdf() {
		return new File(Environment.getExternalStorageDirectory(), "viewlegal.pdf");
	}

	@Test
	public void startShowsIntroductionAndQuestions() {
		MainActivity activity = launch();
		assertTrue(text(activity, R.id.textView2).startsWith("Your Memo of Directions"));
		assertEquals("1. Is the MoD from you and your spouse?", text(activity, R.id.q1));
		assertTrue(text(activity, R.id.q11).startsWith("11. Would you like us to email you"));
		assertEquals("No", text(activity, R.id.eleven_no));
		// Pressing back on the home screen finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void swipesAnswerElevenQuestionsThenStop() {
		MainActivity activity = answer(true, false, true, true, false, false, true, false, true, false, true);
		assertTrue(text(activity, R.id.question).startsWith("11. "));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_gen).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_cancel).getVisibility());
		// A twelfth swipe after the last question hides the answer and progress views instead of
		// recording another answer.
		swipe(activity, true);
		assertEquals(View.GONE, activity.findViewById(R.id.answer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void cancelReturnsHomeAndStartsAgain() {
		MainActivity activity = answer(true, true, true, true, true, true, true, true, true, true, true);
		// Cancel swaps back to the home layout, where q1 exists and the question container does
		// not. Starting again begins at question 1.
		activity.findViewById(R.id.button_cancel).performClick();
		assertNotNull(activity.findViewById(R.id.q1));
		assertNull(activity.findViewById(R.id.container));
		activity.findViewById(R.id.button1).performClick();
		assertTrue(text(activity, R.id.question).startsWith("1. "));
		swipe(activity, false);
		assertEquals("No", text(activity, R.id.answer));
	}

	@Test
	public void reportHoldsTheYesSections() throws Exception {
		Result result = generate(true, true, false, true, true, true, true, true, true, true, false);
		PdfReader reader = new PdfReader(pdf().getPath());
		StringBuilder body = new StringBuilder();
		StringBuilder links = new StringBuilder();
		int pages = reader.getNumberOfPages();
		// iText numbers pages from 1. Every page must carry an XObject resource (the header
		// image). All pages but the last are added to body, and each link annotation's URI is
		// collected in page order, so the links must match exactly and in sequence.
		for (int i = 1; i <= pages; i++) {
			PdfDictionary page = reader.getPageN(i);
			assertNotNull("header image on page " + i,
					page.getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
			if (i < pages)
				body.append(PdfTextExtractor.getTextFromPage(reader, i));
			PdfArray annots = page.getAsArray(PdfName.ANNOTS);
			for (int a = 0; annots != null && a < annots.size(); a++)
				links.append(annots.getAsDict(a).getAsDict(PdfName.A).get(PdfName.URI)).append(' ');
		}
		String text = body.toString();
		String last = PdfTextExtractor.getTextFromPage(reader, pages);
		// Here Q3 and Q11 are No and the rest Yes. So Q3's section and Q11's question are absent,
		// while both spouse name gaps and the Q9 and Q10 tables appear.
		assertTrue(text.startsWith("Sample Firm MoD"));
		assertTrue(text.contains(Globals.one_yes_b1));
		assertTrue(text.contains("[# insert full name of first spouse]"));
		assertTrue(text.contains("[# insert full name of second spouse]"));
		assertTrue(text.contains(Globals.two_yes1));
		assertFalse(text.contains("3   Do you have any directions"));
		assertTrue(text.contains(Globals.nine_yes2) && text.contains("Asset") && text.contains("Structure"));
		assertTrue(text.contains("Name Contact details"));
		assertFalse(text.contains("11   Would you like"));
		assertFalse(text.contains(Globals.furthur));
		assertTrue(last.startsWith(Globals.furthur) && last.contains(Globals.disclaimer));
		assertEquals("http://www.donorregister.example mailto:enquiries@donorregister.example "
				+ "mailto:solutions@samplefirm.example http://www.samplefirm.example ", links.toString());
		// ISO-8859-1 maps each byte to one char, so font names can be searched in the raw file. A
		// name with a subset prefix ending in + and a FontFile2 entry show that TrueType fonts are
		// embedded.
		String raw = new String(Files.readAllBytes(pdf().toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(raw.contains("+Lato-Regular") && raw.contains("+Lato-Bold") && raw.contains("/FontFile2"));
		reader.close();

		// Q9's tables come first and Q10's second, each between two parts of the report text.
		assertTrue(text(result, R.id.textView1).contains(Globals.nine_yes3));
		assertTrue(text(result, R.id.textView2).contains(Globals.ten_yes1));
		assertTrue(text(result, R.id.textView3).contains(Globals.disclaimer));
		assertEquals(View.VISIBLE, result.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.imageView3).getVisibility());
	}

	@Test
	public void reportOfNoAnswersHasOneSignatureAndNoSections() throws Exception {
		Result result = generate(false, false, false, false, false, false, false, false, false, false, false);
		PdfReader reader = new PdfReader(pdf().getPath());
		// With every answer No, the report fits on two pages: the body and the closing page.
		assertEquals(2, reader.getNumberOfPages());
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		reader.close();
		assertTrue(text.contains(Globals.one_no2) && text.contains("[# insert your full name]"));
		// There are no spouse placeholders because question 1 was No.
		assertFalse(text.contains("spouse]"));
		assertFalse(text.contains("2   Do you wish"));
		assertTrue(text(result, R.id.textView1).contains(Globals.disclaimer));
		// Without tables the whole report text stays in textView1, and the second text view and
		// both table images are hidden.
		assertEquals(View.GONE, result.findViewById(R.id.textView2).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.imageView3).getVisibility());
	}

	@Test
	public void secondReportDoesNotKeepTheFirstReportsTables() {
		// The first report answers Q9 Yes and the second only Q10 Yes. The Q9 image must be hidden
		// the second time, so nothing from the earlier report may carry over.
		generate(true, false, false, false, false, false, false, false, true, false, false);
		Result result = generate(true, false, false, false, false, false, false, false, false, true, false);
		assertEquals(View.GONE, result.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.imageView3).getVisibility());
		assertTrue(text(result, R.id.textView3).contains(Globals.disclaimer));
	}

	@Test
	public void reportThatCannotBeWrittenSaysSo() {
		// A folder in the report's place can be neither deleted nor opened for writing.
		assertTrue(new File(pdf(), "kept").mkdirs());
		generate(true, true, true, true, true, true, true, true, true, true, true);
		assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deniedPermissionWritesNoReport() {
		MainActivity activity = answer(true, true, true, true, true, true, true, true, true, true, true);
		activity.findViewById(R.id.button_gen).performClick();
		// Generate without the permission asks for it under request code 2909. The test then
		// answers that request itself, with a denial for each of the two entries.
		assertEquals(2909, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(2909, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Permission denied. App can't generate report without it.", ShadowToast.getTextOfLatestToast());
		// A refusal leaves no report file behind.
		assertFalse(pdf().exists());
	}
}
