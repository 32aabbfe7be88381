/*
 * Builds the two filter menus for browsing problems, one for grade and one for subject, once. Each
 * menu is a list of code/label items with a selected position. The lists are cached in a static
 * field and the same objects go to every caller, so a change to selectIndex made through one
 * caller is seen by the others.
 */
package com.bradaza.homeworkhelper.entity;

import java.util.ArrayList;
import java.util.List;

public class ProblemSelector {

    public String type;
    public String name;
    public List<Item> items;
    /**
     * Index into items of the current choice; the default 0 picks the first entry, which in both
     * built menus is the "all" item.
     */
    public int selectIndex = 0;
    
    public static class Item {
        public Item(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
        
        public String code;
        public String desc;
    }
    
    static List<ProblemSelector> mSelectors;
    public static List<ProblemSelector> initSelectors() {
        // Reuses the cached menus once they are built; a null or empty cache triggers a fresh
        // build.
        if (mSelectors != null && mSelectors.size() > 0) {
            return mSelectors;
        }
        
        mSelectors = new ArrayList<ProblemSelector>();
        
        ProblemSelector selector = new ProblemSelector();
        selector.type = "grade";
        selector.name = "年级";
        List<Item> items = new ArrayList<Item>();
        items.add(new Item("0", "全部"));
        items.add(new Item("1", "一年级"));
        items.add(new Item("2", "二年级"));
        items.add(new Item("3", "三年级"));
        items.add(new Item("4", "四年级"));
        items.add(new Item("5", "五年级"));
        items.add(new Item("6", "六年级"));
        items.add(new Item("7", "初一"));
        items.add(new Item("8", "初二"));
        items.add(new Item("9", "初三"));
        items.add(new Item("10", "高一"));
        items.add(new Item("11", "高二"));
        items.add(new Item("12", "高三"));
        // Grade codes run from "1" to "12" in order, with "0" for all grades and "-1" for other.
        items.add(new Item("-1", "其他"));
        selector.items = items;
        mSelectors.add(selector);
        
        selector = new ProblemSelector();
        selector.type = "subject";
        selector.name = "学科";
        items = new ArrayList<Item>();
        // "ALL" equals Subject.CODE_ALL; the remaining codes match the ones that
        // Subject.initSubjects builds.
        items.add(new Item("ALL", "全部"));
        items.add(new Item("YW", "语文"));
        items.add(new Item("SX", "数学"));
        items.add(new Item("YY", "英语"));
        items.add(new Item("WL", "物理"));
        items.add(new Item("HX", "化学"));
        
        items.add(new Item("SW", "生物"));
        items.add(new Item("DL", "地理"));
        items.add(new Item("LS", "历史"));
        items.add(new Item("ZZ", "政治"));
        items.add(new Item("QT", "其他"));
        selector.items = items;
        mSelectors.add(selector);

        return mSelectors;
    }
    
}
