/*
 * Holds the fixed table of subjects, each a code and a display name, and serves it both as filter
 * entries through IFilter and as a code-to-name lookup. The table is built lazily into a static
 * list that all callers share, and the lookup builds it first when needed.
 */
package com.bradaza.homeworkhelper.entity;

import java.util.ArrayList;
import java.util.List;

public class Subject implements IFilter {
    /**
     * Wildcard code used by the filter menus; it is not in the built table, so looking it up
     * returns an empty string.
     */
    public static final String CODE_ALL = "ALL";
    
    public String code;
    public String name;

    /**
     * Scans the table in order and returns the first matching name; an unmatched or null code
     * gives an empty string, e.g. "SX" gives 数学 while "XX" gives "".
     */
    public static String findSubjectNameByCode(String code) {
        if (mSubjects == null || mSubjects.size() <= 0) {
            initSubjects();
        }
        for (Subject subject : mSubjects) {
            if (subject.code.equals(code)) {
                return subject.name;
            }
        }
        return "";
    }

    static List<Subject> mSubjects;
    public static List<Subject> initSubjects() {
        // Returns the cached table when it is already filled, so repeated calls add no duplicates.
        if (mSubjects != null && mSubjects.size() > 0) {
            return mSubjects;
        }
        
        mSubjects = new ArrayList<Subject>();
        Subject subject = new Subject();
        subject.code = "YW";
        subject.name = "语文";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "SX";
        subject.name = "数学";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "YY"; /* 英语 */
        subject.name = "英语";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "WL"; /* 物理 */
        subject.name = "物理";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "HX"; /* 化学 */
        subject.name = "化学";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "SW"; /* 生物 */
        subject.name = "生物";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "DL"; /* 地理 */
        subject.name = "地理";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "LS"; /* 历史 */
        subject.name = "历史";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "ZZ"; /* 政治 */
        subject.name = "政治";
        mSubjects.add(subject);
        
        subject = new Subject();
        subject.code = "QT"; /* 其他 */
        subject.name = "其他";
        mSubjects.add(subject);
        
        return mSubjects;
    }

    @Override
    public String getFilterName() {
        return name;
    }

    @Override
    public String getFilterCode() {
        return code;
    }
}
