// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): the callbacks of a recognition.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onVolumeChanged(int volume, byte[] data);

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
