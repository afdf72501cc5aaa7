/*
 * Saves a PDF byte array into shared storage through MediaStore and then offers to open it.
 * saveFile hands off to saveFileTesting, which picks a Documents subfolder from the registration
 * type, inserts a MediaStore row, copies the bytes into it and reads back the row's file path.
 * With a path it shows the confirmation dialog in popupFileOpen; without one it falls back to
 * openPDF, which searches the external PDF entries for a path containing the file name. The dialog
 * text depends on the same registration type, and confirming starts a viewer through a
 * FileProvider URI.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.brivibex.NSDL.Android.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveFilePDf {

    /**
     * Finds the file by scanning every external-storage entry whose MIME type equals the one
     * MimeTypeMap gives for "pdf", keeping the DATA path of the last row whose path contains
     * strFileName. If no row matches, no dialog is shown. With rows ending in SFT/a.pdf and
     * CMR/a.pdf and the name a.pdf, whichever row comes later in cursor order wins.
     */
    public static void openPDF(Context context, String strFileName, String strMsg, String strRegType) {
        ContentResolver contentResolver = context.getContentResolver();
        String extension = "pdf";
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String pdfMimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
        String absolutePath = "";
        // A null projection returns all columns, so the DATA column read below is present.
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), null, MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{pdfMimeType}, null);
        if (cursor == null || cursor.getCount() == 0) {
            absolutePath = "";
        } else {
            if (cursor.moveToFirst()) {
                do {
                    String temp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    // Matching is by substring, so the name a.pdf also matches a path ending in
                    // data.pdf.
                    if (temp.contains(strFileName)) {
                        absolutePath = temp;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (!TextUtils.isEmpty(absolutePath)){
            // Mode 1 makes popupFileOpen build a FileProvider URI from the path, so the folder
            // argument can be null.
            int path = 1;
            popupFileOpen(context, absolutePath, strMsg, strRegType, path, null);
        }
    }

    /**
     * Shows a dialog whose text depends on strRegType and, on confirm, starts ACTION_VIEW for the
     * PDF. PATH_NO 1 opens tempPath through the app's FileProvider; any other value uses a file
     * URI built from folder. Cancel only dismisses the dialog.
     */
    private static void popupFileOpen(final Context context, final String tempPath, String strMsg, String strRegType, final int PATH_NO, final File folder) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sft_download);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);

        final FontTextView tvTitle1 = (FontTextView) dialog.findViewById(R.id.tvTitle1);
        final FontTextView tvTitle2 = (FontTextView) dialog.findViewById(R.id.tvTitle2);
        FontTextButton tvBtNo = (FontTextButton) dialog.findViewById(R.id.btCancel);
        FontTextButton tvBtYes = (FontTextButton) dialog.findViewById(R.id.btNext);

        // SFT and SOA show a second line with the password_pan_card_no string. CMR hides the
        // second line even though its text is still set. Any other type shows strMsg alone.
        if (strRegType.equalsIgnoreCase("SFT")) {
            tvTitle1.setText(context.getString(R.string.sft_dialog_msg));
            tvTitle2.setText(context.getString(R.string.password_pan_card_no));
        } else if (strRegType.equalsIgnoreCase("SOA")) {
            tvTitle1.setText(context.getString(R.string.soa_dialog_msg));
            tvTitle2.setText(context.getString(R.string.password_pan_card_no));
        } else if (strRegType.equalsIgnoreCase("CMR")) {
            tvTitle1.setText(context.getString(R.string.cmr_dialog_msg));
            tvTitle2.setVisibility(View.GONE);
            tvTitle2.setText(context.getString(R.string.password_client_id));
        } else {
            tvTitle2.setVisibility(View.GONE);
            tvTitle1.setText(strMsg);
        }

        tvBtNo.setOnClickListener(view -> dialog.dismiss());
        tvBtYes.setOnClickListener(view -> {
            dialog.dismiss();
            if (PATH_NO == 1) {
                File file = new File(tempPath);
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared for the app, and the file must lie under one of that provider's roots,
                // or getUriForFile throws.
                Uri path = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                // Without the read grant, the viewer app could not open the content URI.
                pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfOpenIntent.setDataAndType(path, "application/pdf");
                try {
                    context.startActivity(pdfOpenIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "No PDF viewer installed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent viewPDF = new Intent(Intent.ACTION_VIEW);
                viewPDF.setDataAndType(Uri.fromFile(folder), "application/pdf");
                // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when the context is not an
                // Activity.
                viewPDF.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(viewPDF);
                } catch (Exception e) {
                    Toast.makeText(context, "No PDF viewer installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public entry point; it passes every argument through unchanged.
     */
    public static void saveFile(Context context, String strFileName, byte[] bArr, String strMsg, String strRegType) {
        saveFileTesting(context, strFileName, bArr, strMsg, strRegType);
    }

    /**
     * "SFT" and "CMR" each get their own folder, and any other strRegType goes to ECAS. A null
     * bArr makes the ByteArrayInputStream constructor throw before anything is inserted.
     */
    public static void saveFileTesting(Context context, String strFileName, byte[] bArr, String strMsg, String strRegType) {
        InputStream input = new ByteArrayInputStream(bArr);
        String strFilePath;
        if (strRegType.equalsIgnoreCase("SFT")) {
            strFilePath = Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/SFT/";
        } else if (strRegType.equalsIgnoreCase("CMR")) {
            strFilePath = Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/CMR/";

        } else {
            strFilePath = Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/ECAS/";
        }

        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Files.FileColumns.DISPLAY_NAME, strFileName);
        cv.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
        cv.put(MediaStore.Files.FileColumns.RELATIVE_PATH, strFilePath);
        cv.put(MediaStore.Files.FileColumns.TITLE, strFileName);
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so 12,345 ms becomes 12
        // for DATE_ADDED.
        cv.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        cv.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
        ContentResolver resolver = context.getContentResolver();
        OutputStream output = null;
        Uri contentUri = null;

        try {
            // insert returns null when the row cannot be created. In that case a toast is shown
            // and the method returns before any write.
            contentUri = resolver.insert(MediaStore.Files.getContentUri("external"), cv);
            if (contentUri == null) {
                Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                String strPath;
                strPath = "w";
                // Mode "w" opens the new entry for writing, and the bytes are copied in 4 KB
                // chunks.
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(contentUri, strPath);
                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                final byte[] buffer = new byte[4 * 1024];
                int read;

                // read returns -1 once bArr is used up, which ends the loop. An empty array writes
                // nothing.
                while ((read = input.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                input.close();
                pfd.close();
            } catch (Exception e) {
                Toast.makeText(context, "79 " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Clearing cv leaves IS_PENDING as the only column in the update, so the name and path
            // set earlier are not sent again.
            cv.clear();
            cv.put(MediaStore.Files.FileColumns.IS_PENDING,0);
            context.getContentResolver().update(contentUri,cv,null, null);
            // Mode "wa" opens the entry for appending. This stream is closed only in the finally
            // block.
            output = resolver.openOutputStream(contentUri, "wa");

            if (output == null) {
                Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
            String savedPath = null;
            // Reads back the DATA column to get a filesystem path that popupFileOpen can turn into
            // a FileProvider URI.
            Cursor savedCursor = resolver.query(contentUri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
            if (savedCursor != null) {
                if (savedCursor.moveToFirst()) {
                    savedPath = savedCursor.getString(savedCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                }
                savedCursor.close();
            }
            if (!TextUtils.isEmpty(savedPath)) {
                popupFileOpen(context, savedPath, strMsg, strRegType, 1, null);
            } else {
                // With no path available, falls back to searching MediaStore by file name.
                openPDF(context, strFileName, strMsg, strRegType);
            }

        } catch (IOException e) {
            // On an IOException the inserted row is deleted, so no half-written entry is left in
            // MediaStore.
            if (contentUri != null) {
                resolver.delete(contentUri, null, null);
            }
            Toast.makeText(context, "95 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // output stays null if the method failed before openOutputStream, so it is closed only
            // when it was opened.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Toast.makeText(context, "103 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
