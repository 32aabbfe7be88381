/*
 * Plain data holder for a purchasable package of Dou coins with its money price.
 */
package com.bradaza.homeworkhelper.entity;

public class Product {
    public String dousbuyId;
    public int dous;
    public double money;
    public String remark;
}
