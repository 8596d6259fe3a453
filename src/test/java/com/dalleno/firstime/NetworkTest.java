/*
 * Checks that UploadUtils.checkNetworkStatus turns the shadow ConnectivityManager's state into
 * AppConfig.networkType and posts an IntHolder on the default EventBus only when that type
 * changes. The test moves from the mobile network to Wi-Fi, back to mobile, then to none, and
 * calls the check twice at Wi-Fi and twice with no network. One event is expected for each change:
 * 0 for Wi-Fi, 1 for mobile and -1 for none.
 */
package com.dalleno.firstime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.event.IntHolder;
import com.dalleno.firstime.upload.UploadUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTestCase {

	/**
	 * greenrobot's EventBus finds subscriber methods named onEvent by reflection, so both the
	 * class and the method are public.
	 */
	public static class Listener {
		final List<Integer> states = new ArrayList<>();

		public void onEvent(IntHolder holder) {
			states.add(holder.number);
		}
	}

	private static NetworkInfo network(int type, boolean connected) {
		// A network that is not connected has the DISCONNECTED state and isConnected false. Every
		// network is marked available, with subtype 0.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	@Test
	public void eachChangeOfTheNetworkIsPostedOnce() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		assertEquals(1, AppConfig.networkType); // the app's start found the mobile network
		Listener listener = new Listener();
		EventBus.getDefault().register(listener);
		try {
			NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
			connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			connectivity.setActiveNetworkInfo(wifi);
			UploadUtils.checkNetworkStatus(app); // Wi-Fi beside the mobile network: Wi-Fi
			// The same Wi-Fi state again posts nothing.
			UploadUtils.checkNetworkStatus(app);
			connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
			connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
			UploadUtils.checkNetworkStatus(app);
			connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
			connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, false));
			// An active network that is not connected already counts as none, so the later null
			// active network changes nothing and posts no event.
			UploadUtils.checkNetworkStatus(app);
			connectivity.setActiveNetworkInfo(null);
			UploadUtils.checkNetworkStatus(app);
			assertEquals(Arrays.asList(0, 1, -1), listener.states);
			assertEquals(-1, AppConfig.networkType);
		} finally {
			EventBus.getDefault().unregister(listener);
		}
	}
}
