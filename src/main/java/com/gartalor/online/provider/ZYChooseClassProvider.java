/*
 * Content provider for the chooseclass table at ChooseClassContract.AUTHORITY: lessons and their
 * downloads, read and written by LocalDataDao and ChooseClassData.
 */
package com.gartalor.online.provider;

public class ZYChooseClassProvider extends ZYTableProvider {
	public ZYChooseClassProvider() {
		super(ChooseClassContract.AUTHORITY, ChooseClassContract.PATH, "chooseclass",
				ChooseClassContract.CONTENT_URI, ChooseClassContract.CONTENT_TYPE_DIR,
				ChooseClassContract.CONTENT_TYPE_ITEM, ChooseClassContract.DEFAULT_SORT_ORDER);
	}
}
