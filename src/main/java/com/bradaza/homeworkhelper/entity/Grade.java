/*
 * Grade codes and names, kept in one lazily filled static list that both lookups share. initGrades
 * fills it with codes "1" to "12" and then the "其他" entry from buildDefault. findGradeNameByCode
 * calls initGrades before searching, so callers need not initialise the list first. CODE_ALL has
 * no entry in the list.
 */
package com.bradaza.homeworkhelper.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户年级
 */
public class Grade implements IFilter {

	/**
	 * 年级代码
	 */
	public String code;

	/**
	 * 年级名称
	 */
	public String name;

	/**
	 * "其他" code
	 */
	public final static String CODE_DEFAULT = "-1";

	/**
	 * "全部" code
	 */
	public final static String CODE_ALL = "0";

	/**
	 * A null or empty list means the next initGrades call rebuilds it.
	 */
	static List<Grade> mGrades = null;

	@Override
	public String getFilterName() {
		return name;
	}

	@Override
	public String getFilterCode() {
		return code;
	}

	/**
	 * 用年级code查名字
	 */
	public static String findGradeNameByCode(String goalCode) {

		if (mGrades == null || mGrades.size() <= 0)
			initGrades();

		// An empty code and CODE_DEFAULT both give "" rather than "其他". For example, "8" gives 初二,
		// while "0" (CODE_ALL) or any unknown code falls through to "".
		if (TextUtils.isEmpty(goalCode) || CODE_DEFAULT.equals(goalCode))
			return "";

		for (Grade grade : mGrades) {
			if (grade.code.equals(goalCode)) {
				return grade.name;
			}
		}

		return "";
	}

	/**
	 * 初始化年级数据
	 */
	public static List<Grade> initGrades() {
		// Later calls return the same list instance, so anything a caller adds to or removes from
		// the returned list is seen by every later lookup.
		if (Grade.mGrades == null || Grade.mGrades.size() <= 0) {
			mGrades = new ArrayList<Grade>();

			// 初始化
			Grade grade = new Grade();
			grade.code = "1";
			grade.name = "一年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "2";
			grade.name = "二年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "3";
			grade.name = "三年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "4";
			grade.name = "四年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "5";
			grade.name = "五年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "6";
			grade.name = "六年级";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "7";
			grade.name = "初一";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "8";
			grade.name = "初二";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "9";
			grade.name = "初三";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "10";
			grade.name = "高一";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "11";
			grade.name = "高二";
			mGrades.add(grade);

			grade = new Grade();
			grade.code = "12";
			grade.name = "高三";
			mGrades.add(grade);

			mGrades.add(buildDefault());
		}

		return Grade.mGrades;
	}

	/**
	 * Each call returns a new object, separate from the default entry already stored in mGrades.
	 */
	public static Grade buildDefault() {
		Grade grade = new Grade();
		grade.code = CODE_DEFAULT;
		grade.name = "其他";
		return grade;
	}

}
