/*
 * Maps one practice question row to ContentValues and writes it through the content resolver at
 * ChooseTikuContract.CONTENT_URI. insert writes almost every column. The update methods each
 * rewrite a different subset of columns and all select the row by serverId plus a USER value taken
 * from AppPreferences.getGroupId(). Because insert stores the user field as the USER column, an
 * update reaches a row only when that stored value equals
 * String.valueOf(AppPreferences.getGroupId()). Every method returns early, doing nothing, when the
 * context is null.
 */
package com.gartalor.online.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.ChooseTikuContract.ChooseTikuColumns;

/**
 * 章节练习 具体题目
 *
 */
public class ChooseTikuRecord {

	/** 服务器id */
	public int serverId;
	/**
	 * Written by insert and update only.
	 */
	public int parentId;
	/** 课程id */
	public int subjectId;
	/** 测验id */
	public int paperId;
	/** 题类型 */
	public int subjectType;
	/**
	 * Written by insert and update only.
	 */
	public int shoucangId;
	/** 做题时长 */
	public int shichang;
	/** 当前的题目索引 */
	public int currentTimu;
	/** 题目索引 */
	public int currentIndex;
	/** 重选次数 */
	public int choiceNum;
	/** 课程名称 */
	public String subjectName;
	/** 测试类型名称 */
	public String paperTypeName;
	/** 题目类型名称 */
	public String subjectTypeName;
	/** 题目内容 */
	public String timuContent;
	/** 选择内容（选择题） */
	public String timuChoice;
	/** 答案 */
	public String timuAnswer;
	/** 解析 */
	public String timuExplain;
	/** 用户答案 */
	public String userAnswer;
	/** 获得分数 */
	public String userScore;
	/** 总分 */
	public String score;
	/** 是否是小题 */
	public int isXiaoti;
	/** 用户id组合 */
	public String user;
	/**
	 * Written by insert and updateData0. No other method touches it.
	 */
	public String data0;

	/**
	 * Plain int codes. No method in this class reads them.
	 */
	public static final int CODE_NONE = 0;
	public static final int CODE_FIRST = 1;
	public static final int CODE_SECOND = 2;
	public static final int CODE_FIFTH_SLOT = 3;
	public static final int CODE_FOURTH_SLOT = 4;
	public static final int CODE_FIFTH = 5;

	/**
	 * Fields start at 0 or null. A null String passed to ContentValues.put is stored as SQL NULL.
	 */
	public ChooseTikuRecord() {

	}

	/**
	 * Builds ContentValues from every field, so all columns except _ID and DATA1 are written, and
	 * returns the Uri the resolver gives back, or null when context is null. USER gets the user
	 * field as it stands, not getGroupId(). For example, with user "7" and a group id of 7, later
	 * updates match this row, but with user "8" they do not.
	 */
	public Uri insert(Context context) {
		if (context == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.SERVER_ID, serverId);
		values.put(ChooseTikuColumns.PARENT_ID, parentId);
		values.put(ChooseTikuColumns.SUBJECT_ID, subjectId);
		values.put(ChooseTikuColumns.PAPER_ID, paperId);
		values.put(ChooseTikuColumns.SUBJECT_TYPE, subjectType);
		values.put(ChooseTikuColumns.SHOUCANG_ID, shoucangId);
		values.put(ChooseTikuColumns.SHICHANG, shichang);
		values.put(ChooseTikuColumns.CURRENT_TIMU, currentTimu);
		values.put(ChooseTikuColumns.CURRENT_INDEX, currentIndex);
		values.put(ChooseTikuColumns.CHOICE_NUM, choiceNum);
		values.put(ChooseTikuColumns.SUBJECT_NAME, subjectName);
		values.put(ChooseTikuColumns.PAPER_TYPE_NAME,
				paperTypeName);
		values.put(ChooseTikuColumns.SUBJECT_TYPE_NAME,
				subjectTypeName);
		values.put(ChooseTikuColumns.TIMU_CONTENT, timuContent);
		values.put(ChooseTikuColumns.TIMU_CHOICE, timuChoice);
		values.put(ChooseTikuColumns.TIMU_ANSWER, timuAnswer);
		values.put(ChooseTikuColumns.TIMU_EXPLAIN, timuExplain);
		values.put(ChooseTikuColumns.USER_ANSWER, userAnswer);
		values.put(ChooseTikuColumns.USER_SCORE, userScore);
		values.put(ChooseTikuColumns.SCORE, score);
		values.put(ChooseTikuColumns.IS_XIAOTI, isXiaoti);
		values.put(ChooseTikuColumns.USER, user);
		values.put(ChooseTikuColumns.DATA0, data0);
		// The returned Uri comes straight from the provider's insert and is not checked here.
		Uri uri = context.getContentResolver().insert(
				ChooseTikuContract.CONTENT_URI, values);
		return uri;
	}

