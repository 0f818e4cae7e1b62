/*
 * Plain holder, with no JSON mapping, that pairs one CompanyOdds with one CompanyKelly through
 * setters.
 */
package plugin.sportlive;

public class OddsKellyPair {
    private CompanyOdds odds;
    private CompanyKelly kelly;

    public CompanyOdds getOdds() {
        return odds;
    }

    public CompanyKelly getKelly() {
        return kelly;
    }

    public void setOdds(CompanyOdds odds) {
        this.odds = odds;
    }

    public void setKelly(CompanyKelly kelly) {
        this.kelly = kelly;
    }
}
