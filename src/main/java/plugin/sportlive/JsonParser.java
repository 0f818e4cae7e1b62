package plugin.sportlive;

import com.sydator.tech.json.JsonAgent;

/**
 * Single shared instance. fromJson casts unchecked to T, so a mismatched type fails at the
 * caller's assignment, not here.
 */
@Deprecated
public class JsonParser {
    private static JsonParser mInstance = new JsonParser();

    private JsonParser() {

    }

    @Deprecated
    public static JsonParser getInstance(){
        return mInstance;
    }

    @Deprecated
    public <T> T fromJson(String content, Class<T> classOfT){
        return (T) JsonAgent.deserialize(content, classOfT);
    }
}
