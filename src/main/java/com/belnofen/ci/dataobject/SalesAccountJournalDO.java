/*
 * Holds one sales-account journal entry as a serializable record with public fields, linking a
 * salesman, a sale company and an account to an amount, a pay channel, and an enum-typed
 * direction, status and business reason.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.AccountJonrnalType;
import com.belnofen.ci.dataobject.enums.AccountJournalStatus;
import com.belnofen.ci.dataobject.enums.PayType;
import com.belnofen.ci.dataobject.enums.SalesAccountJournalBizType;

import java.io.Serializable;
import java.util.Date;

public class SalesAccountJournalDO implements Serializable {
	private static final long serialVersionUID = 7885867129909417590L;

	public Long id;

	public Long salesmanId;
	
	public Long saleCompanyId;

	public Long salesAccountId;

	/**
	 * Stored as a boxed Double, so it may be null and is subject to binary floating-point
	 * rounding.
	 */
	public Double amount;

	public PayType payType;

	public String thirdPayId;

	public String comment;

	public String title;
	
	public Long objId;

	public AccountJonrnalType type;

	public AccountJournalStatus status;
	
	public SalesAccountJournalBizType bizType;

	public String operator;
	
	public String failReason;
	
	public Date payTime;

	public Date createTime;

	public Date updateTime;

}
