package player.controls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

public final class DrmSessionProvider implements DrmSessionManagerProvider {

    public final DefaultDrmSessionManager drmManager;

    public DrmSessionProvider(DefaultDrmSessionManager drmManager) {
        this.drmManager = drmManager;
    }
    @Override
    public final DrmSessionManager get(MediaItem drmInitData) {
        DefaultDrmSessionManager drmManager = this.drmManager;
        return drmManager;
    }
}
