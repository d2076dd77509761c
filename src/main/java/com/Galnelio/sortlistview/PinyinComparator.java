/*
 * Orders SortModel entries by their sort-letter string: a single space comes first, then "热门",
 * then "@", then other strings by String.compareTo, with "#" last; equal strings tie.
 */
package com.Galnelio.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {

		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals(" ")) {
			return -1;
		} else if (o2.getSortLetters().equals(" ")) {
			return 1;
		}else if (o1.getSortLetters().equals("热门")){
			return -1;
		}else if (o2.getSortLetters().equals("热门")){
			return 1;
		}else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")	|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
