/*
 * Checks that failing network calls give error values, not null. A path the campus API does not
 * have gives a string starting with "E". Once the mobile network's info is removed, the user
 * login, the init-config post and a tools service call each report code -1.
 */
package com.mibevio.hftc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.plugin.NetWorkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	@Before
	public void server() {
		StandInServer.start();
	}

	@Test
	public void offlineAndFailedCallsGiveErrorsNotNull() {
		assertTrue(NetWorkUtils.remoteServer("http://api.campus-app.example/no/such.php", "").startsWith("E"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// From here on, Robolectric's shadow reports no network info for the mobile type, and each
		// of the three calls below must then give -1.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(-1, NetworkUser.UserLogin("CU002", "123456").getCode());
		assertEquals(-1, com.mibevio.hftc.network2.Network.post(RequestFactoryGeneral.InitionConfigGet()).getCode());
		assertEquals(-1, Network.callSevice("tools", "AHU/native/bustime.service", "service=show").getInt("code"));
	}
}
