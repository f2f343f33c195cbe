/*
 * Runs an Android questionnaire of eleven yes/no questions and turns the answers into a PDF
 * memorandum, plus a parallel text summary for the next screen. Tapping button1 copies the
 * question texts out of the home layout, switches to the question layout, and records each left or
 * right swipe into answers while index steps from -1 to 10. The generate button checks storage
 * permission and then starts Task. Task runs create() in the background; create() writes
 * viewlegal.pdf with iText through the add* helpers, which share document, the fonts, res and yn.
 * When Task finishes, it hands res and res1 to static fields on Result and starts that activity.
 */
package view.legal.mod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Leading of 32 points, used for the title, question 1's heading and some sub-headings; it is
	 * about three times the 10-point body font size.
	 */
	private static final int SPACING_BIG = 32;
	/**
	 * Number of questions. It sizes answers and question and fixes the last valid index at 10,
	 * which showQuestion tests. addTable declares a local with the same name that shadows this
	 * field.
	 */
	private static final int total = 11;

	/**
	 * Built once in onCreate from the two base fonts and reused by every paragraph helper, so a
	 * size or colour change here affects the whole PDF.
	 */
	private Font head_font, head_font1, grey_font, green_font;
	private Font q_font, h_font, normal_font;
	/**
	 * Embedded from the app assets with IDENTITY_H encoding, so the PDF carries the font glyphs
	 * itself.
	 */
	private BaseFont fnt;
	private BaseFont fnt1;

	/**
	 * The PDF being written. create() replaces it on each run, and every add* helper writes into
	 * it, so those helpers are only valid between document.open() and document.close() in
	 * create().
	 */
	private Document document;

	/**
	 * Leading for body paragraphs. IND_LEFT is the left indent in points for answer text, and
	 * addSignatureBlock multiplies it by three.
	 */
	private int SPACING_PARAGRAPHS = 12;
	private int IND_LEFT = 27;

	/**
	 * HTML-like summary built in step with the PDF; Task copies it to Result.result after create()
	 * returns. create() overwrites this initial value with the title.
	 */
	private String res = "<br>";
	/**
	 * When true, addHead1 and addParagraph1 append to res1 instead of res, so the closing sections
	 * can be collected in a second summary string.
	 */
	private boolean breakBreak = false;

	private String res1 = "";

	private TextView text;
	private TextView one_yes, one_no, two_yes, two_no,
			three_yes, three_no, four_yes, four_no,
			five_yes, five_no, six_yes, six_no,
			seven_yes, seven_no, eight_yes,
			eight_no, nine_yes, nine_no, ten_yes,
			ten_no, eleven_yes, eleven_no;
	/**
	 * Position of the question on screen. -1 means none is shown yet, so the first showQuestion
	 * call moves it to 0.
	 */
	private int index;
	/**
	 * One entry per question: true after a right swipe (Yes), false after a left swipe or if never
	 * answered. create() reads entries 0 to 10 to choose sections.
	 */
	private boolean[] answers;
	private String[] question;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting at -1 lets showQuestion increment before reading, so question[0] is the first
		// one displayed.
		index = -1;
		answers = new boolean[total];
		question = new String[total];
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		// If createFont throws, the trace is printed and onCreate carries on with fnt still null;
		// the Font objects below are built from it regardless.
		try {
			fnt = BaseFont
					.createFont(
							"assets/lato.ttf",
							BaseFont.IDENTITY_H, true);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fnt1 = BaseFont
					.createFont(
							"assets/lato_bold.ttf",
							BaseFont.IDENTITY_H, true);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Sizes in points: 20 for the title, 14 for the closing headings, 11 bold for question
		// headings, 10 for body and sub-heads, 8 for the grey address text.
		head_font = new Font(fnt, 20, Font.NORMAL);
		head_font1 = new Font(fnt, 14, Font.NORMAL);
		q_font = new Font(fnt1, 10, Font.NORMAL);
		h_font = new Font(fnt1, 11, Font.NORMAL);
		normal_font = new Font(fnt, 10, Font.NORMAL);
		grey_font = new Font(fnt, 8, Font.NORMAL);
		grey_font.setColor(BaseColor.GRAY);
		green_font = new Font(fnt, 10, Font.NORMAL);
		// Custom RGB colour for the city line drawn by addAddress.
		green_font.setColor(228, 161, 48);

		text = (TextView) findViewById(R.id.textView2);
		// Globals.text holds HTML markup, so it goes through Html.fromHtml before display.
		text.setText(Html.fromHtml(Globals.text));

		// onClick has branches only for button_gen, button_cancel and button1, so taps on these
		// answer views match none of its branches.
		one_yes = (TextView) findViewById(R.id.one_yes);
		one_yes.setOnClickListener(this);
		one_no = (TextView) findViewById(R.id.one_no);
		one_no.setOnClickListener(this);

		two_yes = (TextView) findViewById(R.id.two_yes);
		two_yes.setOnClickListener(this);
		two_no = (TextView) findViewById(R.id.two_no);
		two_no.setOnClickListener(this);

		three_yes = (TextView) findViewById(R.id.three_yes);
		three_yes.setOnClickListener(this);
		three_no = (TextView) findViewById(R.id.three_no);
		three_no.setOnClickListener(this);

		four_yes = (TextView) findViewById(R.id.four_yes);
		four_yes.setOnClickListener(this);
		four_no = (TextView) findViewById(R.id.four_no);
		four_no.setOnClickListener(this);

		five_no = (TextView) findViewById(R.id.five_no);
		five_no.setOnClickListener(this);
		five_yes = (TextView) findViewById(R.id.five_yes);
		five_yes.setOnClickListener(this);

		six_no = (TextView) findViewById(R.id.six_no);
		six_no.setOnClickListener(this);
		six_yes = (TextView) findViewById(R.id.six_yes);
		six_yes.setOnClickListener(this);

		seven_no = (TextView) findViewById(R.id.seven_no);
		seven_no.setOnClickListener(this);
		seven_yes = (TextView) findViewById(R.id.seven_yes);
		seven_yes.setOnClickListener(this);

		eight_no = (TextView) findViewById(R.id.eight_no);
		eight_no.setOnClickListener(this);
		eight_yes = (TextView) findViewById(R.id.eight_yes);
		eight_yes.setOnClickListener(this);

		nine_no = (TextView) findViewById(R.id.nine_no);
		nine_no.setOnClickListener(this);
		nine_yes = (TextView) findViewById(R.id.nine_yes);
		nine_yes.setOnClickListener(this);

		ten_no = (TextView) findViewById(R.id.ten_no);
		ten_no.setOnClickListener(this);
		ten_yes = (TextView) findViewById(R.id.ten_yes);
		ten_yes.setOnClickListener(this);

		eleven_no = (TextView) findViewById(R.id.eleven_no);
		eleven_no.setOnClickListener(this);
		eleven_yes = (TextView) findViewById(R.id.eleven_yes);
		eleven_yes.setOnClickListener(this);

		findViewById(R.id.button1).setOnClickListener(this);
	}

	private String yn;

	/**
	 * Returns true only if the PDF was opened, filled and closed without an exception reaching the
	 * outer catch. The helpers catch and print their own DocumentExceptions, so a failed paragraph
	 * there does not make create() return false.
	 */
	public boolean create() {
		Rectangle pagesize = new Rectangle(PageSize.A4);
		// A4 with 50-point left and right margins and 80-point top and bottom margins. On an
		// 842-point-high page the text area therefore ends at y=762, below the header image
		// HeaderAndFooter places at y=785.
		document = new Document(pagesize, 50, 50, 80, 80);
		File file = null;
		try {
			String PATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			// Fixed name in the storage root. Deleting first logs whether an earlier report
			// existed, and deleteOnExit asks for removal when the VM exits.
			file = new File (PATH, "viewlegal.pdf");
			Log.e("deldeted file on sdcard", file.delete() + ";;");
			file.deleteOnExit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// If the storage lookup threw, file is still null and the FileOutputStream constructor
			// throws NullPointerException; the outer catch turns that into a false result.
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(file));

			writer.setBoxSize("art", new Rectangle(170, 170, 559, 788));

			// Registered before document.open(), so onEndPage is in place for every page,
			// including the first.
			HeaderAndFooter event = new HeaderAndFooter();
			writer.setPageEvent(event);
			// Makes iText keep images in the order they are added relative to text, instead of
			// moving an image that does not fit on the current page.
			writer.setStrictImageSequence(true);

			document.open();

			Paragraph preface = new Paragraph(SPACING_BIG);
			preface.setFont(head_font);
			// 150 points of space before the title pushes it well down the first page.
			preface.setSpacingBefore(150);

			preface.add("Sample Firm MoD");
			// Replaces res, dropping the initial "<br>" and any summary left from an earlier run,
			// so each report starts a fresh summary.
			res = "Sample Firm MoD";
			document.add(preface);

			addLine();

			preface = new Paragraph(SPACING_BIG);
			preface.setFont(h_font);
			yn = "1   Is the MoD from you and your spouse?";
			preface.add(yn);
			res += "<br><br><b>" + yn + "</b></br>";
			preface.setSpacingBefore(1);
			document.add(preface);

			// Question 1 is the only question with content for both answers: Yes adds two
			// signature blocks, one for each spouse, and No adds one.
			if (answers[0]) {
				// Yes option
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(q_font);
				yn = Globals.one_yes;
				preface.add(yn);
				res += "\n<b>" + yn + "</b>";
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);

				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(normal_font);
				yn = Globals.one_yes_b1;
				preface.add(yn);
				res += "<b>" + yn + "</b>";
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);

				preface = new Paragraph(SPACING_BIG);
				preface.setFont(q_font);
				yn = Globals.one_yes_b2;
				preface.add(yn);
				preface.setIndentationLeft(IND_LEFT);
				res += "\n\n";
				res += "<b>" + yn + "</b>";
				document.add(preface);

				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(normal_font);
				yn = Globals.one_yes2;
				preface.add(yn);
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);

				res += yn;

				// Each call appends a label, a rule and the given placeholder name to both the PDF
				// and res.
				addSignatureBlock("[# insert full name of first spouse]");
				addSignatureBlock("[# insert full name of second spouse]");

				addBlankParagraph();

			} else {
				// No option
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(q_font);
				yn = Globals.one_no1;
				preface.add(yn);
				res += "\n";
				res += "<b>" + yn + "</b>";
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(normal_font);
				yn = Globals.one_no2;
				preface.add(yn);
				res += "<b>" + yn + "</b>";
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);
				preface = new Paragraph(SPACING_BIG);
				preface.setFont(q_font);
				yn = Globals.one_no3;
				preface.add(yn);
				res += "\n\n";
				res += "<b>" + yn + "</b>";
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(normal_font);
				yn = Globals.one_no4;
				preface.add(yn);
				res += yn;
				preface.setIndentationLeft(IND_LEFT);
				document.add(preface);

				addSignatureBlock("[# insert your full name]");

				addBlankParagraph();

			}

			// From here on, a section is added only for a Yes answer; a No leaves no trace of that
			// question in either the PDF or res.
			if (answers[1]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);
				yn = "2   Do you wish to provide comments about specific "
						+ "beneficiaries of your estate (for example, children, grandchildren, "
						+ "other relatives, including in relation to people who may be disappointed "
						+ "with the way you have distributed your estate)?";

				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b></br>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.two_yes1);
				addParagraph(Globals.two_yes2);

				addBlankParagraph();

			}

			if (answers[2]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);
				yn = "3   Do you have any directions in relation to jewellery or other"
						+ " items of personal or sentimental value?";

				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b></br>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addParagraph(Globals.three_yes1);

				addBlankParagraph();

			}

			if (answers[3]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);
				yn = "4   Do you have any directions in relation to items of collection (eg art, "
						+ "photos, cars, family heirlooms, stamps, coins, music etc)";

				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b></br>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addParagraph(Globals.four_yes1);

				addBlankParagraph();

			}

			if (answers[4]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "5   Do you have any directions about your funeral and wake arrangements (selecting \u2018yes\u2019 will also provide a checklist of issues to address)?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.five_yes1);
				addParagraph(Globals.five_yes2);

				addBlankParagraph();

			}

			if (answers[5]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "6   Are your organs to be donated for medical purposes or scientific research?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.six_yes1);

				// Adds the text followed by a clickable web anchor, then the text followed by a
				// mailto anchor, each indented like body paragraphs.
				addWebLinkInlineWithText(Globals.six_yes2, Globals.six_link1);
				addEmailLinkInlineWithText(Globals.six_yes3,
						Globals.six_link2);

				addBlankParagraph();

			}

			if (answers[6]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "7   Do you have any general notifications that your trustees should make following your death (selecting \u2018yes\u2019 will also provide a checklist of issues to address)?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				addHead(Globals.seven_yes1);
				addParagraph(Globals.seven_yes2);

				addBlankParagraph();

			}

			if (answers[7]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "8   Do you have any digital notifications that your trustees should make following your death (selecting \u2018yes\u2019 will also provide a checklist of issues to address)?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.eight_yes1);
				addParagraph(Globals.eight_yes2);

				addBlankParagraph();

			}

			if (answers[8]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "9   Do you have any specific directions in relation to particular assets and future investment activity?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.nine_yes1);
				addBlankParagraph();
				addHead(Globals.nine_yes2);
				// Three columns and six rows give the header row plus 18 empty cells, so the table
				// has seven rows in all.
				addTable(3, 6,
						"Asset99Key information99Directions");
				addHead(Globals.nine_yes3);
				addTable(
						3,
						3,
						"Structure99Key information99Directions");

				// The Result flag records that this section's tables are present, and the literal
				// appended to res marks where they sit in the summary text.
				Result.img9ON = true;
				res += "xoxoxo";

				addBlankParagraph();

			} else
				Result.img9ON = false;

			if (answers[9]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "10   Are there key people your trustees should be in contact with after your death?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addHead(Globals.ten_yes1);
				addTable(
						3,
						3,
						"Name99Contact details (eg phone, email, address)99Comments ");

				// Both branches set the flag, so a value left on Result from an earlier run is
				// always replaced.
				Result.img10ON = true;
				res += "xoxoxo";
				addBlankParagraph();

			} else
				Result.img10ON = false;

			if (answers[10]) {
				preface = new Paragraph(SPACING_PARAGRAPHS);
				preface.setFont(h_font);

				yn = "11   Would you like us to email you a word version of your template MoD?";
				preface.add("\n" + yn);
				res += "<br><br><b>" + yn + "</b>";
				preface.setSpacingBefore(1);
				document.add(preface);

				res += "\n";
				addParagraph(Globals.eleven_yes1);
				// Tells Result whether a word version was requested; the else branch resets it to
				// false for this run.
				Result.createWordVersion = true;
			} else
				Result.createWordVersion = false;

			// The further-information and disclaimer sections start on their own page after the
			// question sections, whatever the answers were.
			document.newPage();

			addHead1(Globals.furthur);
			// Passing the address as emailLink makes addParagraph1 strip it from the plain text
			// and add it back as a mailto anchor, so it appears once, as a link.
			addParagraph1(Globals.furthur1, "", "solutions@samplefirm.example");
			document.add(Chunk.NEWLINE);
			addParagraph1(Globals.furthur2, "http://www.samplefirm.example", "");

			addHead1(Globals.disclaimer);

			addParagraph1(Globals.disclaimer1, "", "");

			// close() finishes and flushes the file. An exception before this line skips close()
			// and makes create() return false.
			document.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Adds a ruled table whose first row is the header titles split from things, followed by rows
	 * of blank cells for the reader to fill in. It writes nothing to res. A blank line is added
	 * before and after the table.
	 */
	private void addTable(int columns, int rows, String things) {
		addEmptyLine();
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);
		// header cells are separated by "99"
		String splt[] = things.split("99");

		for (int i = 0; i < splt.length; i++) {
			table.addCell(splt[i]);
		}

		// Count of blank cells only. With a header count equal to columns, the total cell count is
		// a multiple of columns, so every row is complete.
		int total = columns * rows;

		for (int i = 0; i < total; i++) {
			table.addCell("     ");
		}

		try {
			document.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		addEmptyLine();
	}

	private void addEmptyLine() {
		try {
			document.add(Chunk.NEWLINE);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds eight empty lines to the PDF but only four newlines to res, so the spacing in the two
	 * outputs differs.
	 */
	private void addBlankParagraph() {
		try {
			res += "\n\n\n\n";
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
			document.add(Chunk.NEWLINE);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a "Signature:" label, a dashed line indented 81 points (IND_LEFT * 3) and the given
	 * name indented 80 points, so the name sits under the line. It mirrors all three into res,
	 * where the dash run is shorter than in the PDF. yn is left holding the name.
	 */
	private void addSignatureBlock(String spouse) {

		try {
			Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
			preface.setFont(normal_font);
			preface.add("\n\nSignature: ");
			res += "\n\nSignature: ";
			preface.setIndentationLeft(IND_LEFT);
			document.add(preface);

			preface = new Paragraph(SPACING_PARAGRAPHS);
			preface.setFont(normal_font);
			String line = "------------------------------------";
			preface.add(line);
			res += "\n\n" + "-------------------------------";
			preface.setIndentationLeft(IND_LEFT * 3);
			document.add(preface);

			preface = new Paragraph(SPACING_PARAGRAPHS);
			preface.setFont(normal_font);
			yn = spouse;
			preface.add(yn);
			res += "\n" + yn;
			preface.setIndentationLeft(80);
			document.add(preface);

		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws a grey horizontal rule across the text width; nothing is added to res.
	 */
	private void addLine() {

		LineSeparator ls = new LineSeparator();
		ls.setLineColor(BaseColor.GRAY);

		try {
			document.add(new Chunk(ls));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like addHead, but uses the bold 10-point q_font, the larger leading and the body indent, and
	 * adds no trailing "<br>" to res.
	 */
	private void addSubHead(String n) {
		Paragraph preface = new Paragraph(SPACING_BIG);
		preface.setFont(q_font);
		preface.add(n);
		preface.setIndentationLeft(IND_LEFT);
		res += "<b>" + n + "</b>";
		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an unindented 11-point bold heading and appends it to res as bold text followed by
	 * "<br>".
	 */
	private void addHead(String n) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setFont(h_font);
		preface.add(n);
		res += "<b>" + n + "</b><br>";
		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a 14-point heading for the closing sections. It is routed to res or res1 by breakBreak;
	 * the res1 form has an extra leading "<br>".
	 */
	private void addHead1(String n) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setFont(head_font1);
		preface.add(n);

		if (!breakBreak)
			res += "<br><b>" + n + "</b><br>";
		else
			res1 += "<br><br><b>" + n + "</b><br>";
		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an indented 10-point body paragraph and appends the raw text to res with no separator
	 * or markup.
	 */
	private void addParagraph(String n) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setFont(normal_font);
		preface.add(n);
		preface.setIndentationLeft(IND_LEFT);
		res += n;
		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an unindented body paragraph, optionally followed by a web anchor and then a mailto
	 * anchor. An empty link or emailLink skips that anchor. The summary receives n + " " + link
	 * with the email left inside n; for example, with link "" the summary gets n plus one trailing
	 * space.
	 */
	private void addParagraph1(String n, String link, String emailLink) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setFont(normal_font);
		if (!breakBreak)
			res += n + " " + link;
		else
			res1 += n + " " + link;

		// Removing emailLink from n stops the address from appearing twice, once as plain text and
		// once as the anchor added below. If n does not contain it, n is added unchanged.
		preface.add(n.replace(emailLink, ""));
		if (link.length() != 0) {
			Anchor anchor = new Anchor(link, normal_font);
			anchor.setReference(link);
			preface.add(anchor);
		}
		if (emailLink.length() != 0) {
			Anchor anchor2 = new Anchor(emailLink, normal_font);
			anchor2.setReference("mailto:" + emailLink);
			preface.add(anchor2);
		}
		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the text and then a web anchor showing the URL in the same indented paragraph. The
	 * summary gets both strings joined with no space between them.
	 */
	private void addWebLinkInlineWithText(String first, String link) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setIndentationLeft(IND_LEFT);
		preface.setFont(normal_font);

		Anchor anchor = new Anchor(link, normal_font);
		anchor.setReference(link);
		preface.add(first);
		preface.add(anchor);

		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		res += first;
		res += link;

	}

	/**
	 * Same layout as addWebLinkInlineWithText, but the anchor targets "mailto:" plus the address
	 * while showing the bare address.
	 */
	private void addEmailLinkInlineWithText(String first, String link) {
		Paragraph preface = new Paragraph(SPACING_PARAGRAPHS);
		preface.setIndentationLeft(IND_LEFT);
		preface.setFont(normal_font);

		Anchor anchor = new Anchor(link, normal_font);

		anchor.setReference("mailto:" + link);
		preface.add(first);
		preface.add(anchor);

		try {
			document.add(preface);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		res += first;
		res += link;

	}

	/**
	 * Adds a borderless two-column row framed by grey rules: an icon from a drawable resource
	 * beside a block of city, address, a mailto link and a phone number. Any failure propagates to
	 * the caller as an exception.
	 */
	private void addAddress(String city, String address, String email,
			String phone, int res) throws Exception {
		addLine();

		Paragraph preface = new Paragraph(9);
		preface.setFont(green_font);
		preface.add(city);
		preface.setIndentationLeft(5);

		PdfPCell leftT = new PdfPCell();

		// Here res is the int parameter naming a drawable resource; it shadows the summary String
		// field.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(res))
				.getBitmap();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 0.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		Image cimg = Image.getInstance(stream.toByteArray());
		cimg.setAlignment(Image.TEXTWRAP);
		// Scaling to at most 42 by 42 points keeps the icon inside the 50-point fixed cell height
		// set below.
		cimg.scaleToFit(42, 42);

		PdfPCell rightT = new PdfPCell();
		leftT.setHorizontalAlignment(Element.ALIGN_LEFT);
		leftT.setVerticalAlignment(Element.ALIGN_TOP);

		rightT.setHorizontalAlignment(Element.ALIGN_LEFT);
		rightT.setVerticalAlignment(Element.ALIGN_CENTER);

		rightT.addElement(cimg);

		leftT.addElement(preface);

		preface = new Paragraph(10);
		preface.setFont(grey_font);
		preface.add(address + "\n");
		preface.setIndentationLeft(5);

		leftT.addElement(preface);

		preface = new Paragraph(10);
		preface.setFont(grey_font);
		preface.setIndentationLeft(5);
		Anchor anchor = new Anchor("Email " + email, grey_font);
		anchor.setReference("mailto:" + email);

		preface.add(anchor);

		leftT.addElement(preface);

		preface = new Paragraph(10);
		preface.setFont(grey_font);
		preface.add("Phone " + phone + "\n");
		preface.setIndentationLeft(5);

		leftT.addElement(preface);

		PdfPTable table1 = new PdfPTable(2);
		// Relative widths 19:200 give the first column about 9% of the table, narrow enough for
		// the icon.
		int[] columnWidths1 = new int[] { 19, 200 };
		table1.setWidths(columnWidths1);
		table1.setHorizontalAlignment(Element.ALIGN_LEFT);
		leftT.setBorder(Rectangle.NO_BORDER);
		rightT.setBorder(Rectangle.NO_BORDER);
		rightT.setFixedHeight(50f);
		leftT.setFixedHeight(50f);

		// rightT holds the image but is added first, so it becomes the left column, and the text
		// cell leftT becomes the right column.
		table1.addCell(rightT);
		table1.addCell(leftT);

		document.add(table1);
		addLine();
	}

	/**
	 * Handles the answer to the storage permission request sent from onClick under the same
	 * request code 2909.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 2909: {
			// Only the first result is checked; it belongs to WRITE_EXTERNAL_STORAGE, the first
			// permission in the request array.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new Task().execute();
			} else {
				Toast.makeText(MainActivity.this,
						"Permission denied. App can't generate report without it.",
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_gen) {
			// From API 23, storage access needs a runtime grant. Before then the manifest grant is
			// enough, so Task starts directly.
			if (Build.VERSION.SDK_INT >= 23) {
				String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
				if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					String permission1 = android.Manifest.permission.READ_EXTERNAL_STORAGE;
					requestPermissions(new String[] { permission, permission1 },
							2909);
				} else {
					new Task().execute();
				}
			} else
				new Task().execute();

		} else if (v.getId() == R.id.button_cancel) {
			// setContentView inflates fresh views, so button1 is the only listener bound again.
			// The question texts stay as they were, and generateQuestions reads them again on the
			// next start.
			reset();
			setContentView(R.layout.home);
			findViewById(R.id.button1).setOnClickListener(this);
		} else if (v.getId() == R.id.button1) {
			Toast.makeText(this, "Swipe right for Yes and left for No",
					Toast.LENGTH_SHORT).show();
			// Must run before setContentView(R.layout.rowview_question), because views q1 to q11
			// belong to the home layout that call replaces.
			generateQuestions();
			setContentView(R.layout.rowview_question);
			findViewById(R.id.button_gen).setOnClickListener(this);
			findViewById(R.id.button_cancel).setOnClickListener(this);
			// With index reset to -1, this showQuestion call moves to 0 and shows the first
			// question.
			setupSwipe();
			showQuestion();
		}
	}

	/**
	 * Copies the eleven question texts from the home layout into question, in the order the swipes
	 * will answer them.
	 */
	private void generateQuestions() {

		question[0] = ((TextView) findViewById(R.id.q1)).getText().toString();
		question[1] = ((TextView) findViewById(R.id.q2)).getText().toString();
		question[2] = ((TextView) findViewById(R.id.q3)).getText().toString();
		question[3] = ((TextView) findViewById(R.id.q4)).getText().toString();
		question[4] = ((TextView) findViewById(R.id.q5)).getText().toString();
		question[5] = ((TextView) findViewById(R.id.q6)).getText().toString();
		question[6] = ((TextView) findViewById(R.id.q7)).getText().toString();
		question[7] = ((TextView) findViewById(R.id.q8)).getText().toString();
		question[8] = ((TextView) findViewById(R.id.q9)).getText().toString();
		question[9] = ((TextView) findViewById(R.id.q10)).getText().toString();
		question[10] = ((TextView) findViewById(R.id.q11)).getText().toString();

	}

	/**
	 * Turns horizontal swipes on the container into answers for the current index; vertical swipes
	 * are ignored.
	 */
	private void setupSwipe() {

		findViewById(R.id.container).setOnTouchListener(
				new OnSwipeTouchListener(MainActivity.this) {
					@Override
					public void onSwipeBottom() {
					}

					@Override
					public void onSwipeLeft() {
						// Stores the answer at the current index; the delayed showQuestion in
						// proceed then moves on.
						answers[index] = false;
						((TextView) findViewById(R.id.answer)).setText("No");
						findViewById(R.id.answer).setVisibility(View.VISIBLE);
						proceed();
					}

					@Override
					public void onSwipeRight() {
						answers[index] = true;
						((TextView) findViewById(R.id.answer)).setText("Yes");
						findViewById(R.id.answer).setVisibility(View.VISIBLE);
						proceed();
					}

					@Override
					public void onSwipeTop() {
					}
				});
	}

	/**
	 * Shows the spinner and the chosen answer for 800 ms, then hides the spinner and shows the
	 * next question. The Handler runs this on the UI thread.
	 */
	protected void proceed() {
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				findViewById(R.id.progress).setVisibility(View.GONE);
				showQuestion();
			}
		}, 800);
	}

	/**
	 * After a swipe on question 11, index is already 10 (total - 1), so it stays there, the
	 * generate and cancel buttons appear, and the touch listener is removed so that later swipes
	 * cannot write answers. Otherwise index grows by one; for example, 3 becomes 4 and question[4]
	 * is shown.
	 */
	private void showQuestion() {
		if (index == (total - 1)) {
			findViewById(R.id.button_gen).setVisibility(View.VISIBLE);
			findViewById(R.id.button_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.container).setOnTouchListener(null);
		} else {
			index += 1;
		}

		// Clears the Yes/No label left by the swipe. On the last question the same text is set
		// again alongside the buttons.
		findViewById(R.id.answer).setVisibility(View.GONE);
		((TextView) findViewById(R.id.question)).setText(question[index]);

	}

	/**
	 * Fresh false answers and index -1 let a new run start from question 1; the question texts are
	 * kept.
	 */
	private void reset() {
		index = -1;
		answers = new boolean[total];
	}

	@Override
	public void onBackPressed() {
		// Only a hint to the VM before the normal back handling closes the activity.
		System.gc();
		super.onBackPressed();
	}

	/**
	 * Builds the report off the UI thread under a progress dialog, then always moves on to Result,
	 * even after a failure.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		/**
		 * Stays 0 on success; doInBackground sets it to 1 when create() returns false.
		 */
		private int what = 0;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(MainActivity.this, "",
					"Generating MoD, please wait...");
			// Back can dismiss the dialog, but the background work goes on and onPostExecute still
			// runs.
			progressDialog.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs create() off the UI thread. res and res1 are read only in onPostExecute, after
			// create() has returned. A report that could not be written sets what.
			if (!create())
				what = 1;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A failure shows only this toast; execution still continues to Result with whatever
			// res held when create() stopped.
			if (what != 0) {
				Toast.makeText(MainActivity.this, "Something went wrong",
						Toast.LENGTH_LONG).show();
			}
			try {
				progressDialog.dismiss();
				// Static fields carry the summaries to Result because the Intent below passes no
				// extras.
				Result.result = res;
				Result.result1 = res1;
				// finish() removes this screen, so Back from Result does not return to the
				// completed questionnaire.
				finish();
				startActivity(new Intent(MainActivity.this, Result.class));
				System.gc();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * iText calls onEndPage as each page is completed, and this stamps the header drawable near
	 * the top right of every page.
	 */
	public class HeaderAndFooter extends PdfPageEventHelper {

		protected Phrase header = new Phrase("***** Header *****");

		protected Phrase footer = new Phrase("**** Footer ****");

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			Image image = null;

			try {
				// The drawable is decoded and re-encoded as a PNG on every page rather than once
				// per document.
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.header)).getBitmap();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				image = Image.getInstance(stream.toByteArray());
				image.setAlignment(Image.RIGHT);
			} catch (BadElementException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// A4 is 595 by 842 points, so a lower-left corner at (452, 785) puts the image
				// above the 762-point top text edge. If decoding failed, image is null and the
				// catch below prints the resulting exception, so that page gets no header.
				image.scaleToFit(90, 100);
				image.setAbsolutePosition(452, 785);
				writer.getDirectContent().addImage(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
