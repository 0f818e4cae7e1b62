package plugin.sportlive;

/**
 * One company's over/under row of the "dxpOdds" list, with the same keys as CompanyOdds (the draw
 * columns hold the goal line). It must not extend AsiaOddsItem: the adapters test AsiaOddsItem
 * first, so a subclass would be shown and opened as an Asian handicap row.
 */
public class AsiaOddsAltItem extends CompanyOdds {
}
