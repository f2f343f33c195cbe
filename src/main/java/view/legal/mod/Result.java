/*
 * Shows a generated report held in static strings and offers actions on a PDF file named
 * viewlegal.pdf in external storage. The report text can contain "xoxoxo" markers. Together with
 * the img9ON and img10ON flags, the markers decide which text views and images get content. Clicks
 * preview or email that PDF, close the overlay holders, or go back to MainActivity. The static
 * fields are read only in onCreate, so they must hold their values before this activity is
 * created.
 */
package view.legal.mod;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Static fields serve as the activity's input and outlive any single instance, so a later launch
 * sees whatever they last held.
 */
public class Result extends Activity implements View.OnClickListener {
    /**
     * When true, every onCreate opens an email chooser with the PDF attached; nothing in this
     * class resets it.
     */
    public static boolean createWordVersion = false;
    /**
     * With img9ON, this flag picks the onCreate branch that fills afterNine and afterTen and shows
     * iv2 and iv3.
     */
    public static boolean img10ON = false;
    public static boolean img9ON = false;
    /**
     * Report text, plain or HTML. onCreate rewrites this field in place with its newlines turned
     * into <br>.
     */
    public static String result = "";
    /**
     * Shown in textView4 after the same newline conversion as result.
     */
    public static String result1 = "";
    /**
     * These three views are assigned in onCreate and used by the button3 click, which hides the
     * two holders and shows the footer.
     */
    private LinearLayout btn_view;
    private RelativeLayout footer;
    private RelativeLayout trans_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mm);
        ImageView iv2 = (ImageView) findViewById(R.id.imageView2);
        ImageView iv3 = (ImageView) findViewById(R.id.imageView3);
        TextView report = (TextView) findViewById(R.id.textView1);
        TextView afterNine = (TextView) findViewById(R.id.textView2);
        TextView afterTen = (TextView) findViewById(R.id.textView3);
        TextView directions = (TextView) findViewById(R.id.textView4);
        // Both views start visible; only the no-marker branch hides them again.
        afterNine.setVisibility(View.VISIBLE);
        afterTen.setVisibility(View.VISIBLE);
        // Html.fromHtml drops plain newlines, so they become <br>. Because the static field is
        // overwritten, a later onCreate finds no newlines left to replace.
        result = result.replaceAll("\n", "<br>");
        result1 = result1.replaceAll("\n", "<br>");
        // The six-character marker "xoxoxo" splits result into the report part and the parts after
        // Q9's and Q10's tables. If the marker is present but neither flag is set, no branch runs
        // and the views keep their layout defaults.
        if (result.contains("xoxoxo")) {
            if (img9ON && img10ON) {
                report.setText(Html.fromHtml(result.substring(0, result.indexOf("xoxoxo"))));
                // This branch needs two markers. With only one, indexOf equals lastIndexOf and the
                // begin index passes the end, so substring throws. For "AxoxoxoBxoxoxoC!", report
                // gets "A", afterNine gets "B" and afterTen gets "C".
                String afterNineText = result.substring(result.indexOf("xoxoxo") + 6, result.lastIndexOf("xoxoxo"));
                // The text after the second marker runs up to length minus one, so the final
                // character is left out.
                String afterTenText = result.substring(result.lastIndexOf("xoxoxo") + 6, result.length() - 1);
                afterNine.setText(Html.fromHtml(afterNineText));
                afterTen.setText(Html.fromHtml(afterTenText));
                iv3.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
            } else if (img9ON && !img10ON) {
                report.setText(Html.fromHtml(result.substring(0, result.indexOf("xoxoxo"))));
                // Only the first marker is used. For "AxoxoxoB!", report gets "A" and afterNine
                // gets "B"; afterTen keeps its layout text.
                afterNine.setText(Html.fromHtml(result.substring(result.indexOf("xoxoxo") + 6, result.length() - 1)));
                iv3.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
            } else if (!img9ON && img10ON) {
                report.setText(Html.fromHtml(result.substring(0, result.indexOf("xoxoxo"))));
                // Mirrors the Q9-only branch, but the tail goes to afterTen. iv3 goes with the Q10
                // text and iv2 is hidden.
                afterTen.setText(Html.fromHtml(result.substring(result.indexOf("xoxoxo") + 6, result.length() - 1)));
                iv3.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
            }
        } else {
            // With no marker, the whole text goes to report and all extra views and images are
            // hidden.
            report.setText(Html.fromHtml(result));
            afterNine.setVisibility(View.GONE);
            afterTen.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
        }
        directions.setText(Html.fromHtml(result1));
        Button btnPreview = (Button) findViewById(R.id.button1);
        btnPreview.setOnClickListener(this);
        Button btnEmail = (Button) findViewById(R.id.button2);
        btnEmail.setOnClickListener(this);
        Button btnOk = (Button) findViewById(R.id.button3);
        btnOk.setOnClickListener(this);
        // button4 and button5 are TextViews. onClick compares only view ids, so the type does not
        // matter.
        TextView tx_home = (TextView) findViewById(R.id.button4);
        tx_home.setOnClickListener(this);
        TextView tx_preview = (TextView) findViewById(R.id.button5);
        tx_preview.setOnClickListener(this);
        trans_view = (RelativeLayout) findViewById(R.id.holder);
        btn_view = (LinearLayout) findViewById(R.id.holder1);
        footer = (RelativeLayout) findViewById(R.id.footer);
        // Runs on every creation while the flag stays true, attaching the same PDF as the email
        // button does.
        if (createWordVersion) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"solutions@harbourcounsel.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pdf to Word conversion request");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Harbour Counsel, please send a Word version of Memo of Directions attached.");
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(path, "viewlegal.pdf")));
                startActivity(Intent.createChooser(emailIntent, "Send Word Version Request..."));
            } catch (Exception ec) {
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                ec.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole PDF into an array sized from the file length. Returns null if the file is
     * missing or reading fails. The inner finally closes the stream; the outer catches only log
     * and return null.
     */
    private byte[] readFileBytes() {
        FileInputStream streamReader = null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File input = new File(path, "viewlegal.pdf");
        try {
            try {
                try {
                    streamReader = new FileInputStream(input);
                    // A zero-length file gives an empty array, not null.
                    byte[] contents = new byte[(int) input.length()];
                    streamReader.read(contents);
                    return contents;
                } finally {
                    if (streamReader != null) {
                        try {
                            streamReader.close();
                        } catch (IOException ioe) {
                            System.out.println("Error while closing stream: " + ioe);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // The stream constructor threw, so streamReader is still null here and control
                // reaches the final return null.
                System.out.println("File not found" + e);
                if (streamReader != null) {
                    try {
                        streamReader.close();
                        return null;
                    } catch (IOException ioe) {
                        System.out.println("Error while closing stream: " + ioe);
                        return null;
                    }
                }
                return null;
            }
        } catch (IOException ioex) {
            System.out.println("Exception while reading file " + ioex);
            if (streamReader != null) {
                try {
                    streamReader.close();
                    return null;
                } catch (IOException ioe2) {
                    System.out.println("Error while closing stream: " + ioe2);
                    return null;
                }
            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // button1 and button5 both open the same PDF preview.
        if (v.getId() == R.id.button1 || v.getId() == R.id.button5) {
            try {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(path, "viewlegal.pdf");
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(Uri.fromFile(file), "application/pdf");
                // Any exception from startActivity is caught and shown as the no-viewer toast.
                startActivity(Intent.createChooser(target, "Preview: "));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "No Pdf Viewer found on device, please install one and retry.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.button2) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                // The recipient list holds one empty address, so the user fills it in within the
                // mail app.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Harbour Counsel, your report");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(path, "viewlegal.pdf")));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            } catch (Exception ec) {
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_LONG).show();
                ec.printStackTrace();
            }
        } else if (v.getId() == R.id.button3) {
            // Nothing in this class shows btn_view and trans_view again; only a new onCreate
            // restores the layout.
            btn_view.setVisibility(View.GONE);
            trans_view.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.button4) {
            // Unlike onBackPressed, no CLEAR_TOP flag is set, so a new MainActivity is pushed on
            // the task.
            finish();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back always closes this screen and opens MainActivity
        // instead of simply returning to the previous screen.
        System.gc();
        finish();
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity instead of stacking a new one
        // over them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
