/*
 * A calling-code entry for a sectioned list; as a SectionEntity it is either a header row or an
 * item row, and the no-argument constructor makes an item row.
 */
package com.bs.trade.mine.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CountryCodeBean extends SectionEntity {

    private String code = "";
    private String country;
    private String country_en;

    public CountryCodeBean() {
        super(false, null);
    }

    public CountryCodeBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        // Adds a leading plus sign if it is missing: "12" gives "+12", "+12" stays as it is, and
        // the default "" gives "+". setCode must not receive null, because startsWith is called on
        // it.
        return code.startsWith("+")?code:"+"+code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }
}
