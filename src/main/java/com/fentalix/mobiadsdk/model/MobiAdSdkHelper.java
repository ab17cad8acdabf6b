/*
 * Holds the SDK's shared runtime state and runs its ad flows: activation against the server, ad
 * list lookup with a network fallback, and reward video loading with retry. activate must have
 * succeeded first, because getNetAd, getAdFromAdList and updateAdShowTime call methods on the
 * stored activateResponse. Activation fills the static adSenseList. getAdList answers from that
 * list and asks the server when the sense is missing or empty. loadRewardVideo picks the first ad
 * still under its play limit and not marked failed, then caches its video; when caching fails it
 * marks the ad and tries the next one. Show counts are stored per ad and cache tag through
 * AdShowDao.
 */
package com.fentalix.mobiadsdk.model;

import android.text.TextUtils;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.AdSense;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.callback.LoadAdCallBack;
import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.db.AdShowDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adsdk.base.core.error.ErrorCode;
import adsdk.base.core.util.SpUtil;
import adsdk.base.core.util.LogUtil;
import adsdk.base.core.net.model.ActivateResponse;
import adsdk.base.core.net.model.ActivateParser;
import adsdk.base.core.net.model.AdsenseParser;
import adsdk.base.core.net.model.AdsenseResponse;
import adsdk.base.core.net.cache.CachePath;
import adsdk.base.core.net.cache.VideoCacheManager;
import adsdk.base.core.net.service.AdService;
import adsdk.base.core.task.HttpCallBack;
import adsdk.base.core.task.HttpTask;

import org.json.JSONObject;

public class MobiAdSdkHelper {
	//sdk运行帮助类，供sdk内部使用
	public List<Ad> reAdList;
	public static LoadVideoCallBack reCallBack;


	/**
	 * Set from a successful activation, refilled by getNetAd, and set to null when activation
	 * fails. getlocalAd searches it.
	 */
	public static List<AdSense> adSenseList;
	/**
	 * Ids whose video caching failed. getAdFromAdList skips them until the list is cleared, which
	 * happens after a video caches or when no ad qualifies.
	 */
	public static List<String>  failAdID = new ArrayList<String>();//存放加载失败的广告id
	/**
	 * Volatile so the unlocked first read in getMobiAdSdkHelp sees a fully built instance.
	 */
	public volatile static MobiAdSdkHelper sdkHelp;

	public static ActivateResponse activateResponse;
	/**
	 * Set just before the activation request is sent and cleared in both of its callbacks.
	 */
	public static boolean isActivating = false;


