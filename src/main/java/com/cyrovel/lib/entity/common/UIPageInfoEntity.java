/*
 * Holds paging metadata that Gson reads from JSON. The class has only getters, so its values come
 * from deserialization alone.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UIPageInfoEntity implements Serializable {
	
	private static final long	serialVersionUID	= -8272966972345018490L;
	@SerializedName("PageSize")
	private int				pageSize;
	@SerializedName("TotalCount")
	private int				totalCount;
	/**
	 * Starts at -1 so a response without PageCount can be told apart from one reporting zero
	 * pages. Gson keeps this initializer because the class has a no-arg constructor.
	 */
	@SerializedName("PageCount")
	private  int				pageCount			= -1;
	@SerializedName("PageNumberList")
	private List<Integer>		pageNumberList;
	@SerializedName("PageNumber")
	private int				pageNumber;
	
	
	public int getTotalCount() {
		return this.totalCount;
	}
	
	public int getPageSize() {
		return this.pageSize;
	}
	
	public int getPageNumber() {
		return this.pageNumber;
	}
	
	public int getPageCount() {
		return this.pageCount;
	}
	
	public List<Integer> getPageNumberList() {
		return this.pageNumberList;
	}
	
	
}
