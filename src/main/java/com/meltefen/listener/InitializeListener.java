/*
 * Reports the result of activating the ad SDK to the game.
 */
package com.meltefen.listener;

/**
 * Result of MelteFenSDK.initSDK.
 */
public interface InitializeListener {
    void onInitializeSuccess();

    void onFailure(int code, String msg);
}
