/*
 * Builds one shared EncoderConfig when the class loads. Three classes get object encoders, and any
 * value encoder for the same class is removed so that none of the three keeps an entry in both
 * maps. The builder's maps are copied into new HashMaps, so later changes to the builder leave the
 * config unchanged.
 */
package app.prefs;

import java.util.HashMap;

import encoders.EncoderBuilder;
import encoding.EncoderConfig;
import reporting.EventData;
import reporting.PlayerEvent;

public abstract class EncoderRegistry {
    public static final EncoderConfig encoderConfig;

    static {
        EncoderBuilder encoderBuilder = new EncoderBuilder();
        ConfigEncoder configEncoder = ConfigEncoder.INSTANCE;
        encoderBuilder.objectEncoders.put(EncoderRegistry.class, configEncoder);
        encoderBuilder.valueEncoders.remove(EncoderRegistry.class);
        PlayerHolder playerEvent = PlayerHolder.INSTANCE;
        encoderBuilder.objectEncoders.put(PlayerEvent.class, playerEvent);
        encoderBuilder.valueEncoders.remove(PlayerEvent.class);
        EventEncoder eventEncoder = EventEncoder.INSTANCE;
        encoderBuilder.objectEncoders.put(EventData.class, eventEncoder);
        encoderBuilder.valueEncoders.remove(EventData.class);
        encoderConfig = new EncoderConfig(
                new HashMap<>(encoderBuilder.objectEncoders),
                new HashMap<>(encoderBuilder.valueEncoders),
                encoderBuilder.fallback);
    }

}
