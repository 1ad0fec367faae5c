/*
 * Request cache storage: a response string saved under a path key and read back by that same key.
 */
package com.ixvivia.northsalt.interfaces;

import com.ixvivia.northsalt.model.entity.RequestCacheModel;

public interface RequestCacheDBI extends BaseDBI {

    void saveCache(RequestCacheModel requestCacheModel);

    RequestCacheModel getCache(String pathKey);
}
