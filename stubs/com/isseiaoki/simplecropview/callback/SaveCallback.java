// Stand-in for com.isseiaoki.simplecropview.callback.SaveCallback (simplecropview 1.1.x): the
// result of CropImageView.startCrop, delivered on the main thread.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
