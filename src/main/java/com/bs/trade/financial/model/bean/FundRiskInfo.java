/*
 * Holds a user's risk rating next to the highest product risk rating, with the rating date and the
 * expiry date, all as unparsed strings. Nothing here compares the two ratings or checks the expiry
 * date; the values are only stored and returned.
 */
package com.bs.trade.financial.model.bean;

public class FundRiskInfo {
    private String userRiskRating;
    private String maxProductRiskRating;
    private String ratingDate;
    private String expireDate;

    public String getUserRiskRating() {
        return userRiskRating;
    }

    public void setUserRiskRating(String userRiskRating) {
        this.userRiskRating = userRiskRating;
    }

    public String getMaxProductRiskRating() {
        return maxProductRiskRating;
    }

    public void setMaxProductRiskRating(String maxProductRiskRating) {
        this.maxProductRiskRating = maxProductRiskRating;
    }

    public String getRatingDate() {
        return ratingDate;
    }

    public void setRatingDate(String ratingDate) {
        this.ratingDate = ratingDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
