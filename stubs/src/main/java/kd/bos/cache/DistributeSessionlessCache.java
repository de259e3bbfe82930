// Stand-in for the distributed cache server: an in-memory map honouring each entry's timeout.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DistributeSessionlessCache {

    // key -> {value, deadline in milliseconds}
    private final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    public void put(String key, String value, int timeout, TimeUnit unit) {
        entries.put(key, new Object[] {value, System.currentTimeMillis() + unit.toMillis(timeout)});
    }

    public String get(String key) {
        Object[] entry = entries.get(key);
        return entry == null || (long) entry[1] < System.currentTimeMillis() ? null : (String) entry[0];
    }
}
