/*
 * Base type for paged responses: the page position, page size, total count, page count and an
 * untyped result list, plus two helpers that step to the neighbouring page numbers.
 */
package com.belnofen.ci.network.data;

import com.belnofen.ci.network.OneData;

import java.util.List;

public class OneListData extends OneData {

	private static final long serialVersionUID = 1480981907189067264L;
	
	public int pageNo;
	public int pageSize;
	public long totalCount;
	public int totalPage;
	public List<?> list;
	
	/**
	 * Clamps the result to at least 1, so page 1 gives 1 and page 5 gives 4.
	 */
	public int prePage(){
		return Math.max(1, pageNo - 1);
	}
	
	/**
	 * Caps the result at totalPage, so page 3 of 3 gives 3. When totalPage is 0 this returns 0.
	 */
	public int nextPage(){
		return Math.min(totalPage, pageNo + 1);
	}

}
