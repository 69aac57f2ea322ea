/*
 * Content provider for the choosetikuType table at ChooseTikuTypeContract.AUTHORITY: papers and
 * their downloads, read and written by LocalDataDao and ChooseTikuTypeRecord.
 */
package com.gartalor.online.provider;

public class ZYChooseTikuTypeProvider extends ZYTableProvider {
	public ZYChooseTikuTypeProvider() {
		super(ChooseTikuTypeContract.AUTHORITY, "choosetikutype", ChooseTikuTypeContract.TABLE_NAME,
				ChooseTikuTypeContract.CONTENT_URI, ChooseTikuTypeContract.CONTENT_TYPE_DIR,
				ChooseTikuTypeContract.CONTENT_TYPE_ITEM, ChooseTikuTypeContract.DEFAULT_SORT_ORDER);
	}
}
