// Stand-in for Google Mobile Ads SDK 20.x com.google.android.gms.ads.initialization.InitializationStatus:
// the status handed to OnInitializationCompleteListener; callers read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
