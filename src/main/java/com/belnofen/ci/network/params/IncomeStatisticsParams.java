/*
 * Paged request for income statistics, chosen by a StatisticsType value.
 */
package com.belnofen.ci.network.params;

import com.belnofen.ci.dataobject.enums.StatisticsType;

public class IncomeStatisticsParams extends PaggingParams {

	private static final long serialVersionUID = 5166382908729654937L;

	public StatisticsType type;
}
