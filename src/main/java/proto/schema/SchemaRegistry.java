/*
 * Maps message classes to MessageSchema instances, building each one on first request and caching
 * it per registry in a concurrent map. schemaFor checks the cache first. On a miss, createSchema
 * checks that the class is an allowed message type and reads its RawMessageInfo through the
 * DefaultMessageFactory. It then picks a schema from the message-set flag, whether the class is
 * lite, and whether the info supports extensions.
 */
package proto.schema;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {

    /**
     * Shared registry; the public constructor still allows separate registries, each with its own
     * cache.
     */
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    /**
     * Always a DefaultMessageFactory, which createSchema relies on when it casts to reach
     * infoFactory.
     */
    public final MessageFactory messageFactory;
    // message class: schema
    public final ConcurrentMap schemaCache = new ConcurrentHashMap();

    public SchemaRegistry() {
        this.messageFactory = new DefaultMessageFactory();
    }

    /**
     * Returns the cached schema for the class or builds one. A null class fails at once with a
     * NullPointerException naming messageType.
     */
    @SuppressWarnings("unchecked")
    public MessageSchema schemaFor(Class messageType) {
        Objects.requireNonNull(messageType, "messageType");

        // Fast path.
        MessageSchema schema = (MessageSchema) schemaCache.get(messageType);
        // Two threads can both miss and build schemas. putIfAbsent keeps the first one stored and
        // the other thread returns that one, so every caller gets the same instance per class.
        if (schema == null) {
            // Slow path.
            schema = createSchema(messageType);
            MessageSchema previous =
                    (MessageSchema) schemaCache.putIfAbsent(messageType, schema);
            if (previous != null) {
                schema = previous;
            }
        }
        return schema;
    }

    /**
     * Keys on the runtime class, so a subclass instance gets its own schema; a null instance
     * throws from getClass.
     */
    public MessageSchema schemaForInstance(Object instance) {
        Class messageType = instance.getClass();
        return schemaFor(messageType);
    }

    /**
     * Checks run in a fixed order: allowed type, then message-set flag, then lite versus full with
     * or without extensions. The first case that matches returns.
     */
    private MessageSchema createSchema(Class messageType) {
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            Class generatedMessageClass = SchemaConfig.generatedMessageClass;
            // Non-lite classes are rejected only when SchemaConfig.generatedMessageClass is set
            // and the class does not extend it; when it is null, any class gets through.
            if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
                throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
            }
        }
        // Both casts assume these exact types, so any other factory or MessageInfo implementation
        // ends in ClassCastException.
        MessageInfo messageInfo = ((DefaultMessageFactory) messageFactory).infoFactory.messageInfoFor(messageType);
        RawMessageInfo rawInfo = (RawMessageInfo) messageInfo;
        // Bit 2 of the flags marks the message set wire format.
        if ((rawInfo.flags & 2) == 2) {
            // Lite message-set classes get the lite unknown-field and extension schemas. Other
            // classes get the extensible unknown-field schema with the full extension schema.
            if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                return new MessageSetSchema(
                        SchemaConfig.liteUnknownFieldSchema,
                        ExtensionSchemas.lite,
                        rawInfo.structure);
            } else {
                ExtensionSchema fullExtensions = ExtensionSchemas.full;
                // The full extension schema may be absent. A non-lite class that needs it then
                // fails here rather than getting a schema without extensions.
                if (fullExtensions == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                return new MessageSetSchema(
                        SchemaConfig.extensibleUnknownFieldSchema,
                        fullExtensions,
                        rawInfo.structure);
            }
        }

        if (GeneratedMessageLite
                .class
                .isAssignableFrom(messageType)) {
            // When the info does not support extensions, null is passed in place of
            // ExtensionSchemas.lite.
            boolean shouldUseProto2Schema = DefaultMessageFactory.supportsExtensions(messageInfo);
            if (shouldUseProto2Schema) {
                return com.google.protobuf.d.u(
                        messageInfo,
                        NewInstanceSchemas.lite,
                        ListFieldSchema.lite,
                        SchemaConfig.liteUnknownFieldSchema,
                        ExtensionSchemas.lite,
                        MapFieldSchemas.lite);
            } else {
                return com.google.protobuf.d.u(
                        messageInfo,
                        NewInstanceSchemas.lite,
                        ListFieldSchema.lite,
                        SchemaConfig.liteUnknownFieldSchema,
                        null,
                        MapFieldSchemas.lite);
            }
        } else {
            boolean shouldUseProto2Schema = DefaultMessageFactory.supportsExtensions(messageInfo);
            if (shouldUseProto2Schema) {
                ExtensionSchema fullExtensions = ExtensionSchemas.full;
                if (fullExtensions == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                return com.google.protobuf.d.u(
                        messageInfo,
                        NewInstanceSchemas.full,
                        ListFieldSchema.full,
                        SchemaConfig.extensibleUnknownFieldSchema,
                        fullExtensions,
                        MapFieldSchemas.full);
            } else {
                // Full classes without extension support use the plain unknown-field schema rather
                // than the extensible one.
                return com.google.protobuf.d.u(
                        messageInfo,
                        NewInstanceSchemas.full,
                        ListFieldSchema.full,
                        SchemaConfig.plainUnknownFieldSchema,
                        null,
                        MapFieldSchemas.full);
            }
        }
    }
}
