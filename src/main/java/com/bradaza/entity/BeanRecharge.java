/*
 * Holds one recharge option: an id, a price as a nullable Double, a dous count and a remark, open
 * through public fields as well as getters and setters.
 */
package com.bradaza.entity;

public class BeanRecharge {


    public String  dousbuyId,remark;
    public int dous;
    public Double money ;

    public BeanRecharge()
    {

    }
    /**
     * Fills every field; money is boxed, so it may be null, unlike dous.
     */
    public BeanRecharge(String dousbuyId,Double money,int dous,String remark)
    {
        this.dousbuyId=dousbuyId;
        this.money=money;
        this.dous=dous;
        this.remark=remark;
    }
    public int getDous()
    {
        return dous;
    }

    public String getDousbuyId() {
        return dousbuyId;
    }

    public Double getMoney() {
        return money;
    }
    public String getRemark()
    {
        return remark;
    }
    public void setDous(int dous)
    {
        this.dous =dous;
    }
    public void setDousbuyId(String dousbuyId)
    {
        this.dousbuyId=dousbuyId;
    }
    public void setMoney(Double money)
    {
        this.money=money;
    }
    public void setRemark(String remark)
    {
        this.remark=remark;
    }

}
