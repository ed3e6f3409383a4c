package com.cyrovel.lib.entity.home;

import java.util.Comparator;

public class DealComparator implements Comparator<Deal> 
{

	@Override
	public int compare(Deal lhs, Deal rhs) {
		int result = 0;
		// Sorts descending by size: lhs BIG (1) against rhs SMALL (0) gives 0 - 1 = -1, so lhs
		// comes first.
		int r1 = rhs.getImageSize()-lhs.getImageSize();
		int r2 = rhs.getStartTime().compareTo(lhs.getStartTime());
		int r3 = lhs.getPriority()-rhs.getPriority();		

		// Bigger images first, then later start time, then lower priority value
		if(r1 == 0) {
			if (r2 != 0) {
				result = r2;
			}
			else{
				result = r3;
			}
		} else {
			result = r1;
		}
		
		return result;
	}
}
