package player.controls;

import b6.o1_2;

public final class DrmSessionProvider implements f6.p_2 {

    public final com.google.android.exoplayer2.drm.b_2 drmManager;

    public DrmSessionProvider(com.google.android.exoplayer2.drm.b_2 drmManager) {
        this.drmManager = drmManager;
    }
    @Override
    public final f6.o_2 a(o1_2 drmInitData) {
        com.google.android.exoplayer2.drm.b_2 drmManager = this.drmManager;
        return drmManager;
    }
}
