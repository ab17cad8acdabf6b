package adcore.internal.common.report;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

import org.json.JSONObject;

import adsdk.base.core.task.HttpTask;
import adsdk.base.core.util.LogUtil;
import adsdk.base.core.util.SpUtil;

/**
 * Reports one ad event to the stored reportUrl off the main thread: the ad's id (none for a null
 * ad), the event type, the app id and the android id. Types: 1 chosen, 2 load failed, 3 shown,
 * 4 clicked, 5 closed, 6 close control tapped, 11 error.
 */
public class AdTracker {

	private final Ad ad;
	private final int type;

	public AdTracker(Ad ad, int type) {
		this.ad = ad;
		this.type = type;
	}

	public void report() {
		final String reportUrl = SpUtil.getInstance(MobiAdSdkInside.aContext).getString("reportUrl", "");
		if (reportUrl == null || reportUrl.isEmpty() || "null".equals(reportUrl)) {
			LogUtil.debug("未配置上报地址，事件未上报 type=" + type);
			return;
		}
		final JSONObject json = new JSONObject();
		try {
			json.put("adid", ad == null ? "" : ad.getId());
			json.put("type", type);
			json.put("appid", MobiAdSdkInside.appId);
			json.put("androidId", MobiAdSdkInside.androidId);
		} catch (Exception e) {
			LogUtil.error("事件上报参数错误:" + e.getMessage());
			return;
		}
		HttpTask.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpTask.post(reportUrl, json.toString());
				} catch (Exception e) {
					LogUtil.error("事件上报失败:" + e.getMessage());
				}
			}
		});
	}
}
