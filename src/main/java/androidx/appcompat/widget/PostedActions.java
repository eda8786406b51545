package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;

import com.evberen.ott.SettingsInfoFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.google.android.exoplayer2.MediaItem;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;
import analytics.events.EventPayload;
import analytics.events.EventReporter;
import app.analytics2.PeriodicReporter;
import app.settings.ManageAccountFragment;
import app.signin.PasscodeSignInFragment;
import app.ui.SectionFragment;
import qrcode.ImageRequest;

/**
 * Merged Runnable lambdas (the app's own code in a library package).
 * owner and captured are the two captured values, and the kind picks the body:
 *  22 PeriodicReporter + event params: one heartbeat event to the analytics reporter.
 *  23 SettingsInfoFragment, 28 ManageAccountFragment, 29 PasscodeSignInFragment + ImageRequest:
 *     renders the QR code into the screen's QR image.
 *  26 SectionFragment + trailer URL: starts the trailer in the row's preview player.
 *  27 CustomDialogFragment + OK button: the timed popup closes itself as if OK was pressed.
 */
public final class PostedActions implements Runnable {
    public final Object owner;
    public final Object captured;
    public final int kind;

    public PostedActions(Object owner, Object captured, int kind) {
        this.owner = owner;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 22: {
                PeriodicReporter reporter = (PeriodicReporter) this.owner;
                Map event = new LinkedHashMap();
                event.put(AnalyticsEvent.EVENT_OCCURENCE_TIME.getParamKey(), String.valueOf(System.currentTimeMillis()));
                if (this.captured instanceof Map) {
                    event.putAll((Map) this.captured);
                }
                event.put(AnalyticsEvent.EVENT_TYPE.getParamKey(), AnalyticsEvent.HEART_BEAT.getParamKey());
                event.put(AnalyticsParam.EVENT_COUNTER.getParamKey(), String.valueOf(reporter.counter.incrementAndGet()));
                EventReporter events = EventReporter.INSTANCE;
                if (events.eventQueue != null) {
                    events.eventQueue.offer(new EventPayload(event, null));
                }
                return;
            }
            case 23:
                showQr(((SettingsInfoFragment) this.owner).qrCodeView);
                return;
            case 26: {
                SectionFragment fragment = (SectionFragment) this.owner;
                String previews = (String) this.captured;
                if (fragment.player != null && fragment.isAdded()) {
                    fragment.player.setMediaItem(MediaItem.fromUri(previews));
                    fragment.player.prepare();
                    fragment.player.setPlayWhenReady(true);
                }
                return;
            }
            case 27: {
                CustomDialogFragment fragment = (CustomDialogFragment) this.owner;
                Button okay = (Button) this.captured;
                if (fragment.dialog != null && fragment.dialog.isShowing()) {
                    okay.performClick();
                }
                return;
            }
            case 28:
                showQr(((ManageAccountFragment) this.owner).qrCodeImage);
                return;
            case 29:
                showQr(((PasscodeSignInFragment) this.owner).qrCodeImage);
                return;
            default:
                return;
        }
    }

    /** A QR code that cannot be built leaves the image as it was. */
    private void showQr(ImageView imageView) {
        Bitmap bitmap = ((ImageRequest) this.captured).render();
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
