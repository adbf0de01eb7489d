/*
 * Plain public fields carry activity name and URL, insrance_count and risk-grade text.
 */
package com.bs.trade.mine.model.bean;

public class MineTabInfoResult {
    public String activity_name;
    public String activity_url;
    public int insrance_count;
    public String risk_grade;
    public String risk_grade_desc;
    public String risk_grade_name;
}
