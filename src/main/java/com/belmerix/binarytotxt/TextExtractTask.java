/*
 * Runs the .docx-to-text conversion off the main thread. doInBackground parses the document,
 * writes the .txt file and keeps the file and the intro in fields; any exception is returned
 * instead of thrown. onPostExecute then runs on the main thread and hands either the result or the
 * error to the activity. txtFile and intro are written on the worker and read only in
 * onPostExecute, which AsyncTask runs after doInBackground has returned.
 */
package com.belmerix.binarytotxt;

import android.os.AsyncTask;
import android.util.Xml;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the text of the .docx at filePath into a .txt file beside the app's other files, then
 * hands the file and the text's beginning to InProgressActivity, or the error that stopped it.
 */
public class TextExtractTask extends AsyncTask<Void, Void, Exception> {

    /**
     * Elements count only when they carry this namespace URI, so an element named t or p from
     * another namespace is ignored, whatever prefix the file uses.
     */
    private static final String WORD_NAMESPACE = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /**
     * This is the most characters the intro can hold. A 1200-character text gives a 1000-character
     * intro; shorter text is passed whole.
     */
    private static final int INTRO_LENGTH = 1000;

    private final InProgressActivity activity;
    private final String filePath;
    private File txtFile;
    private String intro;

    public TextExtractTask(InProgressActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            String text = extractText(filePath);
            // The output takes the input's base name, so "report.docx" becomes "report.txt" in the
            // app's external files directory. An existing file of that name is overwritten.
            txtFile = new File(activity.getExternalFilesDir(null), FilenameUtils.getBaseName(filePath) + ".txt");
            FileUtils.writeStringToFile(txtFile, text, StandardCharsets.UTF_8);
            intro = text.substring(0, Math.min(INTRO_LENGTH, text.length()));
            return null;
        } catch (Exception e) {
            // Catching Exception also catches runtime failures, so every failure reaches
            // onPostExecute and none ends the worker thread.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        // A null result is the only success signal; txtFile and intro are set only on that path.
        if (error == null) {
            activity.showResult(txtFile, intro);
        } else {
            activity.showError(error);
        }
    }

    /**
     * Reads word/document.xml from the .docx zip: the text of its w:t elements, a line per w:p
     * paragraph, w:tab as a tab and w:br as a line break inside a run.
     */
    static String extractText(String path) throws Exception {
        // try-with-resources closes the zip after the text is built. A file that is not a zip at
        // all fails here in the ZipFile constructor.
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry document = zip.getEntry("word/document.xml");
            if (document == null) {
                throw new IOException("Not a .docx file: no word/document.xml");
            }
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces on, getNamespace returns the URI instead of a prefix. For TEXT
            // events it returns null, so word is false there; the TEXT branch does not check word.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(zip.getInputStream(document), null);

            StringBuilder text = new StringBuilder();
            boolean inRun = false;
            boolean inText = false;
            // The loop starts at START_DOCUMENT and stops at END_DOCUMENT. Nesting is tracked only
            // by the inRun and inText flags.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                boolean word = WORD_NAMESPACE.equals(parser.getNamespace());
                if (event == XmlPullParser.START_TAG && word) {
                    String name = parser.getName();
                    // A w:tab inside w:pPr/w:tabs lies outside any run, so it adds nothing. Only
                    // tabs and breaks inside a w:r produce characters.
                    if (name.equals("r")) inRun = true;
                    else if (name.equals("t")) inText = true;
                    else if (name.equals("tab") && inRun) text.append('\t');
                    else if (name.equals("br") && inRun) text.append('\n');
                } else if (event == XmlPullParser.END_TAG && word) {
                    String name = parser.getName();
                    if (name.equals("r")) inRun = false;
                    else if (name.equals("t")) inText = false;
                    else if (name.equals("p")) text.append('\n');
                } else if (event == XmlPullParser.TEXT && inText) {
                    // Text is copied as the parser reports it. Spaces kept by
                    // xml:space="preserve", as in "Value ", stay in the output.
                    text.append(parser.getText());
                }
            }
            return text.toString();
        }
    }
}
