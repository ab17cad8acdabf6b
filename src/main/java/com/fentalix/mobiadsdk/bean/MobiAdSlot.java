/*
 * Carries the request parameters for one ad position. A Builder fills a single instance field by
 * field.
 */
package com.fentalix.mobiadsdk.bean;

import android.view.ViewGroup;

/**
 * 广告请求参数：广告位ID、开屏的容器、模板广告的宽高。
 */
public class MobiAdSlot {

	private String senseId;
	/**
	 * The container for a splash ad; the other ad types leave it null.
	 */
	private ViewGroup viewGroup;
	/**
	 * In pixels. MobiNativeExpressView reads 0 or less as "fill the width" and "wrap the height".
	 */
	private int expressViewWidth;
	private int expressViewHeight;

	public String getSenseId() {
		return senseId;
	}

	public ViewGroup getViewGroup() {
		return viewGroup;
	}

	public int getExpressViewWidth() {
		return expressViewWidth;
	}

	public int getExpressViewHeight() {
		return expressViewHeight;
	}

	public static class Builder {
		private final MobiAdSlot slot = new MobiAdSlot();

		public Builder setSenseId(String senseId) {
			slot.senseId = senseId;
			return this;
		}

		public Builder setViewGroup(ViewGroup viewGroup) {
			slot.viewGroup = viewGroup;
			return this;
		}

		public Builder setExpressViewWidth(int width) {
			slot.expressViewWidth = width;
			return this;
		}

		public Builder setExpressViewHeight(int height) {
			slot.expressViewHeight = height;
			return this;
		}

		/**
		 * Returns the instance the Builder has been filling, not a copy, so setters called after
		 * build still change it.
		 */
		public MobiAdSlot build() {
			return slot;
		}
	}
}
