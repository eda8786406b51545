package app.sessionconfig;

import cd.t;

import java.util.Objects;

public final class SessionDataStoreKt {
    /**
     * Holds one entry, the dataStore property reference, at index 0.
     */
    public static final hd.n[] $$delegatedProperties;

    static {
        // The descriptor must match the getDataStore(Context) accessor signature exactly.
        cd.n reference = new cd.n(SessionDataStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        Objects.requireNonNull(t.a);
        $$delegatedProperties = new hd.n[]{reference};
    }

    public SessionDataStoreKt(cd.e_2 marker) {}
}
