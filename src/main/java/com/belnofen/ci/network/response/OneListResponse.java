/*
 * Response for paged lists: the constructor creates the OneListData payload and each setter writes
 * one paging field or the list into it. The setters therefore assume data is still that non-null
 * object.
 */
package com.belnofen.ci.network.response;

import com.belnofen.ci.network.OneResponse;
import com.belnofen.ci.network.data.OneListData;

import java.util.List;

/**
* @类描述：ListData返回的基类
* 注意：仅用于列表
*/
public class OneListResponse extends OneResponse<OneListData>{
	
	private static final long serialVersionUID = -8771099243176348732L;
	
	public OneListResponse(){
		this.data = new OneListData();
	}
	
	public void setTotalCount(long totalCount){
		this.data.totalCount = totalCount;
	}
	
	public void setPageNo(int pageNo){
		this.data.pageNo = pageNo;
	}
	
	public void setPageSize(int pageSize){
		this.data.pageSize = pageSize;
	}
	
	public void setList(List<?> list){
		this.data.list = list;
	}
}
