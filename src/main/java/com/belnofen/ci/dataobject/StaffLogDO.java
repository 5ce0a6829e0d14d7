/*
 * Records one staff action as a serializable record: which StaffOpType was performed, by which
 * staff id, on which object id, and with what comment.
 */
package com.belnofen.ci.dataobject;

import com.belnofen.ci.dataobject.enums.StaffOpType;

import java.io.Serializable;
import java.util.Date;

public class StaffLogDO implements Serializable {
	private static final long serialVersionUID = 450571337335251369L;
	
	public Long id;
	
	public StaffOpType opType;
	
	public Long staffId;
	
	public Long objId;
	
	public String comment;
	
	public Date createTime;

	public Date updateTime;
}
