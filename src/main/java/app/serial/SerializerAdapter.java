/*
 * Fifteen shared instances, each fixed to one kind number, bundle unrelated callbacks into one
 * class: JSON decoding, byte conversion, task continuations, a view lookup and a reset hook. Each
 * method switches on kind, so the same object acts differently depending on which method is
 * called. decode turns JSON objects into report records and rejects objects that lack required
 * fields. It hands VARIANT_5 to the list parser as the per-element decoder for thread frames.
 * apply turns crash reports, session events or protobuf-style messages into byte arrays.
 */
package app.serial;

import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.leanback.widget.r_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.evberen.ott.ErrorFragment;

import convert.Converter;

import encoder.KeyListeners;

import encoding.JsonReportEncoder;

import app.prefs.EncoderRegistry;
import events.SendGate;

import app.focus.FocusHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import messages.ProtoMessage;

import model.CardUtils;
import model.CrashReport;
import model.FileBuilder;
import model.RetryListener;
import model.ThreadEntry;

import partners.PartnerFragment;

import proto.DelayedFocusAction;

import app.ui.SearchFragment;

import sessions.SessionEvent;

import text.StringUtils2;

public final class SerializerAdapter implements JsonDecoder, Converter, Continuation, SuccessContinuation, FocusHandler, r_2 {
    public static final SerializerAdapter VARIANT_0;
    public static final SerializerAdapter VARIANT_1;
    public static final SerializerAdapter VARIANT_10;
    public static final SerializerAdapter VARIANT_11;
    public static final SerializerAdapter VARIANT_12;
    public static final SerializerAdapter VARIANT_13;
    public static final SerializerAdapter VARIANT_15;
    public static final SerializerAdapter VARIANT_2;
    public static final SerializerAdapter VARIANT_3;
    public static final SerializerAdapter VARIANT_4;
    public static final SerializerAdapter VARIANT_5;
    public static final SerializerAdapter VARIANT_6;
    public static final SerializerAdapter VARIANT_7;
    public static final SerializerAdapter VARIANT_8;
    public static final SerializerAdapter VARIANT_9;
    // Selects which behaviour of the shared instances this one provides.
    public final int kind;

    static {
        // Each constant is built once here, with a kind equal to the number in its name.
        VARIANT_0 = new SerializerAdapter(0);
        VARIANT_1 = new SerializerAdapter(1);
        VARIANT_2 = new SerializerAdapter(2);
        VARIANT_3 = new SerializerAdapter(3);
        VARIANT_4 = new SerializerAdapter(4);
        VARIANT_5 = new SerializerAdapter(5);
        VARIANT_6 = new SerializerAdapter(6);
        VARIANT_7 = new SerializerAdapter(7);
        VARIANT_8 = new SerializerAdapter(8);
        VARIANT_9 = new SerializerAdapter(9);
        VARIANT_10 = new SerializerAdapter(10);
        VARIANT_11 = new SerializerAdapter(11);
        VARIANT_12 = new SerializerAdapter(12);
        VARIANT_13 = new SerializerAdapter(13);
        VARIANT_15 = new SerializerAdapter(15);
    }

