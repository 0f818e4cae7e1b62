/*
 * Holds one side's ratings and description texts as Jackson reads them, with each getter returning
 * the string as received, or null when the key is missing. The ratings stay strings, so a caller
 * that compares or plots them parses each one. For example, Integer.parseInt("78") gives 78, while
 * a null or non-numeric value throws.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One side's strength ratings, each a number from 0 to 100 kept as a string, and the texts that
 * describe the side.
 */
public class TeamStrength {
    @JsonProperty("name")
    private String name;
    @JsonProperty("attack")
    private String attack;
    @JsonProperty("defense")
    private String defense;
    @JsonProperty("control")
    private String control;
    @JsonProperty("stamina")
    private String stamina;
    @JsonProperty("morale")
    private String morale;
    /**
     * conditionDesc and keyPlayerDesc describe the side as a whole. The other three texts go with
     * the attack, defense and control ratings, and stamina and morale have no text.
     */
    @JsonProperty("conditionDesc")
    private String conditionDesc;
    @JsonProperty("attackDesc")
    private String attackDesc;
    @JsonProperty("defenseDesc")
    private String defenseDesc;
    @JsonProperty("controlDesc")
    private String controlDesc;
    @JsonProperty("keyPlayerDesc")
    private String keyPlayerDesc;

    public String getName() {
        return name;
    }

    public String getAttack() {
        return attack;
    }

    public String getDefense() {
        return defense;
    }

    public String getControl() {
        return control;
    }

    public String getStamina() {
        return stamina;
    }

    public String getMorale() {
        return morale;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public String getAttackDesc() {
        return attackDesc;
    }

    public String getDefenseDesc() {
        return defenseDesc;
    }

    public String getControlDesc() {
        return controlDesc;
    }

    public String getKeyPlayerDesc() {
        return keyPlayerDesc;
    }
}
