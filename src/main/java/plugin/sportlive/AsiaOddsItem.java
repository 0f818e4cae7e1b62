package plugin.sportlive;

/**
 * One company's Asian handicap row of the "asiaOdds" list. It has the same keys as the European
 * rows (the draw columns hold the handicap line), so it is a CompanyOdds under its own type: the
 * adapters tell the two Asian lists apart with instanceof.
 */
public class AsiaOddsItem extends CompanyOdds {
}
