// Stand-in for the host app's view creator registry: row view creators by key.
package com.sydator.tech.recycler_creator;

import java.util.HashMap;
import java.util.Map;

public class ViewCreatorFactory {
    private static final Map<String, ViewCreator<?>> creators = new HashMap<>();

    public static void register(String key, ViewCreator<?> creator) {
        creators.put(key, creator);
    }

    public static void unregister(String key) {
        creators.remove(key);
    }

    public static ViewCreator<?> get(String key) {
        return creators.get(key);
    }
}
