/*
 * Content provider for the choosetiku table at ChooseTikuContract.AUTHORITY: questions and the
 * user's answers, read and written by LocalDataDao and ChooseTikuRecord.
 */
package com.gartalor.online.provider;

public class ZYChooseTikuProvider extends ZYTableProvider {
	public ZYChooseTikuProvider() {
		super(ChooseTikuContract.AUTHORITY, "choosetiku", ChooseTikuContract.TABLE_NAME,
				ChooseTikuContract.CONTENT_URI, ChooseTikuContract.CONTENT_TYPE_DIR,
				ChooseTikuContract.CONTENT_TYPE_ITEM, ChooseTikuContract.DEFAULT_SORT_ORDER);
	}
}
