/*
 * Holds Kotlin reflection metadata for a delegated dataStore property on Context. The static block
 * builds one KProperty describing getDataStore(Context) returning DataStore and stores it in
 * $$delegatedProperties.
 */
package app.sessionconfig;


import java.util.Objects;

public final class SessionDataStoreKt {
    public static final kotlin.reflect.KProperty[] $$delegatedProperties;

    static {
        kotlin.jvm.internal.PropertyReference1Impl reference = new kotlin.jvm.internal.PropertyReference1Impl(SessionDataStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        $$delegatedProperties = new kotlin.reflect.KProperty[]{kotlin.jvm.internal.Reflection.property1(reference)};
    }

    public SessionDataStoreKt(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
}
