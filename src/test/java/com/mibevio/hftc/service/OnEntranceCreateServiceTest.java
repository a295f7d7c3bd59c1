/*
 * Starts OnEntranceCreateService and waits for the init config fetched from StandInServer to reach
 * AppConfig. Then it checks the about-us URL and the three-entry systemList.
 */
package com.mibevio.hftc.service;

import static com.mibevio.hftc.act.activity.AccountKit.waitFor;
import static org.junit.Assert.assertEquals;

import com.mibevio.hftc.AppConfig;
import com.mibevio.hftc.F;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnEntranceCreateServiceTest {

	@Test
	public void initConfigFetchedAndStored() throws Exception {
		StandInServer.start();
		Robolectric.buildService(OnEntranceCreateService.class).create().startCommand(0, 1);
		// An empty about-us URL means the config is not stored yet.
		waitFor(() -> !AppConfig.getAboutUsUrl().isEmpty());
		assertEquals(F.SERVER_URL + "/page/about", AppConfig.getAboutUsUrl());
		assertEquals(3, AppConfig.getInstance().getMJSONArray("systemList").length());
	}
}
