/*
 * Robolectric tests of SDK activation and ad-list fetching. Each test gets an AdServerStub from
 * SdkTestSupport.startFresh, and the server is stopped afterwards. An accepted activation is
 * checked through the saved preferences and MobiAdSdkHelper's static state. A refused activation
 * is checked through a callback that records outcomes as strings. Fetching goes through getAdList
 * using the activation token. Results arrive asynchronously, so each one is awaited with waitFor
 * before it is asserted.
 */
package com.fentalix.mobiadsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.SdkTestSupport.APP_ID;
import static testsupport.SdkTestSupport.activate;
import static testsupport.SdkTestSupport.waitFor;

import org.robolectric.RuntimeEnvironment;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.callback.LoadAdCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.base.core.util.SpUtil;
import stub.adserver.AdServerStub;
import testsupport.SdkTestSupport;

/** initSDK against the server stand-in, and ad lists fetched from it. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	private AdServerStub server;
	/**
	 * Outcomes in arrival order: "activate", "code:msg" from recorder(), or a bare message from
	 * the getAdList callbacks.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = SdkTestSupport.startFresh();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * A failure with code -1 and message m is stored as "-1:m", which is the exact form the
	 * refusal assertions compare against.
	 */
	private ActivateCallBack recorder() {
		return new ActivateCallBack() {
			@Override
			public void onActivate() {
				events.add("activate");
			}

			@Override
			public void onFailure(int code, String msg) {
				events.add(code + ":" + msg);
			}
		};
	}

	@Test
	public void acceptedActivationStoresServerSettingsAndSenses() {
		activate();

		// Activation must persist the server addresses. interfaceUrl is the AdServerStub base URL
		// itself, and reportUrl is that base plus the report path.
		SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(server.baseUrl(), settings.getString("interfaceUrl", ""));
		assertEquals(server.baseUrl() + "/rocad-api/neomobi/api/report", settings.getString("reportUrl", ""));
		// The response must carry a token and exactly three ad senses. The orientation must also
		// end up VERTICAL in MobiAdSdkInside.
		assertNotNull(MobiAdSdkHelper.activateResponse.getToken());
		assertEquals(3, MobiAdSdkHelper.adSenseList.size());
		assertEquals(AdConfig.VERTICAL, MobiAdSdkInside.orientation);
	}

	@Test
	public void refusedKeyAndEmptyAppIdFail() {
		MobiAdSDK.destory(SdkTestSupport.hostActivity());
		MobiAdSDK.initSDK(RuntimeEnvironment.getApplication(), APP_ID, "wrong-key", AdConfig.VERTICAL, recorder());
		// The refusal arrives asynchronously, so the test waits for it. The first event must then
		// be the code -1 failure, and no activation response may be kept.
		waitFor("the refusal", () -> !events.isEmpty());
		assertEquals("-1:激活失败:appkey错误", events.get(0));
		assertNull(MobiAdSdkHelper.activateResponse);
		// Here a load is attempted after the refusal, with a null listener. Waiting until
		// isActivating is false lets any activation the load starts finish. The assertion on index
		// 1 below then shows that this load added nothing to events.
		MobiAdSDK.loadNativeExpressAd(new MobiAdSlot.Builder().setSenseId("YOUR_NATIVE_EXPRESS_ID").build(), null);
		waitFor("the second refusal", () -> !MobiAdSdkHelper.isActivating);

		// With an empty app id, the failure is recorded before initSDK returns, because index 1 is
		// read without any wait.
		MobiAdSDK.initSDK(RuntimeEnvironment.getApplication(), "", "key", AdConfig.VERTICAL, recorder());
		assertEquals("-1:传入参数不能为空！", events.get(1));
	}

	@Test
	public void unlistedSenseIsFetchedWithTheTokenAndUnknownSenseFails() {
		activate();
		// fetched receives a successful list and events receives a failure message. Waiting on
		// either one keeps a failure from stalling the wait.
		final List<Ad> fetched = new ArrayList<Ad>();
		MobiAdSdkHelper.getMobiAdSdkHelp().getAdList("YOUR_INTERSTITIAL_ID", new LoadAdCallBack() {
			@Override
			public void onSuccess(List<Ad> adList) {
				fetched.addAll(adList);
			}

			@Override
			public void onFailure(int code, String msg) {
				events.add(msg);
			}
		});
		waitFor("the fetched list", () -> !fetched.isEmpty() || !events.isEmpty());
		assertEquals("interstitial-1", fetched.get(0).getId());
		// Image URLs in the fetched ad point at the AdServerStub's base URL.
		assertTrue(fetched.get(0).getAdimageUrl().startsWith(server.baseUrl()));

		// events is still empty at this point because the first fetch succeeded. The unknown
		// sense's failure message therefore lands at index 0.
		MobiAdSdkHelper.getMobiAdSdkHelp().getAdList("NO_SUCH_SENSE", new LoadAdCallBack() {
			@Override
			public void onSuccess(List<Ad> adList) {
				events.add("unexpected success");
			}

			@Override
			public void onFailure(int code, String msg) {
				events.add(msg);
			}
		});
		waitFor("the refusal", () -> !events.isEmpty());
		assertEquals("广告位不存在", events.get(0));
	}
}
