/*
 * Runs DownLoadService against a local BackendServer that the app reaches through the
 * aibase.host.map property. One test publishes a 300000-byte package and starts the service with
 * download_url. It then checks that the notification starts at 0%, that the progress events on
 * EventBus reach the full size, and that an install VIEW intent points at hudcontrol.apk in
 * Downloads, holding the same bytes. The other test asks for an unpublished path and expects the
 * failure toast, downloading left false and no activity started.
 */
package com.dorbevan.controll.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.backend.BackendServer;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update download: started with its download_url, it saves the package and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("aibase.host.map", backend.hostMap());
    }

    @After
    public void tearDown() {
        backend.stop();
        // Cleared so the mapping to this stopped server does not reach later test classes.
        System.clearProperty("aibase.host.map");
    }

    @Test
    public void packageIsDownloadedWithProgressThenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] update = new byte[300000];
        Arrays.fill(update, (byte) 7);
        backend.publish("/upgrade/hudcontrol-2.0.apk", update);
        // read[0] is the last reported progress and read[1] the total; an array lets the
        // subscriber lambda write them.
        long[] read = new long[2];
        rx.Subscription progress = com.dorbevan.common.EventBus.getInstance().observe(com.dorbevan.controll.bean.FileLoadingBean.class)
                .subscribe(bean -> { read[0] = bean.getProgress(); read[1] = bean.getTotal(); });
        Intent start = new Intent(app, DownLoadService.class).putExtra("download_url", "http://upgrade.example/upgrade/hudcontrol-2.0.apk");
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1000 already shows 0% right after startCommand returns.
        assertEquals("0%", shadowOf(notifications).getNotification(1000).extras.getCharSequence("android.text").toString());

        Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // install[0], and the short-circuit stops any further polling of it.
        await(() -> install[0] != null || (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Unsubscribed before the assertions so that no later event changes read.
        progress.unsubscribe();
        // the progress that the notification follows reached the whole package
        assertEquals(update.length, read[0]);
        assertEquals(update.length, read[1]);
        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file name is always hudcontrol.apk, whatever the name in the URL.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hudcontrol.apk");
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        assertArrayEquals(update, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aMissingPackageIsReportedAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownLoadService.class).putExtra("download_url", "http://upgrade.example/upgrade/missing.apk");
        // startCommand is given flags 0 and start id 1, and get() returns the service so its
        // downloading flag can be checked.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        await(() -> "更新包下载失败，请检查网络后重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(service.downloading);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
