// Stand-in for NiceVideoPlayer's VideoOnlyController1 (com.xiao.nicevideoplayer), not served by any registry: a controller with only the cover image.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class VideoOnlyController1 extends NiceVideoPlayerController {
    public VideoOnlyController1(Context context) {
        super(context);
    }
}
