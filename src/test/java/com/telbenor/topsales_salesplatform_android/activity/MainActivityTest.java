/*
 * Tests the main screen. When BackendServer offers a newer version, the update dialog leads to a
 * DownloadManager request whose completion starts the package installer. Each bottom tab shows one
 * fragment and one action-bar state. When version 1 is offered no dialog appears, and two back
 * presses end the app through System.exit, which a temporary SecurityManager catches. The @After
 * hook offers version 1 again after each test, so later tests start without the dialog.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.AppTest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.utils.DownloadRecord;
import com.telbenor.topsales_salesplatform_android.view.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import server.BackendServer;

/** The main screen: its three tabs, the update check at start, and leaving by pressing back twice. */
public class MainActivityTest extends AppTest {

    @After
    public void offerTheInstalledVersion() {
        BackendServer.offerVersion(1);
    }

    private void downloadFinished(long id) {
        // The completion receiver is reached through an application broadcast and runs once the
        // main looper is idled.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndANewerVersionIsDownloadedAndInstalled() {
        BackendServer.offerVersion(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check is asynchronous; the update prompt is a CommonDialog with the server's
        // release notes.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题\n提升稳定性", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming closes the dialog and enqueues the download, whose id is recorded under
        // app_update.
        dialog.findViewById(R.id.dialog_right).performClick();
        assertFalse(dialog.isShowing());
        long id = DownloadRecord.getDownloadId(main, DownloadRecord.app_update);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals("http://api.example/download/topsales.apk", shadowOf(downloads.getRequest(id)).getUri().toString());

        // another download's end installs nothing
        downloadFinished(id + 1);
        assertNull(nextStarted());
        // The id is written back before the matching completion, so the install below follows from
        // this record whatever the mismatched completion did to it.
        DownloadRecord.cacheDownloadId(main, DownloadRecord.app_update, id);
        downloadFinished(id);
        // A completion with the recorded id opens the installer on the downloaded file, posts one
        // notification and resets the record to -1.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith("/Download/TopSales.apk"));
        assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(-1, DownloadRecord.getDownloadId(main, DownloadRecord.app_update));

        // only the main screen's own tabs, not the older main screen's
        assertNull(main.findViewById(R.id.rb_commodity));
        FragmentManager fm = main.getSupportFragmentManager();
        String[] tags = {"HomeFragmentNew", "ClientManagerFragment", "PersonalFragmentNew"};
        String[] titles = {"TopSales", "客户管理", null};
        // Clicking tabs[i] shows the fragment at (i + 1) % 3: client shows ClientManagerFragment
        // titled 客户管理, me shows PersonalFragmentNew with the action bar hidden (the null title),
        // and home shows HomeFragmentNew titled TopSales.
        int[] tabs = {R.id.client, R.id.me, R.id.home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int t = 0; t < tags.length; t++) {
                // After each click exactly one of the three fragments is not hidden; the tag is
                // the failure message.
                assertEquals(tags[t], t == (i + 1) % 3, !fm.findFragmentByTag(tags[t]).isHidden());
            }
            String title = titles[(i + 1) % 3];
            assertEquals(title != null, main.getSupportActionBar().isShowing());
            if (title != null) {
                assertEquals(title, main.getSupportActionBar().getTitle().toString());
            }
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void noUpdateIsOfferedForTheInstalledVersionAndBackPressedTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits 1.5 seconds of wall time, so a late version answer would have had time to open a
        // dialog.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns and keeps the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager none = System.getSecurityManager();
        // Allows every permission but turns System.exit into an exception carrying the status, so
        // the JVM running the tests keeps going; the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // finish is called before the exit, so the activity is finishing as well.
        assertTrue(main.isFinishing());
    }
}
