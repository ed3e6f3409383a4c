/*
 * Orders deals for sorting by image size, then start time, then priority. All three differences
 * are computed before any is chosen, so both deals need a non-null start time even when their
 * sizes differ.
 */
package com.cyrovel.lib.entity.home;

import java.util.Comparator;

public class DealComparator implements Comparator<Deal> 
{

	@Override
	public int compare(Deal lhs, Deal rhs) {
		int result = 0;
		// Reversed operands put bigger sizes first: lhs size 1 and rhs size 0 give 0 - 1 = -1, so
		// lhs sorts ahead.
		int sizeOrder = rhs.getImageSize()-lhs.getImageSize();
		int startTimeOrder = rhs.getStartTime().compareTo(lhs.getStartTime());
		// Normal order, so lower values come first: priorities 2 and 5 give -3, so lhs sorts
		// ahead.
		int priorityOrder = lhs.getPriority()-rhs.getPriority();		

		// Bigger images first, then later start time, then lower priority value
		if(sizeOrder == 0) {
			if (startTimeOrder != 0) {
				result = startTimeOrder;
			}
			else{
				result = priorityOrder;
			}
		} else {
			result = sizeOrder;
		}
		
		return result;
	}
}
