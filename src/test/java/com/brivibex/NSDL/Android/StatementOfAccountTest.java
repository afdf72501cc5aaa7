/*
 * Robolectric test that walks the consolidated statement-of-account flow end to end. It logs in,
 * opens the request screen from the drawer and submits a request confirmed by OTP, with one
 * deliberately wrong attempt first. It then downloads the completed statement and checks the saved
 * PDF.
 */
package com.brivibex.NSDL.Android;

import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    @Test
    public void statementRequestedWithOtpIsListedAndDownloaded() throws Exception {
        // Registers DownloadsTest's MediaStore provider so that the saved file is recorded in its
        // ROWS, which the PDF check reads back.
        Robolectric.setupContentProvider(DownloadsTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        host.loginWithPassword("TSTUSER1", "Test@1234");
        host.until(() -> host.texts().contains("No"));
        host.clickText("No");
        host.drawer("Downloads", "Consolidated Statement of Account");
        host.until(() -> host.texts().contains("Generate new request"));
        host.clickText("Include MF folios");
        host.clickText("Generate new request");
        host.until(() -> host.dialog() != null && host.dialog().findViewById(R.id.etOTP) != null);
        // Types a code that differs from the last OTP the server issued for this purpose, so this
        // first submit is always wrong. For example, if that OTP is "000000", "111111" is typed.
        host.type(R.id.etOTP, "000000".equals(host.server.lastOtp("SOA:TSTUSER1")) ? "111111" : "000000");
        host.click(R.id.btSubmit);
        // One wrong code is expected to leave two attempts.
        host.until(() -> host.texts().contains("Invalid OTP. 2 attempt(s) left."));
        host.type(R.id.etOTP, host.server.lastOtp("SOA:TSTUSER1"));
        host.click(R.id.btSubmit);
        host.until(() -> host.texts().contains("Your request for the statement of account has been submitted."));
        host.clickText("Close");
        host.until(() -> host.texts().contains("Completed"));
        host.clickText("Download");
        host.until(() -> host.texts().contains(host.current.getString(R.string.soa_dialog_msg)));
        // Takes the path stored in the first row the provider holds, which is the row the download
        // wrote.
        File saved = new File(DownloadsTest.MediaStoreProvider.ROWS.values().iterator().next().getAsString(MediaStore.MediaColumns.DATA));
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched as a
        // string without loss.
        String pdf = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        // The checks look for the PDF header and the end-of-file trailer, then for the ISIN and
        // fund name from the test data.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        assertTrue(pdf.contains("INE100A01010") && pdf.contains("GAMMA FLEXI CAP FUND"));
    }
}
