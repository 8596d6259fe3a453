package com.dalleno.firstime;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.download.DownloadManager;
import com.dalleno.firstime.download.DownloadRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Puts size bytes on the file hosts under key. */
	private static byte[] seed(String key, int size) throws Exception {
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		upload(key, bytes);
		return bytes;
	}

	private static boolean downloading() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getSimpleName().equals("DownloadThread") && thread.isAlive())
				return true;
		return false;
	}

	@Test
	public void aClipIsFetchedAgainAfterAFailureAndOnceItIsThereNotAtAll() throws Exception {
		String key = "voice" + System.nanoTime() + ".amr";
		String url = AppConfig.cdnUrlSecondary + key;
		List<DownloadRequest> done = new ArrayList<>();
		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		waitFor("the fetch of a file not on the host to fail", () -> !downloading());
		assertTrue(done.isEmpty());
		File file = new File(AppConfig.downloadDir, key);
		assertFalse(file.exists());

		byte[] bytes = seed(key, 5000);
		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		waitFor("the download", () -> done.size() == 1);
		assertEquals(file, new File(done.get(0).savePath, done.get(0).fileName));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		assertFalse(new File(AppConfig.downloadDir, key + ".position").exists());

		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		assertEquals(2, done.size()); // answered at once from the file on disk
		assertFalse(downloading());
	}

	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0)
				throw new EOFException();
			head.append((char) c);
		}
		return head.toString();
	}

	/** The text of the view id in the download's notification, or null while none is shown. */
	private String shown(int id) {
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		try {
			return shown.isEmpty() ? null : ((TextView) shown.get(0).contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
		} catch (RuntimeException updatedMeanwhile) {
			return null;
		}
	}

	@Test
	public void theNotificationShowsTheProgressStopsAndGoesOnFromWhereItStopped() throws Exception {
		String key = "update" + System.nanoTime() + ".apk";
		byte[] bytes = seed(key, 65536);
		String url = AppConfig.cdnUrlPrimary + key;
		// a slow line to the file host: it passes the first answer only halfway, then drops when told
		ServerSocket line = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		List<String> asked = new CopyOnWriteArrayList<>();
		CountDownLatch drop = new CountDownLatch(1);
		Thread relay = new Thread(() -> {
			try {
				while (true)
					try (Socket client = line.accept(); Socket host = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort"))) {
						String request = head(client.getInputStream());
						asked.add(request);
						host.getOutputStream().write(request.getBytes("ISO-8859-1"));
						String answer = head(host.getInputStream());
						byte[] body = host.getInputStream().readNBytes(Integer.parseInt(answer.replaceAll("(?si).*content-length: *(\\d+).*", "$1")));
						OutputStream out = client.getOutputStream();
						out.write(answer.getBytes("ISO-8859-1"));
						out.write(body, 0, asked.size() == 1 ? body.length / 2 : body.length);
						out.flush();
						if (asked.size() == 1)
							drop.await();
					}
			} catch (Exception closed) {
				// the test is over
			}
		});
		relay.setDaemon(true);
		relay.start();
		ProxySelector normal = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return uri.toString().equals(url) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, line.getLocalSocketAddress()))
						: normal.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			List<DownloadRequest> done = new ArrayList<>();
			DownloadManager.getInstance(app).download(url, null, AppConfig.downloadDir, 1, done::add);
			File file = new File(AppConfig.downloadDir, key);
			File position = new File(file.getPath() + ".position");
			waitFor("the progress of half the file", () -> "50%".equals(shown(R.id.tv_notification_progressValue))
					&& position.exists() && "32768".equals(new String(Files.readAllBytes(position.toPath()))));
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = shadowOf(manager).getAllNotifications().get(0);
			assertEquals(key + " 开始下载", notification.tickerText.toString());

			notification.contentIntent.send(); // tapped: stop
			idle(100);
			assertEquals("下载停止", ShadowToast.getTextOfLatestToast());
			assertEquals(key + "(下载停止)", shown(R.id.tv_notification_appName));
			drop.countDown();
			waitFor("the stopped download to end", () -> !downloading());
			assertTrue(done.isEmpty());
			assertEquals("32768", new String(Files.readAllBytes(position.toPath())));

			notification.contentIntent.send(); // tapped again: go on
			idle(100);
			assertEquals("下载继续", ShadowToast.getTextOfLatestToast());
			waitFor("the download", () -> done.size() == 1);
			assertTrue(asked.get(1).contains("Range: bytes=32768-"));
			assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
			assertFalse(position.exists());
			idle(100);
			assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(Uri.fromFile(file), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			ProxySelector.setDefault(normal);
			drop.countDown();
			line.close();
		}
	}
}
