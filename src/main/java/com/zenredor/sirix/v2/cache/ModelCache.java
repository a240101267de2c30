/*
 * Lazily created, process-wide map from a mode name to its AllocationLimitResponse. getInstance is
 * synchronized, so only one instance is built, but getModel, putModel and clear use the plain
 * HashMap without locking.
 */
package com.zenredor.sirix.v2.cache;

import com.zenredor.sirix.v2.model.AllocationLimitResponse;

import java.util.HashMap;
import java.util.Map;

public class ModelCache {

    private Map<String, AllocationLimitResponse> cache;

    private static ModelCache instance;

    private ModelCache(){
        cache = new HashMap<>();
    }

    public static synchronized ModelCache getInstance() {
        if(instance == null){
            instance = new ModelCache();
        }
        return instance;
    }

    /**
     * A null name returns null without querying the map.
     */
    public AllocationLimitResponse getModel(String modeName){
        if(modeName != null && cache != null)
            return cache.get(modeName);
        else
            return null;
    }

    public void putModel(String modeName,AllocationLimitResponse model){
        if(cache != null)
         cache.put(modeName,model);
    }

    public void clear(){
        cache.clear();
    }

}
