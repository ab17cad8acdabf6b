/*
 * Implements SDKInterface for the game's host activity. init brings up OAIDMgr (install, then
 * initWith on the same Context), then UMengMgr, then TrackingMgr, and finally the ad layer through
 * MelteFenMgr.initAD. Every other hook has an empty body, so forwarding lifecycle, intent, result,
 * configuration, saved-state or GL surface calls here changes nothing.
 */
package com.teldatec.zkdzd.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.teldatec.zkdzd.sdk.neo.MelteFenMgr;
import com.teldatec.zkdzd.sdk.oaid.OAIDMgr;
import com.teldatec.zkdzd.sdk.tracking.TrackingMgr;
import com.teldatec.zkdzd.sdk.umeng.UMengMgr;

/**
 * The game layer's start: the host activity forwards its callbacks here. Only init does work;
 * the other hooks have nothing to forward to.
 */
public class SDKManager implements SDKInterface {

    @Override
    public void init(Context activity) {
        OAIDMgr.I().install(activity);
        OAIDMgr.I().initWith(activity);
        UMengMgr.install(activity, false);
        TrackingMgr.install();
        // Runs last, so by the time the ad layer initialises, OAIDMgr, UMengMgr and TrackingMgr
        // have all been set up with this same Context.
        MelteFenMgr.initAD(activity);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView view) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
