/*
 * Tests the download manager against the file host. A fetch of a missing key fails without calling
 * back or leaving a file, and a later fetch of the same URL succeeds. A finished file is answered
 * from disk without starting a thread. A stopped download resumes with an HTTP Range request from
 * the byte count kept in a ".position" file beside it. For the second test, a default
 * ProxySelector routes its three URLs through a local relay that passes half of each first answer
 * and then holds the connection until a latch is released, so each notification rests at 50% while
 * it is tapped, swiped or cancelled.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestCase {

	/**
	 * JUnit builds a new test instance for each test, so this is read again every time and refers
	 * to that test's application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Puts size bytes on the file hosts under key. */
	private static byte[] seed(String key, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding Random with the size gives the same bytes for every call of the same size. Keys
		// differ by their nanoTime part, so equal contents under different keys don't clash.
		new Random(size).nextBytes(bytes);
		upload(key, bytes);
		return bytes;
	}

	/**
	 * True while any live thread's class has the simple name DownloadThread. The waits below take
	 * its turning false as the sign that every download has ended, whether it finished, stopped or
	 * failed.
	 */
	private static boolean downloading() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getSimpleName().equals("DownloadThread") && thread.isAlive())
				return true;
		return false;
	}

	@Test
	public void aClipIsFetchedAgainAfterAFailureAndOnceItIsThereNotAtAll() throws Exception {
		// nanoTime makes the key new on each run, so nothing on the host or in downloadDir answers
		// the first request.
		String key = "voice" + System.nanoTime() + ".amr";
		String url = AppConfig.cdnUrlSecondary + key;
		List<DownloadRequest> done = new ArrayList<>();
		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		// The key is not uploaded yet, so this fetch fails. No callback comes for a failure, which
		// is why the wait is on the threads ending rather than on done.
		waitFor("the fetch of a file not on the host to fail", () -> !downloading());
		assertTrue(done.isEmpty());
		File file = new File(AppConfig.downloadDir, key);
		assertFalse(file.exists());

		// The bytes are put on the host only now; the next call to the same URL must go to the
		// host again and not be held back by the failed try.
		byte[] bytes = seed(key, 5000);
		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		waitFor("the download", () -> done.size() == 1);
		assertEquals(file, new File(done.get(0).savePath, done.get(0).fileName));
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		// A completed download leaves no .position file behind.
		assertFalse(new File(AppConfig.downloadDir, key + ".position").exists());

		DownloadManager.getInstance(app).download(url, key, AppConfig.downloadDir, 0, done::add);
		assertEquals(2, done.size()); // answered at once from the file on disk
		// The answer from disk starts no DownloadThread.
		assertFalse(downloading());
	}

	/**
	 * Reads one byte at a time up to the blank line that ends an HTTP head, so no body byte is
	 * taken from the stream. Each byte becomes one char, matching the ISO-8859-1 used to write the
	 * head on. It throws EOFException if the stream ends first.
	 */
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

	/** The text of the view id in download n's notification, or null while none is shown. */
	private String shown(int n, int id) {
		// The shadow NotificationManager looks a notification up by its id. The test takes ids 0,
		// 1 and 2 as the three downloads in the order they were started.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(n);
		try {
			// The RemoteViews are inflated into a fresh FrameLayout to read one TextView. A
			// failure while the notification is being replaced counts as nothing shown, so waitFor
			// just polls again.
			return shown == null ? null : ((TextView) shown.contentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
		} catch (RuntimeException updatedMeanwhile) {
			return null;
		}
	}

	/** A slow line to the file host: an answer to a first request (no Range) passes only halfway, then drops when told. */
	private static void pass(Socket client, List<String> asked, CountDownLatch drop) {
		// The relay forwards each request to the proxy on the port named by the http.proxyPort
		// system property. Both sockets are closed when this method leaves.
		try (Socket c = client; Socket host = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort"))) {
			String request = head(c.getInputStream());
			// asked keeps request heads in arrival order from several relay threads at once, which
			// is why the caller passes a CopyOnWriteArrayList.
			asked.add(request);
			host.getOutputStream().write(request.getBytes("ISO-8859-1"));
			String answer = head(host.getInputStream());
			// The whole body is read using Content-Length, found by a case-insensitive regex that
			// spans lines; for example "content-length: 65536" gives 65536. A head without that
			// header makes parseInt throw, which ends up in the catch below.
			byte[] body = host.getInputStream().readNBytes(Integer.parseInt(answer.replaceAll("(?si).*content-length: *(\\d+).*", "$1")));
			// A request without a Range header is a first try. The head still promises the full
			// length, so the client keeps waiting after the half. For example, a 65536-byte body
			// passes 32768 bytes, the value the test expects in the .position file. A ranged
			// request gets its answer whole.
			boolean first = !request.contains("Range:");
			OutputStream out = c.getOutputStream();
			out.write(answer.getBytes("ISO-8859-1"));
			out.write(body, 0, first ? body.length / 2 : body.length);
			out.flush();
			// A first try keeps both sockets open until drop is counted down; leaving the try then
			// closes them, which the client sees as a dropped connection.
			if (first)
				drop.await();
		} catch (Exception closed) {
			// the test is over
		}
	}

	@Test
	public void theNotificationShowsTheProgressStopsAndGoesOnFromWhereItStopped() throws Exception {
		String[] keys = new String[3], urls = new String[3];
		for (int i = 0; i < 3; i++) {
			seed(keys[i] = "update" + i + "_" + System.nanoTime() + ".apk", 65536);
			urls[i] = AppConfig.cdnUrlPrimary + keys[i];
		}
		String key = keys[0];
		byte[] bytes = file(key);
		// Port 0 picks a free port; only loopback clients can reach the relay, with at most five
		// waiting connections.
		ServerSocket line = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		List<String> asked = new CopyOnWriteArrayList<>();
		CountDownLatch drop = new CountDownLatch(1);
		// Each accepted connection gets its own thread, so three held first answers don't block
		// the resumed request. accept throws once line is closed in the finally block, which ends
		// this loop.
		Thread relay = new Thread(() -> {
			try {
				while (true) {
					Socket client = line.accept();
					new Thread(() -> pass(client, asked, drop)).start();
				}
			} catch (IOException closed) {
				// the test is over
			}
		});
		// As a daemon, the relay doesn't keep the JVM alive if the finally block never runs.
		relay.setDaemon(true);
		relay.start();
		ProxySelector normal = ProxySelector.getDefault();
		// The default ProxySelector is JVM-wide. Only the three download URLs go through the
		// relay; every other URI keeps the earlier routing. The old selector is restored in the
		// finally block.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Arrays.asList(urls).contains(uri.toString()) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, line.getLocalSocketAddress()))
						: normal.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			List<DownloadRequest> done = new ArrayList<>();
			for (String each : urls)
				DownloadManager.getInstance(app).download(each, null, AppConfig.downloadDir, 1, done::add);
			File file = new File(AppConfig.downloadDir, key);
			File position = new File(file.getPath() + ".position");
			// The wait ends when every notification reads 50% and the position file holds "32768",
			// half of the 65536 bytes seeded.
			waitFor("the progress of half the file", () -> "50%".equals(shown(0, R.id.tv_notification_progressValue))
					&& position.exists() && "32768".equals(new String(Files.readAllBytes(position.toPath())))
					&& "50%".equals(shown(1, R.id.tv_notification_progressValue)) && "50%".equals(shown(2, R.id.tv_notification_progressValue)));
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = shadowOf(manager).getNotification(0);
			assertEquals(key + " 开始下载", notification.tickerText.toString());

			shadowOf(manager).getNotification(1).deleteIntent.send(); // the second swiped away: only it stops
			DownloadManager.getInstance(app).cancelTask(urls[2]); // the third cancelled
			notification.contentIntent.send(); // tapped: stop
			idle(100);
			assertEquals("下载停止", ShadowToast.getTextOfLatestToast());
			assertEquals(key + "(下载停止)", shown(0, R.id.tv_notification_appName));
			// Releasing the latch closes the held connections, so the three stopped download
			// threads can end.
			drop.countDown();
			waitFor("the stopped downloads to end", () -> !downloading());
			idle(100);
			assertEquals(keys[2], shown(2, R.id.tv_notification_appName)); // stopped, not failed
			assertTrue(done.isEmpty());
			// The stop keeps the position at the half, where the resume is expected to start.
			assertEquals("32768", new String(Files.readAllBytes(position.toPath())));

			notification.contentIntent.send(); // tapped again: go on
			idle(100);
			assertEquals("下载继续", ShadowToast.getTextOfLatestToast());
			waitFor("the download", () -> done.size() == 1);
			// The fourth head through the relay is the first download's resume. The relay passes a
			// ranged answer whole, so the file completes byte for byte.
			assertTrue(asked.get(3).contains("Range: bytes=32768-"));
			assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
			assertFalse(position.exists());
			idle(100);
			// When the download is done its notification is removed and an ACTION_VIEW intent is
			// started for the file with the APK MIME type.
			assertNull(shadowOf(manager).getNotification(0));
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
