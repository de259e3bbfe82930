// Stand-in for the platform cache service: one in-memory cache a region name.
package kd.bos.svc.acl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.DistributeSessionlessCache;

public class AclAdapter {

    private static final AclAdapter CACHE_SERVICE = new AclAdapter();
    private final Map<String, DistributeSessionlessCache> caches = new ConcurrentHashMap<>();

    public static AclAdapter getCacheService() {
        return CACHE_SERVICE;
    }

    public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
        return caches.computeIfAbsent(region, name -> new DistributeSessionlessCache());
    }
}
