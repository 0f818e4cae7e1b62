// Stand-in for the host app's JSON helper: Jackson 1.x, unknown keys ignored, null for null or bad JSON.
package com.sydator.tech.json;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.Collection;

public class JsonAgent {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The shared mapper, for the host's data layer. */
    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static String serialize(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T deserialize(String json, Class<T> clz) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clz);
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static Object deserialize(String json, Class<?> collectionClass, Class<?> elementClass) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory()
                    .constructCollectionType((Class<? extends Collection>) collectionClass, elementClass));
        } catch (IOException e) {
            return null;
        }
    }
}
