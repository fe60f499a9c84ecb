/*
 * Checks AppUpdateManager against an update description file in the download directory. When
 * yyappupdate.properties names a newer version, a dialog shows its note. Accepting the dialog
 * copies the named apk to a versioned file in the download directory and to the app's files
 * directory. An older version shows no dialog. Before each test a test.properties holding
 * debug=false is written under Wanwu on external storage.
 */
package com.yy.wanwu.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.yy.wanwu.android.utils.AppConfig2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    private File downloadDir;

    @Before
    public void releaseBuild() throws IOException {
        downloadDir = new File(AppConfig2.StoragePaths.externalStorageDirPrimary);
        File wanwuDir = new File(Environment.getExternalStorageDirectory(), "Wanwu");
        wanwuDir.mkdirs();
        write(new File(wanwuDir, "test.properties"), "debug=false\n".getBytes());
        downloadDir.mkdirs();
    }

    /**
     * Writes the whole array, replacing any earlier content of the file.
     */
    private static void write(File file, byte[] content) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // A 200 KiB apk with one non-zero byte, so the byte-by-byte comparisons also check the
        // content, not just the length.
        byte[] apk = new byte[200 * 1024];
        apk[7] = 42;
        File source = new File(downloadDir, "server-copy.apk");
        write(source, apk);
        write(new File(downloadDir, "yyappupdate.properties"),
                ("version=9.0.0\nnote=新货上架\napk=" + source.getPath() + "\n").getBytes("UTF-8"));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        AppUpdateManager.getInstance().startUpdate(activity);
        ShadowLooper.idleMainLooper();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新货上架", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File installed = new File(activity.getFilesDir(), "wanwu-android.apk");
        // Polls for up to five seconds until the installed file reaches full length, idling the
        // main looper on each pass so its posted steps run.
        long deadline = System.currentTimeMillis() + 5000;
        while (installed.length() < apk.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertArrayEquals(apk, Files.readAllBytes(new File(downloadDir, "wanwu-android-9.0.0.apk").toPath()));
        assertArrayEquals(apk, Files.readAllBytes(installed.toPath()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNewerVersionOffersNothing() throws Exception {
        // Version 1.0.0 is expected not to be newer than the app, so no dialog may appear.
        write(new File(downloadDir, "yyappupdate.properties"), "version=1.0.0\n".getBytes());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        AppUpdateManager.getInstance().startUpdate(activity);
        ShadowLooper.idleMainLooper();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
