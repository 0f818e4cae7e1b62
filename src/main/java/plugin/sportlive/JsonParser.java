/*
 * Eagerly created shared instance whose fromJson passes straight to JsonAgent.deserialize.
 */
package plugin.sportlive;

import com.sydator.tech.json.JsonAgent;

/**
 * Single shared instance.
 */
@Deprecated
public class JsonParser {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static JsonParser mInstance = new JsonParser();

    private JsonParser() {

    }

    @Deprecated
    public static JsonParser getInstance(){
        return mInstance;
    }

    @Deprecated
    public <T> T fromJson(String content, Class<T> classOfT){
        return JsonAgent.deserialize(content, classOfT);
    }
}
