/*
 * Contract for a component driven by its host activity. It takes the activity's lifecycle
 * callbacks, back presses, activity results, configuration changes, state save and restore, and
 * new intents, and it can be bound to a GLSurfaceView.
 */
package com.teldatec.zkdzd.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public interface SDKInterface {

    //onCreate
    public void init(Context activity);

    //生命周期
    public void onResume();
    /**
     * On Android this runs before onStart when a stopped activity comes back.
     */
    public void onRestart();
    public void onStart();
    public void onPause();
    public void onStop();
    public void onDestroy();

    //事件
    public void onBackPressed();
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onConfigurationChanged(Configuration newConfig);

    //绑定surfaceView
    public void setGLSurfaceView(GLSurfaceView view);

    //onSave/onRestore
    public void onSaveInstanceState(Bundle outState);
    /**
     * The bundle holds what onSaveInstanceState wrote.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState);

    //newIntent
    public void onNewIntent(Intent intent);

}
