/*
 * Jackson-mapped odds bundle: several company lists plus yingkui data.
 */
package plugin.sportlive;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class OddsData {
    @JsonProperty("ouOdds")
    private ArrayList<CompanyOdds> ouOdds;
    @JsonProperty("ouOddsKaili")
    private ArrayList<CompanyKelly> ouOddsKaili;
    @JsonProperty("asiaOdds")
    private ArrayList<AsiaOddsItem> asiaOdds;
    @JsonProperty("dxpOdds")
    private ArrayList<AsiaOddsAltItem> dxpOdds;
    @JsonProperty("yingkuiData")
    private YingkuiData yingkuiData;

    /**
     * The list getters replace a null list with an empty one and store it, so they never return
     * null.
     */
    public ArrayList<CompanyOdds> getOuOdds() {
        if (ouOdds == null) {
            ouOdds = new ArrayList<>();
        }
        return ouOdds;
    }

    public ArrayList<CompanyKelly> getOuOddsKaili() {
        if (ouOddsKaili == null) {
            ouOddsKaili = new ArrayList<>();
        }
        return ouOddsKaili;
    }

    public ArrayList<AsiaOddsItem> getAsiaOdds() {
        if (asiaOdds == null) {
            asiaOdds = new ArrayList<>();
        }
        return asiaOdds;
    }

    public ArrayList<AsiaOddsAltItem> getDxpOdds() {
        if (dxpOdds == null) {
            dxpOdds = new ArrayList<>();
        }
        return dxpOdds;
    }

    /**
     * Unlike the lists, this value can be null.
     */
    public YingkuiData getYingkuiData() {
        return yingkuiData;
    }
}
