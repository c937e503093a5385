// Stand-in for rxffmpeg (io.microshow.rxffmpeg), not served by any registry: one progress report of a running command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
