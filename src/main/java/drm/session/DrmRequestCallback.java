/*
 * Declares two calls that each take a DRM scheme UUID plus a provisioning or key request and
 * return the response bytes, or throw MediaDrmCallbackException.
 */
package drm.session;

import com.google.android.exoplayer2.drm.ExoMediaDrm.KeyRequest;
import com.google.android.exoplayer2.drm.ExoMediaDrm.ProvisionRequest;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;

import java.util.UUID;

public interface DrmRequestCallback {

    byte[] executeKeyRequest(UUID uuid, KeyRequest request)
            throws MediaDrmCallbackException;

    byte[] executeProvisionRequest(UUID uuid, ProvisionRequest request)
            throws MediaDrmCallbackException;

}
