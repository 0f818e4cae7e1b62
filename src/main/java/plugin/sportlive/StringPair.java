/*
 * Holds a key and a value that are set only by the constructor, and with no setters neither
 * changes afterwards.
 */
package plugin.sportlive;

public class StringPair {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
