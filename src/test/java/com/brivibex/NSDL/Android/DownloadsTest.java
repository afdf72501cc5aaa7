/*
 * Runs three document downloads through the app's drawer, each against a new stub server, with a
 * media store provider of its own registered in place of the device's. Each test logs in, opens
 * one child of Downloads, saves a PDF and checks the single stored file's path and text. The
 * provider keeps rows in a static map and files under a temporary folder, which saved() reads
 * back. The host is built in the constructor, so each test gets its own, and stop() shuts its
 * server down after each test.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private final AppHost host;

    public DownloadsTest() throws Exception {
        host = new AppHost();
        // Registered under the media store authority, so the app's inserts and file writes land in
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * The device's media store, as far as the app uses it: rows with their values and one file
     * each in a fresh folder; a query lists every row of the MIME type asked for.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * A new temporary folder under which every inserted row's file is placed.
         */
        static File root;
        /**
         * Keyed by row id and kept in insertion order, so query lists rows in the order they were
         * saved.
         */
        static final Map<Long, ContentValues> ROWS = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            // The map is static, so it is emptied whenever a provider is created.
            ROWS.clear();
            try {
                root = Files.createTempDirectory("media-store").toFile();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count from one in insert order, so the first row gets 1.
            long id = ROWS.size() + 1;
            ContentValues row = new ContentValues(values);
            File folder = new File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            // DATA is root/RELATIVE_PATH/DISPLAY_NAME, e.g.
            // root/Documents/NSDLSpeede/ECAS/IN30000110000001_202403.pdf, which saved() turns back
            // into the path relative to root.
            row.put(MediaStore.MediaColumns.DATA, new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
            row.put(BaseColumns._ID, id);
            ROWS.put(id, row);
            // The returned uri ends in the id, which openFile, update and delete read back with
            // parseId.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(ROWS.get(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.DATA));
            // Insert only records the path, so the folders are made when the file is first opened.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the values into the row whatever the selection, and reports one row changed.
            ROWS.get(ContentUris.parseId(uri)).putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = {BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : ROWS.values()) {
                // Projection, selection and order are ignored; with args, only rows whose MIME
                // type equals args[0] are listed, and without args every row is.
                if (args == null || args[0].equals(row.getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
                    cursor.addRow(new Object[]{row.get(columns[0]), row.get(columns[1]), row.get(columns[2])});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports 0 when no row has the id.
            return ROWS.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private void login(String user, String password) {
        host.loginWithPassword(user, password);
        host.run(1500);
        // Any screen text that is exactly No is clicked, dismissing a prompt left after login.
        if (host.texts().contains("No")) {
            host.clickText("No");
        }
    }

    /** Opens the drawer's "Downloads" row, brings its children into view and clicks one. */
    private void downloads(String child) {
        host.drawer("Downloads");
        // Scrolls the drawer list so position 9 is at its top, bringing the rows under Downloads
        // into view before clickText searches.
        RecyclerView rows = host.current.findViewById(R.id.left_drawer);
        ((LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(9, 0);
        host.run(300);
        host.clickText(child);
    }

    /** The one file saved in the media store: its path relative to the store, and its text. */
    private static String[] saved() throws Exception {
        // Exactly one row must exist, so each test saves a single file.
        assertEquals(1, MediaStoreProvider.ROWS.size());
        File file = new File(MediaStoreProvider.ROWS.values().iterator().next().getAsString(MediaStore.MediaColumns.DATA));
        // ISO-8859-1 maps each byte to one char, so binary PDF content reads back without loss and
        // the %PDF- header and %%EOF trailer can be checked.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF"));
        return new String[]{MediaStoreProvider.root.toPath().relativize(file.toPath()).toString(), text};
    }

    private boolean shows(String part) {
        // Matches a substring of the joined screen texts, whereas texts().contains needs a whole
        // text to match.
        return host.texts().toString().contains(part);
    }

    @Test
    public void ecasStatementIsListedAndSaved() throws Exception {
        login("TSTUSER1", "Test@1234");
        downloads("e-CAS (Consolidated Account Statement)");
        host.until(() -> host.texts().contains("Please Select Month - Year"));
        host.click(R.id.tv_monthkey_ecas);
        host.clickText("March 2024");
        host.click(R.id.ll_savePdf_ecas);
        host.until(() -> shows("Document Downloaded Successfully"));
        String[] pdf = saved();
        assertEquals("Documents/NSDLSpeede/ECAS/IN30000110000001_202403.pdf", pdf[0]);
        assertTrue(pdf[1].contains("Statement for March 2024") && pdf[1].contains("Total value of holdings: 240122.50"));
    }

    @Test
    public void ecasEmptyListShowsTheMessage() {
        login("TSTUSER2", "Demo@5678");
        downloads("e-CAS (Consolidated Account Statement)");
        host.until(() -> host.texts().contains("No files available"));
        host.clickText("CLOSE");
        // Closing the message must lead back to a screen that shows this name.
        host.until(() -> shows("BETA POWER LIMITED EQ"));
    }

    @Test
    public void sftRequestIsCreatedListedAndSaved() throws Exception {
        login("TSTUSER1", "Test@1234");
        downloads("Statement of Financial Transactions");
        host.until(() -> host.texts().contains("Select Period"));
        Spinner periods = host.view(R.id.spnYears);
        // The second spinner entry is chosen, and its label must appear in the saved statement.
        String period = periods.getItemAtPosition(1).toString();
        periods.setSelection(1);
        host.click(R.id.liGenerate);
        host.until(() -> shows("has been successfully generated  for Q"));
        host.click(R.id.close_btn);
        // The new request must show as COMPLETED before its Download button is used.
        host.until(() -> host.texts().contains("COMPLETED"));
        host.clickText("Download");
        host.until(() -> shows("Statement of Financial Transactions downloaded successfully."));
        String[] pdf = saved();
        assertTrue(pdf[0].startsWith("Documents/NSDLSpeede/SFT/"));
        assertTrue(pdf[1].contains("Statement of Financial Transactions") && pdf[1].contains(period));
    }

    @Test
    public void cmrIsGeneratedListedAndSaved() throws Exception {
        login("TSTUSER1", "Test@1234");
        downloads("Client Master Report");
        host.until(() -> host.texts().contains("Generate new request"));
        host.click(R.id.liGenerate);
        host.until(() -> shows("Your Client Master Report has been generated."));
        host.click(R.id.liClose);
        host.until(() -> host.texts().contains("Completed"));
        host.clickText("Download");
        host.until(() -> shows("Client Master Report downloaded successfully."));
        String[] pdf = saved();
        assertTrue(pdf[0].startsWith("Documents/NSDLSpeede/CMR/CMR"));
        assertTrue(pdf[1].contains("E-mail: asha.rao@example.com") && pdf[1].contains("Client ID: 10000001"));
    }
}
