package com.android.sdk.skin.listener;

/**
 * Told when a skin package starts loading, and whether it was applied.
 */
public interface SkinLoadListener {

    /**
     * Called first. Exactly one of onSuccess or onFailed follows, on the same thread.
     */
    void onStart();

    void onSuccess();

    void onFailed();
}
