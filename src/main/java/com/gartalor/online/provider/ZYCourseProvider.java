/*
 * Content provider for the old course table at CourseContract.AUTHORITY, which
 * LocalDataDao.migrateCourseLessons reads before dropCourseTable removes it.
 */
package com.gartalor.online.provider;

public class ZYCourseProvider extends ZYTableProvider {
	public ZYCourseProvider() {
		super(CourseContract.AUTHORITY, "course", CourseContract.TABLE_NAME,
				CourseContract.CONTENT_URI, CourseContract.CONTENT_TYPE_DIR,
				CourseContract.CONTENT_TYPE_ITEM, CourseContract.DEFAULT_SORT_ORDER);
	}
}