	public synchronized static void addFailAd(String adId) {
		if(failAdID!=null){
			failAdID.add(adId);
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while no instance exists yet.
	 */
	public static MobiAdSdkHelper getMobiAdSdkHelp() {
		if(sdkHelp==null){
			synchronized (MobiAdSdkHelper.class) {
				if(sdkHelp==null){
					sdkHelp = new MobiAdSdkHelper();
				}
			}
		}
		return sdkHelp;
	}




	/**
	 * Builds the request with the activation token. On code 200 with at least one sense, it
	 * replaces the cached senses and then answers from getlocalAd. A sense absent from the new
	 * list therefore reports no data.
	 */
	private void getNetAd(final String senseId, final LoadAdCallBack callback){
		JSONObject requestJson = AdService.buildAdsenseParams(MobiAdSdkInside.aContext,senseId,
				activateResponse.getToken(),
				MobiAdSdkInside.appId,MobiAdSdkInside.appKey);
		if(requestJson == null){
			callback.onFailure(ErrorCode.LOAD_AD_FAILED,"创建参数错误");
			return;
		}

		HttpCallBack<AdsenseResponse> adSenseCallBack = new HttpCallBack<AdsenseResponse>() {
			@Override
			public void onSuccess(AdsenseResponse adsenseResponse) {
				if(adsenseResponse!=null) {
					int code = adsenseResponse.getCode();
					if(code == 200) {
						List<AdSense> adSenseList = adsenseResponse.getAdSenseList();
						if(adSenseList!=null && adSenseList.size()>0){
							// The cached sense list is replaced only when the server returns at
							// least one sense. It is created here when activation left none.
							if (MobiAdSdkHelper.adSenseList == null) MobiAdSdkHelper.adSenseList = new ArrayList<AdSense>();
							MobiAdSdkHelper.adSenseList.clear();
							MobiAdSdkHelper.adSenseList.addAll(adSenseList);
							List<Ad> adList = getlocalAd(senseId);
							// A sense that is present but has an empty ad list still reaches
							// onSuccess with that empty list.
							if(adList!=null){
								LogUtil.info("到重服务器加载广告列表成功 size="+adList.size());
								callback.onSuccess(adList);
							}else {
								LogUtil.error("到重服务器加载广告列表失败 senseId="+senseId+" adList=null");
								callback.onFailure(ErrorCode.LOAD_AD_FAILED,"暂无广告数据");
							}
						}else {
							LogUtil.error("到重服务器加载广告列表成功 size=" +"0" );
							callback.onFailure(ErrorCode.LOAD_AD_FAILED,"暂无广告数据");
						}

					}else {
						LogUtil.error("到重服务器加载广告列表失败 code:"+code+" message:"+adsenseResponse.getMessage());
						callback.onFailure(ErrorCode.LOAD_AD_FAILED,adsenseResponse.getMessage());
					}

				}else {
					LogUtil.error("到重服务器加载广告列表失败 adsenseResponse等于null");
					callback.onFailure(ErrorCode.LOAD_AD_FAILED,"广告加载失败");
				}

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				LogUtil.error("广告加载失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage );
				callback.onFailure(ErrorCode.LOAD_AD_FAILED,"广告加载失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage );
			}
		};

		HttpTask<AdsenseResponse> task = new HttpTask<AdsenseResponse>(MobiAdSdkInside.aContext,new AdsenseParser(),adSenseCallBack);

		SpUtil preferences = SpUtil.getInstance(MobiAdSdkInside.aContext);
		String  urlconfig = preferences.getString("interfaceUrl", "");
		String urlhost = "";
		// The host saved by activation overrides the built-in constant. An empty value or the text
		// "null" counts as unset.
		if(!TextUtils.isEmpty(urlconfig) && !"null".equals(urlconfig)){
			urlhost = urlconfig + "/rocad-api/neomobi/api/getAdsense";
		}else {
			urlhost = Constants.url_get_adsense;
		}
		task.execute(urlhost,requestJson.toString());

	}

	/**
	 * Returns the ad list of the first sense whose id matches. Returns null when no list is cached
	 * or nothing matches.
	 */
	private List<Ad> getlocalAd(String adsenseid){
		if(adSenseList!=null){
			for (AdSense adSense:adSenseList) {
				if(adsenseid.equals(adSense.getAdsenseid())){
					return adSense.getAdList();
				}
			}
		}
		return null;
	}


	/**
	 * 广告激活
	 * @param appId
	 * @param appKey
	 * @param callBack
	 */
	public void activate(String appId, String appKey,
							int adsenseStyle, final ActivateCallBack callBack) {
		LogUtil.info("开始激活 appId:"+appId+" adsenseStyle:"+adsenseStyle);
		if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)){
			if(callBack != null)callBack.onFailure(-1, "appid 或 appkey 不能为空");
			return;
		}

		// A repeated call is refused only when it has a callback; a call with a null callback
		// proceeds.
		if(isActivating && callBack != null){
			callBack.onFailure(-1, "正在激活中，请不要重复激活。");
			return;
		}

		JSONObject requestJson = AdService.buildActivateParams(MobiAdSdkInside.aContext,appId,appKey,adsenseStyle);

		HttpCallBack<ActivateResponse> activateCallBack = new HttpCallBack<ActivateResponse>() {
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// Failure drops the token and senses, so later ad loads cannot reuse stale
				// activation data.
				isActivating = false;
				LogUtil.error("激活失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage );
				activateResponse = null;
				adSenseList = null;
				if(callBack != null){
					callBack.onFailure(errorCode,"激活失败:"+errorMessage);
				}
			}

			@Override
			public void onSuccess(ActivateResponse activateResponse) {
				isActivating = false;
				if(activateResponse==null){
					LogUtil.error("激活失败,数据解析异常。");
					MobiAdSdkHelper.activateResponse =null;
					MobiAdSdkHelper.adSenseList = null;
					if(callBack != null){
						callBack.onFailure(-1,"激活失败:数据解析异常");
					}
					return;
				}
				int code = activateResponse.getCode();
				if(code == 200){
					LogUtil.debug("激活解析成功");
					// Stored before cleanCache runs, because cleanCache returns early on null and
					// reads this response's cache tag.
					MobiAdSdkHelper.activateResponse =activateResponse;
					//存配置url
					SpUtil preferences = SpUtil.getInstance(MobiAdSdkInside.aContext);
					preferences.putString("interfaceUrl", activateResponse.getInterfaceUrl());
					preferences.putString("reportUrl", activateResponse.getReportUrl());
					MobiAdSdkHelper.adSenseList = activateResponse.getAdSenseList();

					// Debug "1" turns on both flags. Any other value resets only HTTP_DEBUG and
					// leaves DEBUG as it was.
					if("1".equals(activateResponse.getDebug())){
						Constants.DEBUG = 1;
						Constants.HTTP_DEBUG = 1;
					}else {
						Constants.HTTP_DEBUG = 0;
					}

					cleanCache();//激活成功清理缓存数据

					if(callBack != null){
						callBack.onActivate();
					}
				}else {
					LogUtil.error("激活失败   errorCode: " + code + "  errorMessage: " + activateResponse.getMessage() );
					MobiAdSdkHelper.activateResponse =null;
					MobiAdSdkHelper.adSenseList = null;
					if(callBack != null){
						callBack.onFailure(-1,"激活失败:"+activateResponse.getMessage());
					}
				}

			}
		};

		HttpTask<ActivateResponse> task = new HttpTask<ActivateResponse>(MobiAdSdkInside.aContext,new ActivateParser(),activateCallBack);
		// Set after the task is built but before execute, so the guard covers the whole request.
		isActivating = true;

		SpUtil preferences = SpUtil.getInstance(MobiAdSdkInside.aContext);
		String  urlconfig = preferences.getString("interfaceUrl", "");
		String urlhost = "";
		if(!TextUtils.isEmpty(urlconfig) && !"null".equals(urlconfig)){
			urlhost = urlconfig + "/rocad-api/neomobi/api/init";
		}else {
			urlhost = Constants.url_activate;
		}
		task.execute(urlhost,requestJson.toString());
	}

	/**
	 * Returns 0 when the DAO throws, so the ad is then treated as not yet shown.
	 */
	public int getAdShowTime(String adId,String interfaceUrl){
		int showTime = 0;
		try {
			AdShowDao adShowDao = new AdShowDao(MobiAdSdkInside.aContext);
			showTime = adShowDao.getShowTime(adId, interfaceUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return showTime;
	}

	public static void updateAdShowTime(String adId){
		try {
			AdShowDao adShowDao = new AdShowDao(MobiAdSdkInside.aContext);
			// Reads the stored count and saves it plus one. For example, 2 becomes 3 under the
			// current cache tag. Any exception, including one from missing activation data, is
			// swallowed and leaves the count unchanged.
			int showTime = adShowDao.getShowTime(adId, activateResponse.getCacheTag()) + 1;
			adShowDao.saveShowTime(adId, activateResponse.getCacheTag(),showTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清理缓存数据
	 */
	public void cleanCache(){
		try {
			if(activateResponse == null){
				return;
			}

			AdShowDao adShowDao = new AdShowDao(MobiAdSdkInside.aContext);
			// Passes the current cache tag to deleteBefore to prune show records.
			adShowDao.deleteBefore(activateResponse.getCacheTag());

			VideoCacheManager.getInstance(MobiAdSdkInside.aContext).clearCache();
			String localCacheDir = CachePath.getVideoCacheDir();
			File fileCache = new File(localCacheDir);
			if(fileCache.exists()){
				// File.delete removes a directory only when it is empty.
				fileCache.delete();
			}

			LogUtil.info("清除缓存数据,成功");
		} catch (Exception e) {
			LogUtil.info("清除缓存数据,失败："+e.getMessage());
		}
	}

	/**
	 * 清空不能展示的广告重新加载激励视频
	 */
	public synchronized void cleanFailAd() {
		if(failAdID!=null){
			failAdID.clear();
		}
	}

	/**
	 * Walks the list in order and returns the first ad whose show count is below getPlayerTimes
	 * and that is not marked failed. For example, with a limit of 3, an ad shown 3 times is
	 * skipped and one shown 2 times is chosen. When nothing qualifies, the failed ids are cleared
	 * so the next call can try them again.
	 */
	public Ad getAdFromAdList(List<Ad> adList){
		int showCount = 0;
		Ad showAd = null;
		boolean isShowAd = false;
		for(int i=0;i < adList.size();i++) {
			Ad ad = adList.get(i);
			if(ad == null){
				continue;
			}
			String adId = ad.getId();
			showCount = getAdShowTime(adId, activateResponse.getCacheTag());
			isShowAd = showCount < ad.getPlayerTimes() && !isFailAd(adId);
			if(isShowAd){
				showAd = ad;
				break;
			}
		}

		if(showAd==null){
			cleanFailAd();
		}
		return showAd;
	}


	private boolean isFailAd(String adid) {
		// An empty id counts as failed, so such an ad is never chosen.
		if(TextUtils.isEmpty(adid))return true;
		boolean fail = false;
		for (int i=0;i<failAdID.size();i++){
			if(adid.equals(failAdID.get(i))){
				fail =true;
				break;
			}
		}
		return fail;
	}



	/**
	 * 获取广告列表
	 * @param adsenseid
	 * @param callBack
	 */
	public void getAdList(String adsenseid, LoadAdCallBack callBack){
		List<Ad> adList = getlocalAd(adsenseid);
		// An empty cached list is treated like a missing one and triggers the server request.
		if(adList!=null && adList.size()>0){
			LogUtil.info("返回本地广告列表：adList size="+adList.size());
			callBack.onSuccess(adList);
		}else {
			LogUtil.info("到重服务器加载广告列表 senseId："+adsenseid);
			getNetAd(adsenseid,callBack);
		}

	}


	/**
	 * 加载激励视频
	 * @param adList
	 * @param callBack
	 */
	public void loadRewardVideo(List<Ad> adList, final LoadVideoCallBack callBack){
		// Saved before selection because both cache callbacks and the retry read these fields.
		reAdList = adList;
		reCallBack = callBack;
		final Ad ad = getAdFromAdList(adList); //按顺序播放广告，也可以随机
		if(ad!=null){
			VideoCacheManager cacheTask = VideoCacheManager.getInstance(MobiAdSdkInside.aContext);
			cacheTask.cacheVideo(ad.getVedioUrl(), new LoadVideoCallBack() {
				@Override
				public void onSuccess(String filePath) {
					if(!TextUtils.isEmpty(filePath)){
						MobiAdSdkInside.rewardVideoAd = ad;
						ad.setLocalCachePath(filePath);//设置本地缓存地址
						// A successful cache resets the failed set so earlier failures get another
						// chance on the next load.
						cleanFailAd();
						reCallBack.onSuccess(filePath);
					}else {
						MobiAdSdkInside.rewardVideoAd = null;
						reCallBack.onFailure("激励视频缓存失败");
					}
				}

				@Override
				public void onFailure(String desc) {
					// Marks this ad as failed, then reloads from the same list, so the next pick
					// skips it. Once every ad has failed, getAdFromAdList returns null and clears
					// the marks, and the caller receives the no-data failure.
					addFailAd(ad.getId());
					loadRewardVideo(reAdList,reCallBack);
				}
			});
		}else {
			MobiAdSdkInside.rewardVideoAd = null;
			// No ad qualified, so the current reward ad is cleared before reporting failure.
			reCallBack.onFailure("暂无广告数据");
		}
		
	}





	/**
	 * Logs the ad's toString between marker lines and does nothing for null.
	 */
	public void printAdInfo(Ad ad) {
		if(ad!=null){
			LogUtil.info("##------------------广告信息----------------------");
			LogUtil.info(ad.toString());
			LogUtil.info("------------------------------------------------##");
		}
		
	}


	
}
