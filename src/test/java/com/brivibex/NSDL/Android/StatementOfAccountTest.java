package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Consolidated statement of account: a request confirmed with an OTP, the list of requests, the PDF saved. */
@RunWith(RobolectricTestRunner.class)
public class StatementOfAccountTest {
    private final AppHost host;

    public StatementOfAccountTest() throws Exception {
        host = new AppHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The device's media store, as far as saving a download goes: rows with a file each. */
    public static class MediaFiles extends ContentProvider {
        static final List<File> files = new ArrayList<>();
        static final List<String> mimeTypes = new ArrayList<>();
        private File dir;

        @Override
        public boolean onCreate() {
            try {
                dir = Files.createTempDirectory("media").toFile();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            files.clear();
            mimeTypes.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(new File(dir, values.getAsString(MediaStore.Files.FileColumns.DISPLAY_NAME)));
            mimeTypes.add(values.getAsString(MediaStore.Files.FileColumns.MIME_TYPE));
            return Uri.withAppendedPath(uri, String.valueOf(files.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            for (int i = 0; i < files.size(); i++) {
                if (args == null || args[0] == null || args[0].equals(mimeTypes.get(i))) {
                    cursor.addRow(new Object[]{files.get(i).getAbsolutePath()});
                }
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }
    }

    @Test
    public void statementRequestedWithOtpIsListedAndDownloaded() throws Exception {
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        host.loginWithPassword("TESTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.drawer("Downloads", "Consolidated Statement of Account");
        host.until(() -> host.texts().contains("Generate new request"));
        host.clickText("Include MF folios");
        host.clickText("Generate new request");
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        host.type(R.id.etOTP, "000000".equals(host.server.lastOtp("SOA:TESTUSER1")) ? "111111" : "000000");
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Invalid OTP. 2 attempt(s) left."));
        host.type(R.id.etOTP, host.server.lastOtp("SOA:TESTUSER1"));
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Your request for the statement of account has been submitted."));
        host.clickText("Close");
        host.until(() -> host.texts().contains("Completed"));
        host.clickText("Download");
        host.until(() -> host.texts().contains(host.current.getString(R.string.soa_dialog_msg)));
        String pdf = new String(Files.readAllBytes(MediaFiles.files.get(0).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        assertTrue(pdf.contains("INE100A01010") && pdf.contains("GAMMA FLEXI CAP FUND"));
    }
}
