/*
 * Paged query result that adds a one-based page number, a page size, the records of the current
 * page and a total record count to HttpResult. The setters keep pageNo at 1 or more and pageSize
 * within 2 to 200. The other getters derive offsets, the page count and a "more pages" test from
 * these values.
 */
package cn.telbero.bean.other;

import cn.telbero.bean.HttpResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 分页查询结果类.
 * 
 * 注意所有序号从1开始.
 * 
 * @param <T>
 *            Page中记录的类型.
 */
public class Page<T> extends HttpResult implements Serializable {

	public static final int DEFAULT_PAGE_SIZE = 10;

	private static final long serialVersionUID = 10L;
	/**
	 * Because setPageSize clamps to these bounds and the default is 10, pageSize is never zero, so
	 * getTotalPages never divides by zero.
	 */
	private static final int MIN_PAGESIZE = 2;
	private static final int MAX_PAGESIZE = 200;
	private int pageNo = 1;

	/**
	 * 每页的记录数
	 */
	private int pageSize = DEFAULT_PAGE_SIZE;

	/**
	 * 数据集合
	 */
	private List<T> result = Collections.emptyList();

	/**
	 * 总记录数
	 */
	private int totalCount = 0;

	private int fee = 0;


	public int getFee() {
		return fee;
	}


	/**
	 * Zero-based offset of the page's first record, e.g. pageNo 3, pageSize 10 gives 20.
	 */
	public int getFirst() {
		return ((pageNo - 1) * pageSize);
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<T> getResult() {
		return result;
	}

	/**
	 * One-based index of the page's first record; it is computed in int and then widened to long,
	 * e.g. pageNo 3, pageSize 10 gives 21.
	 */
	public long getStart() {
		return ((pageNo - 1) * pageSize + 1);
	}

	public int getTotalCount() {

		return totalCount;
	}

	/**
	 * Ceiling division, e.g. 25 records at size 10 gives 2 full pages plus a remainder of 5, so 3.
	 * A count of 0 gives 0, and a negative count gives 1.
	 */
	public long getTotalPages() {
		if (totalCount < 0) {
			return 1;
		}

		long count = totalCount / pageSize;
		if (totalCount % pageSize > 0) {
			count++;
		}
		return count;
	}

	/**
	 * The pages up to pageNo must cover fewer records than totalCount, e.g. pageNo 2, size 10:
	 * total 25 gives true, total 20 gives false. A null or empty result always gives false.
	 */
	public boolean hasMore() {
		return totalCount > 0 && result != null && result.size() != 0
				&& totalCount > (pageNo * pageSize);
	}

	public boolean isEmpty() {
		return result == null || result.size() == 0;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setPageNo(final int pageNo) {
		this.pageNo = pageNo;

		// Any pageNo of 0 or below, e.g. -3, becomes 1.
		if (pageNo <= 0) {
			this.pageNo = 1;
		}
	}

	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
		// Out-of-range sizes are clamped, e.g. 1 becomes 2 and 500 becomes 200.
		if (pageSize < MIN_PAGESIZE) {
			this.pageSize = MIN_PAGESIZE;
		}
		if (pageSize > MAX_PAGESIZE) {
			this.pageSize = MAX_PAGESIZE;
		}
	}

	/**
	 * Null is accepted; isEmpty and hasMore treat it as an empty page.
	 */
	public void setResult(final List<T> result) {
		this.result = result;
	}

	public void setTotalCount(final int totalCount) {
		this.totalCount = totalCount;
	}

}
