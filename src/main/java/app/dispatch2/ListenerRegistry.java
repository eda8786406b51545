/*
 * Holds a config handler, a session manager and an executor together with a concurrent pending
 * set.
 */
package app.dispatch2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import config.ConfigHandler;

import session.SessionManager;

public class ListenerRegistry {
    public ConfigHandler handler;
    public SessionManager sessionManager;
    public Executor executor;
    public Set pending;

    public ListenerRegistry(ConfigHandler handler, SessionManager sessionManager, Executor executor) {
        // The set is backed by ConcurrentHashMap, so threads can add and remove without locking,
        // and null elements are rejected.
        this.pending = Collections.newSetFromMap(new ConcurrentHashMap());
        this.handler = handler;
        this.sessionManager = sessionManager;
        this.executor = executor;
    }
}
