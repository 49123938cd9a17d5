/*
 * Cache entry that carries one of three payloads (a single object, a list of JSON objects or a
 * list of strings), plus an ID and an optional expiry time. The expiry is fixed at construction as
 * now plus the given minutes and is never changed afterwards.
 */
package de.quanerio.support.utils.language.objects;

import de.quanerio.support.utils.language.interfaces.Cacheable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.minidev.json.JSONObject;

public class CachedObject implements Cacheable {
    private Date dateOfExpiration = null;
    private Object cacheID = null;

    public Object object = null;
    public ArrayList<JSONObject> arrayList = null;
    public ArrayList<String> arrayStringList = null;

    public CachedObject(Object obj, Object cacheid, int refreshMinutes) {
        this.object = obj;
        this.cacheID = cacheid;
        // A refreshMinutes of 0 leaves the expiry null, so the entry never expires; a negative
        // value puts the expiry in the past, so the entry counts as expired at once.
        if (refreshMinutes != 0 ) {
            this.dateOfExpiration = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(this.dateOfExpiration);
            cal.add(Calendar.MINUTE, refreshMinutes);
            this.dateOfExpiration = cal.getTime();
        }
    }
    public CachedObject(ArrayList<JSONObject> array, Object cacheid, int refreshMinutes) {
        this.arrayList = array;
        this.cacheID = cacheid;
        if (refreshMinutes != 0) {
            this.dateOfExpiration = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(this.dateOfExpiration);
            cal.add(Calendar.MINUTE, refreshMinutes);
            this.dateOfExpiration = cal.getTime();
        }
    }

    /**
     * No expiry is set here, so entries built this way never expire.
     */
    public CachedObject(ArrayList<String> arrayString, Object cacheid) {
        this.arrayStringList = arrayString;
        this.cacheID = cacheid;
    }


    @Override
    public boolean isExpired() {
        if (this.dateOfExpiration != null) {
            // Strictly before now: an entry created at 12:00 with 5 minutes reports expired only
            // once the clock has passed 12:05.
            if (this.dateOfExpiration.before(new Date())) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public Object getCacheID() {
        return this.cacheID;
    }

    @Override
    public Object getObject() {
        return this.object;
    }
    public ArrayList<JSONObject> getArrayList() { return this.arrayList; }

    public ArrayList<String> getStringArrayList() {return this.arrayStringList; }
}
