/*
 * Content provider for the buycourse table at BuyCourseContract.AUTHORITY: the bought and chosen
 * exams that LocalDataDao and BuyCourseData read and write.
 */
package com.gartalor.online.provider;

public class ZYBuyCourseProvider extends ZYTableProvider {
	public ZYBuyCourseProvider() {
		super(BuyCourseContract.AUTHORITY, BuyCourseContract.PATH, "buycourse",
				BuyCourseContract.CONTENT_URI, BuyCourseContract.CONTENT_TYPE_DIR,
				BuyCourseContract.CONTENT_TYPE_ITEM, BuyCourseContract.DEFAULT_SORT_ORDER);
	}
}
