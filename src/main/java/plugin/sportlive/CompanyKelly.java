/*
 * Jackson-mapped Kelly data for one company: an id, a rate of return and a list of formula parts.
 * Its getters replace missing values with empty ones and store the replacement on the object.
 */
package plugin.sportlive;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class CompanyKelly {
    @JsonProperty("companyId")
    private String companyId;
    @JsonProperty("rateOfReturn")
    private String rateOfReturn;
    /**
     * The JSON key "nowKellyFomula" is spelled differently from the field name. The annotation key
     * is the one matched against the JSON.
     */
    @JsonProperty("nowKellyFomula")
    private ArrayList<String> nowKellyFormula;

    public String getCompanyId() {
        return companyId;
    }

    public String getRateOfReturn() {
        // A missing value becomes "" and is stored, so this getter never returns null.
        if (this.rateOfReturn == null) {
            this.rateOfReturn = "";
        }
        return rateOfReturn;
    }

    /**
     * Joins the parts with "/". For example ["0.91","0.95","1.02"] gives "0.91/0.95/1.02", and an
     * empty or missing list gives "".
     */
    public String getNowKellyFormulaText() {
        // A null list is replaced by an empty one and kept, so the loop below runs zero times and
        // returns "".
        if (this.nowKellyFormula == null) {
            this.nowKellyFormula = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < this.nowKellyFormula.size(); i++) {
            if (i != this.nowKellyFormula.size() - 1) {
                sb.append(this.nowKellyFormula.get(i)).append("/");
            } else {
                sb.append(this.nowKellyFormula.get(i));
            }
        }
        return sb.toString();
    }
}
