package com.belnofen.cism.android.module;

import com.belnofen.ci.dataobject.SalesAccountJournalDO;

/**
 * 钱包收入明细
 */
public class IncomeRecord extends SalesAccountJournalDO {
}
