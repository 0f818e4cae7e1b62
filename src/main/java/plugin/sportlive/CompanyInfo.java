/*
 * Jackson-mapped pair of a company id and a name, read from "companyId" and "companyCnName". Both
 * can also be set from code.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class CompanyInfo {
    @JsonProperty("companyId")
    private String companyId;
    @JsonProperty("companyCnName")
    private String companyCnName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCnName() {
        return companyCnName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyCnName(String companyCnName) {
        this.companyCnName = companyCnName;
    }
}
