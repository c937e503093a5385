// Stand-in for rxffmpeg (io.microshow.rxffmpeg), not served by any registry: a subscriber to a running command with ffmpeg's four callbacks.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof RxFFmpegInvoke.CancelledException) {
            onCancel();
        } else {
            onError(t.getMessage());
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
