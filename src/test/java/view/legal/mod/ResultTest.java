/*
 * Checks what the Result screen does with the report that MainActivityTest.generate writes. It
 * covers the buttons that hand the PDF to other apps through choosers, the email chooser that
 * opens by itself when question 11 is Yes, the footer shown after OK, and the ways back home. Each
 * test generates a fresh report first, so Result always starts from a real file.
 */
package view.legal.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * N stands for a No answer, keeping the eleven-answer calls readable.
	 */
	private static final boolean N = false;

	/** The chooser that the screen started last, checked for its title; returns its target. */
	private static Intent chooser(Result result, String title) {
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Preview hands the file over as a file Uri with the PDF type, for a viewer to open.
	 */
	private static void assertPreview(Result result) {
		Intent view = chooser(result, "Preview: ");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(MainActivityTest.pdf()), view.getData());
	}

	@Test
	public void previewAndEmailHandOnTheWrittenPdf() {
		Result result = MainActivityTest.generate(N, N, N, N, N, N, N, N, N, N, N);
		assertTrue(MainActivityTest.pdf().length() > 0);
		// With question 11 No, nothing starts until a button is pressed.
		assertNull(shadowOf(result).getNextStartedActivity());
		result.findViewById(R.id.button1).performClick();
		assertPreview(result);
		result.findViewById(R.id.button2).performClick();
		Intent email = chooser(result, "Send email...");
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(Uri.fromFile(MainActivityTest.pdf()), email.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wordVersionRequestOpensAtOnceWhenAskedFor() {
		// With question 11 Yes, Result opens an email chooser on its own, with the report attached
		// and one fixed recipient.
		Result result = MainActivityTest.generate(N, N, N, N, N, N, N, N, N, N, true);
		Intent email = chooser(result, "Send Word Version Request...");
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "solutions@harbourcounsel.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(Uri.fromFile(MainActivityTest.pdf()), email.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void okShowsTheFooterWithPreviewAndHome() {
		Result result = MainActivityTest.generate(N, N, N, N, N, N, N, N, N, N, N);
		result.findViewById(R.id.button3).performClick();
		// OK hides both holders and shows the footer, whose buttons preview the report again and
		// return home.
		assertEquals(View.GONE, result.findViewById(R.id.holder).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.holder1).getVisibility());
		assertEquals(View.VISIBLE, result.findViewById(R.id.footer).getVisibility());
		result.findViewById(R.id.button5).performClick();
		assertPreview(result);
		result.findViewById(R.id.button4).performClick();
		assertTrue(result.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backStartsMainActivityOnTop() {
		Result result = MainActivityTest.generate(N, N, N, N, N, N, N, N, N, N, N);
		result.onBackPressed();
		assertTrue(result.isFinishing());
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, with no other flags added.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
