/*
 * Keeps Cacheable entries in one static concurrent map keyed by each entry's cache ID, so every
 * CacheManager instance sees the same entries. Expired entries leave the map in two ways: getCache
 * drops one when it is asked for, and each constructor call starts a background thread that sweeps
 * the whole map every five seconds.
 */
package de.quanerio.support.utils.language;

import de.quanerio.support.utils.language.interfaces.Cacheable;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    /**
     * Static, so it is shared by all instances; being a ConcurrentHashMap lets the sweeper iterate
     * while other threads put and remove.
     */
    private static final ConcurrentHashMap<Object, Object> cacheHashMap;

    static {
        cacheHashMap = new ConcurrentHashMap<>();
    }

    /**
     * Each instance starts its own sweeper, so creating several managers gives several threads
     * scanning the same map.
     */
    public CacheManager() {
        try {
            // Background thread that periodically evicts expired entries
            Thread thread = new Thread(new Runnable() {
                final int sleepTime = 5000;

                public void run() {
                    try {
                        // Any exception, including an interrupt during the sleep, leaves this loop
                        // through the catch below and ends the sweeper silently.
                        while (true) {
                            Iterator<Object> iterator = CacheManager.cacheHashMap.keySet().iterator();

                            while(iterator.hasNext()) {
                                Object cacheId = iterator.next();
                                Cacheable value = (Cacheable) CacheManager.cacheHashMap.get(cacheId);
                                // The null check covers an entry removed by another thread between
                                // next() and get().
                                if (value != null && value.isExpired()) {
                                    CacheManager.cacheHashMap.remove(cacheId);
                                }
                            }

                            Thread.sleep(this.sleepTime);
                        }
                    } catch (Exception e) {
                    }

                }
            });
            thread.setPriority(Thread.NORM_PRIORITY);
            // Daemon, so the endless loop does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
        }

    }

    public void putCache(Cacheable object) {
        cacheHashMap.put(object.getCacheID(), object);
    }

    public void removeCache(Object identifier) {
        cacheHashMap.remove(identifier);
    }

    public Cacheable getCache(Object identifier) {
        Cacheable object = (Cacheable)cacheHashMap.get(identifier);
        if (object == null) {
            return null;
        } else if (object.isExpired()) {
            cacheHashMap.remove(identifier);
            return null;
        } else {
            return object;
        }

    }
    public void clearCache() {
        cacheHashMap.clear();
    }

}
