package com.bradaza.homeworkhelper.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number: 15 digits, or 17 digits and a check character, with a
 * real birth date inside.
 */
public class CheckIdentity {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * "" for a valid number, else the reason it is wrong.
	 */
	public static String validate(String id) throws ParseException {
		String number = id.toUpperCase(Locale.ENGLISH);
		if (!number.matches("\\d{15}|\\d{17}[\\dX]")) {
			return "身份证号码应为15位数字或18位（末位可为X）";
		}
		String birth = number.length() == 15 ? "19" + number.substring(6, 12) : number.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		format.setLenient(false);
		Date date = format.parse(birth, new ParsePosition(0));
		if (date == null || date.after(new Date())) {
			return "身份证号码中的出生日期无效";
		}
		if (number.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (number.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES.charAt(sum % 11) != number.charAt(17)) {
				return "身份证号码校验位不正确";
			}
		}
		return "";
	}
}