    /**
     * Any int is accepted. A kind that no method names in a case falls through to that method's
     * default branch.
     */
    public SerializerAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 6 and kind 9 have their own branches. Every other kind, including those meant for
     * decode, takes the message branch and casts obj to ProtoMessage. A wrong argument type
     * therefore fails with ClassCastException.
     */
    public final Object apply(Object obj) {
        switch (kind) {
            case 6: {
                CrashReport report = (CrashReport) obj;
                // The JSON text is encoded as UTF-8 before being returned as bytes.
                return JsonReportEncoder.INSTANCE.toJson(report).getBytes(Charset.forName("UTF-8"));
            }
            case 9: {
                SessionEvent event = (SessionEvent) obj;
                Objects.requireNonNull(event);
                // The encoder is read from a static registry slot at call time, so that slot must
                // be set before any kind-9 conversion. If it is not, requireNonNull throws
                // NullPointerException.
                KeyListeners encoder = EncoderRegistry.encoderConfig;
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                // Whatever the encoder wrote into the in-memory stream is returned as one array.
                return byteArrayOutputStream.toByteArray();
            }
            default: {
                com.google.protobuf.b_2 message = (ProtoMessage) obj;
                Objects.requireNonNull(message);
                try {
                    // The buffer is allocated with exactly m() bytes, and output writes into that
                    // fixed range through v.
                    byte[] bytes = new byte[message.m()];
                    DelayedFocusAction output = new DelayedFocusAction(bytes, 0, bytes.length);
                    message.v(output);
                    // Leftover space means fewer bytes were written than were allocated. Rather
                    // than returning a partly zero array, the method throws.
                    if (output.spaceLeft() != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return bytes;
                } catch (IOException e) {
                    String name = ProtoMessage.class.getName();
                    // The IOException is wrapped in an unchecked exception, so apply declares no
                    // checked exceptions.
                    throw new RuntimeException(StringUtils2.newBuilder("Serializing ").append(name).append(" to a ")
                            .append("byte array").append(" threw an IOException (should never happen).").toString(), e);
                }
            }
        }
    }

    /**
     * Kinds 0 to 3 read a specific record shape. Kind 4 and every other kind, including VARIANT_5
     * used for frame elements, delegate to parseValue.
     */
    public final Object decode(JsonReader jsonReader) throws IOException {
        Long baseAddress = null;
        switch (kind) {
            case 0:
                return ReportJsonParser.parseEntry(jsonReader);
            case 1: {
                com.bumptech.glide.manager.ListenerActions config = ReportJsonParser.CONFIG;
                FileBuilder builder = RetryListener.builder();
                // The whole value must be a JSON object. Only "filename" and "contents" are read,
                // and any other key is skipped, so extra fields do not break parsing.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Objects.requireNonNull(key);
                    if (key.equals("filename")) {
                        builder.setFilename(jsonReader.nextString());
                    } else if (key.equals("contents")) {
                        // Flag 2 is Base64.NO_WRAP, which produces and accepts text without line
                        // breaks.
                        builder.setContents(Base64.decode(jsonReader.nextString(), 2));
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                return builder.build();
            }
            case 2: {
                com.bumptech.glide.manager.ListenerActions config = ReportJsonParser.CONFIG;
                jsonReader.beginObject();
                List list = null;
                Integer importance = null;
                String name = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Objects.requireNonNull(key);
                    // 65535 marks an unrecognised key. The hash switch only narrows the
                    // candidates, and the equals check confirms the match, so a different key with
                    // the same hash still ends up as 65535 and is skipped.
                    char field = 65535;
                    switch (key.hashCode()) {
                        case -1266514778:
                            if (key.equals("frames")) {
                                field = 0;
                                break;
                            }
                            break;
                        case 3373707:
                            if (key.equals("name")) {
                                field = 1;
                                break;
                            }
                            break;
                        case 2125650548:
                            if (key.equals("importance")) {
                                field = 2;
                                break;
                            }
                            break;
                    }
                    switch (field) {
                        case 0:
                            // Each element of the frames array is decoded by VARIANT_5, which
                            // falls to parseValue.
                            list = ReportJsonParser.parseList(jsonReader, VARIANT_5);
                            Objects.requireNonNull(list, "Null frames");
                            break;
                        case 1:
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case 2:
                            importance = Integer.valueOf(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // The missing names are collected in a fixed order. For example, with no name and
                // no frames, the result is " name frames", giving "Missing required properties:
                // name frames". The null checks run before importance is unboxed, so an absent
                // importance cannot raise NullPointerException.
                String missing = name == null ? " name" : "";
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (list == null) {
                    missing = missing.concat(" frames");
                }
                if (missing.isEmpty()) {
                    // The final null is passed as the last constructor argument.
                    return new ThreadEntry(name, importance.intValue(), list, null);
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            case 3: {
                com.bumptech.glide.manager.ListenerActions config = ReportJsonParser.CONFIG;
                jsonReader.beginObject();
                Long size = null;
                String name = null;
                byte[] uuidBytes = null;
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Objects.requireNonNull(key);
                    char field = 65535;
                    // The switch on a String matches keys exactly and case-sensitively. Unknown
                    // keys keep the 65535 marker and are skipped.
                    switch (key) {
                        case "name":
                            field = 0;
                            break;
                        case "size":
                            field = 1;
                            break;
                        case "uuid":
                            field = 2;
                            break;
                        case "baseAddress":
                            field = 3;
                            break;
                    }
                    switch (field) {
                        case 0:
                            name = jsonReader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case 1:
                            size = Long.valueOf(jsonReader.nextLong());
                            break;
                        case 2:
                            // The uuid arrives Base64-encoded.
                            uuidBytes = Base64.decode(jsonReader.nextString(), 2);
                            break;
                        case 3:
                            baseAddress = Long.valueOf(jsonReader.nextLong());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // baseAddress, size and name are required, and uuid is optional. If only size is
                // absent, the message reads "Missing required properties: size".
                String missing = baseAddress == null ? " baseAddress" : "";
                if (size == null) {
                    missing = missing.concat(" size");
                }
                if (name == null) {
                    missing = missing.concat(" name");
                }
                if (missing.isEmpty()) {
                    // The decoded uuid bytes are turned back into a String using
                    // CrashReport.UTF_8. When no uuid key was present, null is passed instead.
                    return new CardUtils(baseAddress.longValue(), size.longValue(), name, uuidBytes == null ? null : new String(uuidBytes, CrashReport.UTF_8), null);
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            case 4:
                return ReportJsonParser.parseValue(jsonReader);
            default:
                return ReportJsonParser.parseValue(jsonReader);
        }
    }

    /**
     * The task is never inspected. Kind 7 yields -1 and every other kind yields 403, both boxed as
     * Integer.
     */
    public final Object then(Task task) {
        switch (kind) {
            case 7: {
                Object lock = SendGate.LOCK;
                return -1;
            }
            default: {
                Object lock = SendGate.LOCK;
                return 403;
            }
        }
    }

    /**
     * The cast requires a PartnerFragment or null. The returned task is already complete with a
     * null result.
     */
    public final Task then(Object obj) {
        PartnerFragment partner = (PartnerFragment) obj;
        return Tasks.forResult(null);
    }

    /**
     * Returns null for any view and direction.
     */
    public final View a(View view, int i) {
        int flag = SearchFragment.DEFAULT_FLAG;
        return null;
    }

    /**
     * Returns without changing any state, whatever the kind.
     */
    public final void reset() {
        switch (kind) {
            case 13:
                int index = ErrorFragment.DEFAULT_INDEX;
                return;
            default:
                return;
        }
    }
}
