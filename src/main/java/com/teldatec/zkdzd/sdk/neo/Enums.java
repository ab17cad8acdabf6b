/*
 * ADStatus holds the int codes stored in mStatus. With SOURCE retention the annotation is dropped
 * at compile time, so the values are plain int constants.
 */
package com.teldatec.zkdzd.sdk.neo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Enums {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADStatus {
        int Default = 0;
        int AdLoading = 1;
        int AdLoaded = 2;
        int AdLoadedFail = 3;
        int AdVideoLoadedSuccess = 4;
    }

}