	/**
	 * Rewrites identity, progress and naming columns plus TIMU_ANSWER, IS_XIAOTI, SCORE and USER.
	 * It leaves TIMU_CONTENT, TIMU_CHOICE, TIMU_EXPLAIN, USER_ANSWER, USER_SCORE and DATA0
	 * unchanged.
	 */
	public void update(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.SERVER_ID, serverId);
		values.put(ChooseTikuColumns.PARENT_ID, parentId);
		values.put(ChooseTikuColumns.SUBJECT_ID, subjectId);
		values.put(ChooseTikuColumns.PAPER_ID, paperId);
		values.put(ChooseTikuColumns.SUBJECT_TYPE, subjectType);
		values.put(ChooseTikuColumns.SHOUCANG_ID, shoucangId);
		values.put(ChooseTikuColumns.SHICHANG, shichang);
		values.put(ChooseTikuColumns.CURRENT_TIMU, currentTimu);
		values.put(ChooseTikuColumns.CURRENT_INDEX, currentIndex);
		values.put(ChooseTikuColumns.CHOICE_NUM, choiceNum);
		values.put(ChooseTikuColumns.SUBJECT_NAME, subjectName);
		values.put(ChooseTikuColumns.PAPER_TYPE_NAME,
				paperTypeName);
		values.put(ChooseTikuColumns.SUBJECT_TYPE_NAME,
				subjectTypeName);
		values.put(ChooseTikuColumns.TIMU_ANSWER, timuAnswer);
		values.put(ChooseTikuColumns.IS_XIAOTI, isXiaoti);
		values.put(ChooseTikuColumns.SCORE, score);
		values.put(ChooseTikuColumns.USER, user);
		// serverId is concatenated into the selection while the USER value is a bound argument.
		// With serverId 42 and a group id of 7, the selection reads server_id=42 and user=? with
		// "7" bound. The updated-row count is discarded, so an update that matches nothing is
		// silent.
		context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
				values,
				ChooseTikuColumns.SERVER_ID + "=" + serverId
						+ " and " + ChooseTikuColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}

	/**
	 * Writes only USER_ANSWER in effect. SERVER_ID is put with the same value the selection
	 * already requires.
	 */
	public void updateUserAnswer(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.SERVER_ID, serverId);
		values.put(ChooseTikuColumns.USER_ANSWER, userAnswer);
		context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
				values,
				ChooseTikuColumns.SERVER_ID + "=" + serverId
						+ " and " + ChooseTikuColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}

	/**
	 * Writes only DATA0. SERVER_ID is rewritten with the value it already has.
	 */
	public void updateData0(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.SERVER_ID, serverId);
		values.put(ChooseTikuColumns.DATA0, data0);
		context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
				values,
				ChooseTikuColumns.SERVER_ID + "=" + serverId
						+ " and " + ChooseTikuColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}

	/**
	 * Rewrites the question text, choices, answer, explanation, score, sub-question flag and USER.
	 * If the user field differs from String.valueOf(getGroupId()), the row stops matching this
	 * class's later update selections.
	 */
	public void updateTimuContent(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.TIMU_CONTENT, timuContent);
		values.put(ChooseTikuColumns.TIMU_CHOICE, timuChoice);
		values.put(ChooseTikuColumns.TIMU_ANSWER, timuAnswer);
		values.put(ChooseTikuColumns.TIMU_EXPLAIN, timuExplain);
		values.put(ChooseTikuColumns.SCORE, score);
		values.put(ChooseTikuColumns.IS_XIAOTI, isXiaoti);
		values.put(ChooseTikuColumns.USER, user);
		context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
				values,
				ChooseTikuColumns.SERVER_ID + "=" + serverId
						+ " and " + ChooseTikuColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}

	/**
	 * The only update that does not put SERVER_ID. It writes USER_SCORE alone.
	 */
	public void updateUserScore(Context context) {
		if (context == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChooseTikuColumns.USER_SCORE, userScore);
		context.getContentResolver().update(ChooseTikuContract.CONTENT_URI,
				values,
				ChooseTikuColumns.SERVER_ID + "=" + serverId
						+ " and " + ChooseTikuColumns.USER + "=?",
				new String[] { String.valueOf(AppPreferences.getGroupId()) });
	}
}
