package app.statistics

/**
 * One row of the statistics list and the ranked player it shows; ItemFieldSelector.SELECT_DATA
 * reads [data].
 */
class StatisticsRow(val data: RankedPlayerStat)
