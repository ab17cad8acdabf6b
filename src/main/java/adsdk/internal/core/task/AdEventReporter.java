package adsdk.internal.core.task;

import com.fentalix.mobiadsdk.bean.Ad;

import adcore.internal.common.report.AdTracker;

/** The same event report as AdTracker, under the name the Activities use. */
public class AdEventReporter extends AdTracker {

	public AdEventReporter(Ad ad, int type) {
		super(ad, type);
	}
}
