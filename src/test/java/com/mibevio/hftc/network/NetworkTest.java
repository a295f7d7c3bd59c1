package com.mibevio.hftc.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibevio.hftc.Relation;
import com.mibevio.hftc.UserConfig;
import com.mibevio.hftc.act.activity.AccountKit;
import com.mibevio.hftc.act.activity.main.contact.RefreshRelationRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.AddFollowRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.CancelFollowRunnable;
import com.mibevio.hftc.act.activity.user.homepage.hanrun.ChangeHeadRunnable;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network2.Callback;
import com.mibevio.hftc.network2.HttpUtil;
import com.mibevio.hftc.network2.Request;
import com.mibevio.hftc.network2.RequestFactoryGeneral;
import com.mibevio.hftc.network2.RequestFactoryUser;
import com.mibevio.hftc.network2.Response;
import com.mibevio.hftc.plugin.NetWorkUtils;
import com.mibevio.hftc.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Before
	public void server() {
		StandInServer.start();
	}

	@Test
	public void loginRightAndWrong() {
		assertEquals("AAA needs a login", 4, NetworkUser.UserRelationListGet().getCode());
		ReponseDo wrong = NetworkUser.UserLogin("CU002", "654321");
		assertEquals(2, wrong.getCode());
		assertEquals("密码错误", wrong.getTip());

		AccountKit.login("cu002", "123456");
		assertEquals(22941, User.loadUid());
		assertTrue(User.getSelf().isGUEST());
		assertTrue(User.getSelf().isMySelf());
		assertEquals(4, JsonUtil.string2JArray(UserConfig.loadTabConfig()).size());
		// logging in again keeps the saved token good
		assertTrue(NetworkUser.UserLogin("CU002", "123456").isSucc());
		assertTrue(NetworkUser.UserRelationListGet().isSucc());
	}

	@Test
	public void registerThroughTheSchoolSystem() throws Exception {
		Response config = call(RequestFactoryGeneral.InitionConfigGet());
		assertEquals("", config.getDataJobj().getString("startPicUrl"));
		JSONObject system = config.getDataJobj().getJSONArray("systemList").getJSONObject(0);
		assertEquals(1, system.getIntValue("needCaptcha"));
		long sys = system.getLongValue("id");

		JSONObject captcha = call(RequestFactoryGeneral.GetCaptcha(sys)).getDataJobj().getJSONObject("data");
		Response wrong = call(RequestFactoryUser.CheckIdentity(sys, "S2014002", "jw2014002", "x",
				captcha.getString("cookie"), captcha.getString("ext")));
		assertEquals(3, wrong.getCode());

		captcha = call(RequestFactoryGeneral.GetCaptcha(sys)).getDataJobj().getJSONObject("data");
		Response checked = call(RequestFactoryUser.CheckIdentity(sys, "S2014002", "jw2014002", AccountKit.captcha(captcha.getString("path")),
				captcha.getString("cookie"), captcha.getString("ext")));
		assertEquals(0, checked.getCode());
		assertEquals("赵敏", checked.getDataJobj().getString("name"));

		JSONObject dep = JSON.parseArray(call(RequestFactoryUser.UserDepInfoGet4Aes(1)).getDataString()).getJSONObject(1);
		long majId = dep.getJSONArray("major").getJSONObject(0).getLongValue("id");
		assertTrue(call(RequestFactoryUser.UserRegisterWithMoreInfo("S2014002", "赵敏", "敏敏", dep.getLongValue("id"), majId,
				2014, "pass123", "女", 1)).isSucc());

		AccountKit.login("s2014002", "pass123");
		Person self = User.getSelf();
		assertEquals("敏敏", self.getNickName());
		assertEquals("赵敏", self.getTrueName());
		assertEquals(dep.getString("name"), self.getDepName());
		assertTrue(self.isSTG() && self.isMySelf());
	}

	@Test
	public void passwordChangeOnlyForTheLoggedInUserOrAfterIdentityCheck() throws Exception {
		assertFalse(call(RequestFactoryUser.UserAlterPassword("S2013001", "taken1")).isSucc());

		JSONObject captcha = call(RequestFactoryGeneral.GetCaptcha(1)).getDataJobj().getJSONObject("data");
		assertEquals(2, call(RequestFactoryUser.CheckIdentity(1, "S2013001", "jw2013001", AccountKit.captcha(captcha.getString("path")),
				captcha.getString("cookie"), captcha.getString("ext"))).getCode());
		assertTrue(call(RequestFactoryUser.UserAlterPassword("S2013001", "reset1")).isSucc());
		assertFalse("one check, one change", call(RequestFactoryUser.UserAlterPassword("S2013001", "reset2")).isSucc());

		AccountKit.login("S2013001", "reset1");
		assertEquals(10002, User.loadUid());
		assertFalse(call(RequestFactoryUser.UserAlterPassword("S2013002", "taken1")).isSucc());
		assertTrue(call(RequestFactoryUser.UserAlterPassword("S2013001", "abc123")).isSucc());
		assertTrue(NetworkUser.UserLogin("S2013001", "abc123").isSucc());
	}

	@Test
	public void followSeenInRelationList() {
		AccountKit.login("S2013002", "abc123");
		Person org = JsonUtil.Json2T(NetworkUser.UserCompleteInfoGet(10001).getDataString(), Person.class, new Person());
		assertEquals(0, (int) org.getFollow());

		new AddFollowRunnable(handler, org).run();
		assertEquals(2, (int) org.getFollow());
		new RefreshRelationRunnable(handler).run();
		assertEquals(Arrays.asList(10001L, 10002L), ids(Relation.getRelationList()));

		new CancelFollowRunnable(handler, org).run();
		new RefreshRelationRunnable(handler).run();
		assertEquals(Arrays.asList(10002L), ids(Relation.getRelationList()));
	}

	@Test
	public void headPictureUploadedAndSet() throws Exception {
		AccountKit.login("S2013002", "abc123");
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", pic);

		new ChangeHeadRunnable(handler, User.getSelf(), pic.getPath()).run();
		String url = User.getSelf().getHeadUrl();
		assertTrue(url, url.startsWith("http://api.campus-app.example/upload/"));
		Person again = JsonUtil.Json2T(NetworkUser.UserCompleteInfoGet(User.loadUid()).getDataString(), Person.class, new Person());
		assertEquals(url, again.getHeadUrl());
		String got = HttpUtil.download(url, pic.getParent(), "got.png");
		assertArrayEquals(Files.readAllBytes(pic.toPath()), Files.readAllBytes(new File(got).toPath()));
	}

	@Test
	public void offlineAndFailedCallsGiveErrorsNotNull() {
		assertTrue(NetWorkUtils.remoteServer("http://api.campus-app.example/no/such.php", "").startsWith("E"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(-1, NetworkUser.UserLogin("CU002", "123456").getCode());
		assertEquals(-1, com.mibevio.hftc.network2.Network.post(RequestFactoryGeneral.InitionConfigGet()).getCode());
		assertEquals(-1, Network.callSevice("tools", "AHU/native/bustime.service", "service=show").getInt("code"));
	}

	/** network2's asynchronous post: onCommon, then onSuccess or onError, on the handler */
	private Response call(Request request) throws Exception {
		final List<String> steps = new ArrayList<>();
		final Response[] got = new Response[1];
		com.mibevio.hftc.network2.Network.post(request, handler, new Callback() {
			@Override
			public void onCommon(Response response, String tip) {
				steps.add("common");
				got[0] = response;
			}

			@Override
			public void onSuccess(Response response, String tip) {
				steps.add("success");
			}

			@Override
			public void onError(Response response, String tip) {
				steps.add("error");
			}
		});
		AccountKit.waitFor(() -> steps.size() == 2);
		assertEquals(Arrays.asList("common", got[0].isSucc() ? "success" : "error"), steps);
		return got[0];
	}

	private static List<Long> ids(List<Person> people) {
		List<Long> ids = new ArrayList<>();
		for (Person p : people) ids.add(p.getId());
		java.util.Collections.sort(ids);
		return ids;
	}
}
