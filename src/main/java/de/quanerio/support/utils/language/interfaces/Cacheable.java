/*
 * Contract for cache entries: a key, a payload and an expiry check.
 */
package de.quanerio.support.utils.language.interfaces;

public interface Cacheable {
    boolean isExpired();
    Object getCacheID();
    Object getObject();
}
