/*
 * Mutable holder for an IPO stock's descriptive data: company facts, offer terms, timing, result
 * figures, and four lists of nested items for viewpoints, pilot entries, grades and investors.
 * Every scalar is a String, so prices, amounts, counts and rates go in and come out as text, and
 * callers must parse them. Each accessor pair keeps the field's snake_case name, for example
 * getStock_code and setStock_code, and does nothing beyond reading or assigning the field. The
 * nested static classes follow the same pattern and can be created without an outer instance.
 */
package com.bs.trade.quotation.model.bean;

import java.util.List;

public class HotTopicDescBean {

    /**
     * Fields start null and stay null until their setter runs; no defaults are applied, so readers
     * must handle null for any entry.
     */
    private String admission_fee;
    private String buy_multiple;
    private String chairman;                // 董事长
    private String company_address;
    private String company_secretary;      //  公司秘书
    private String crowdfunding_amount;
    private String crowdfunding_amount_use;
    /**
     * Free text with no length limit applied here.
     */
    private String desc_info;
    private String disorder_num;
    private String global_sell_stock_number;
    private String hk_sell_stock_number;       // 香港发售股份数量
    private String industry;                    // 所属行业
    private String international_sell_stock_num;         // 国际销售股份数量
    private String listing_time;
    private String main_business;
    private String main_shareholder;
    private String market_value;            // 市值
    private String order_num;
    private String other_show;
    private String phone;
    private String profit;
    private String raise_money;
    private String recommend_people;
    /**
     * Text timestamp; nothing converts it to a date, so an invalid value is stored without error.
     */
    private String result_public_time;
    private String secretly_price;
    private String stock_code;
    /**
     * Link text stored unchanged; no URL validation happens in this bean.
     */
    private String stock_desc_link;
    private String stock_end_time;
    private String stock_name;
    private String stock_number;
    /**
     * Kept as text, so a value like "12.50" must be parsed before any arithmetic; comparing two
     * prices as Strings orders them by characters, not by amount.
     */
    private String stock_price;
    private String stock_price_confirm;
    private String stock_start_time;
    private String subscribe_money_total;
    private String subscription;
    private String transfer_account;
    private String transfer_account_phone;
    /**
     * Lists hold whatever reference the setter was given; the bean never creates an empty list, so
     * each getter returns null until its setter is called.
     */
    private List<ViewpointItemsBean> viewpointItems;
    private List<PilotItemsBean> pilotItems;
    private List<GradeItemsBean> gradeItems;
    private List<InvestorItemsBean> investorItems;
    /**
     * The accessor names repeat this exact spelling, so a rename must update the field and both
     * getWinnin_rate and setWinnin_rate together.
     */
    private String winnin_rate;

    /**
     * Accessors read or overwrite the field directly, with no trimming, validation or null check,
     * so empty or null input is stored as is.
     */
    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getStock_price() {
        return stock_price;
    }

    /**
     * Accepts any text, including values that are not numbers; no format is enforced.
     */
    public void setStock_price(String stock_price) {
        this.stock_price = stock_price;
    }

    public String getStock_number() {
        return stock_number;
    }

    public void setStock_number(String stock_number) {
        this.stock_number = stock_number;
    }

    /**
     * Start and end times are separate Strings, with no check that the start comes before the end.
     */
    public String getStock_start_time() {
        return stock_start_time;
    }

    public void setStock_start_time(String stock_start_time) {
        this.stock_start_time = stock_start_time;
    }

    public String getStock_end_time() {
        return stock_end_time;
    }

    public void setStock_end_time(String stock_end_time) {
        this.stock_end_time = stock_end_time;
    }

    /**
     * Returns null, not an empty String, if setAdmission_fee was never called.
     */
    public String getAdmission_fee() {
        return admission_fee;
    }

    public void setAdmission_fee(String admission_fee) {
        this.admission_fee = admission_fee;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getMarket_value() {
        return market_value;
    }

    /**
     * Stores the text unchanged; units and formatting are whatever the caller supplies.
     */
    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getWinnin_rate() {
        return winnin_rate;
    }

    public void setWinnin_rate(String winnin_rate) {
        this.winnin_rate = winnin_rate;
    }

    public String getStock_desc_link() {
        return stock_desc_link;
    }

    public void setStock_desc_link(String stock_desc_link) {
        this.stock_desc_link = stock_desc_link;
    }

    /**
     * Kept apart from stock_price; setting one never changes the other.
     */
    public String getStock_price_confirm() {
        return stock_price_confirm;
    }

    public void setStock_price_confirm(String stock_price_confirm) {
        this.stock_price_confirm = stock_price_confirm;
    }

    public String getResult_public_time() {
        return result_public_time;
    }

    public void setResult_public_time(String result_public_time) {
        this.result_public_time = result_public_time;
    }

    public String getListing_time() {
        return listing_time;
    }

    public void setListing_time(String listing_time) {
        this.listing_time = listing_time;
    }

    /**
     * The global, Hong Kong and international share counts are independent Strings; nothing here
     * checks that they add up.
     */
    public String getGlobal_sell_stock_number() {
        return global_sell_stock_number;
    }

    public void setGlobal_sell_stock_number(String global_sell_stock_number) {
        this.global_sell_stock_number = global_sell_stock_number;
    }

    public String getHk_sell_stock_number() {
        return hk_sell_stock_number;
    }

    public void setHk_sell_stock_number(String hk_sell_stock_number) {
        this.hk_sell_stock_number = hk_sell_stock_number;
    }

    public String getInternational_sell_stock_num() {
        return international_sell_stock_num;
    }

    public void setInternational_sell_stock_num(String international_sell_stock_num) {
        this.international_sell_stock_num = international_sell_stock_num;
    }

    /**
     * secretly_price is a separate String from stock_price and stock_price_confirm; the three
     * never update one another.
     */
    public String getSecretly_price() {
        return secretly_price;
    }

    public void setSecretly_price(String secretly_price) {
        this.secretly_price = secretly_price;
    }

    public String getRecommend_people() {
        return recommend_people;
    }

    public void setRecommend_people(String recommend_people) {
        this.recommend_people = recommend_people;
    }

    public String getCrowdfunding_amount() {
        return crowdfunding_amount;
    }

    public void setCrowdfunding_amount(String crowdfunding_amount) {
        this.crowdfunding_amount = crowdfunding_amount;
    }

    public String getCrowdfunding_amount_use() {
        return crowdfunding_amount_use;
    }

    public void setCrowdfunding_amount_use(String crowdfunding_amount_use) {
        this.crowdfunding_amount_use = crowdfunding_amount_use;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getTransfer_account() {
        return transfer_account;
    }

    public void setTransfer_account(String transfer_account) {
        this.transfer_account = transfer_account;
    }

    public String getTransfer_account_phone() {
        return transfer_account_phone;
    }

    public void setTransfer_account_phone(String transfer_account_phone) {
        this.transfer_account_phone = transfer_account_phone;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public String getCompany_secretary() {
        return company_secretary;
    }

    public void setCompany_secretary(String company_secretary) {
        this.company_secretary = company_secretary;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMain_shareholder() {
        return main_shareholder;
    }

    public void setMain_shareholder(String main_shareholder) {
        this.main_shareholder = main_shareholder;
    }

    public String getMain_business() {
        return main_business;
    }

    public void setMain_business(String main_business) {
        this.main_business = main_business;
    }

    public String getRaise_money() {
        return raise_money;
    }

    public void setRaise_money(String raise_money) {
        this.raise_money = raise_money;
    }

    /**
     * A text total that is not computed from any other field, so it can disagree with the investor
     * list.
     */
    public String getSubscribe_money_total() {
        return subscribe_money_total;
    }

    public void setSubscribe_money_total(String subscribe_money_total) {
        this.subscribe_money_total = subscribe_money_total;
    }

    public String getBuy_multiple() {
        return buy_multiple;
    }

    public void setBuy_multiple(String buy_multiple) {
        this.buy_multiple = buy_multiple;
    }

    public String getDesc_info() {
        return desc_info;
    }

    public void setDesc_info(String desc_info) {
        this.desc_info = desc_info;
    }

    public String getOther_show() {
        return other_show;
    }

    public void setOther_show(String other_show) {
        this.other_show = other_show;
    }

    /**
     * order_num and disorder_num are Strings, so "10" sorts before "9" when compared as text.
     */
    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getDisorder_num() {
        return disorder_num;
    }

    public void setDisorder_num(String disorder_num) {
        this.disorder_num = disorder_num;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen by every later caller.
     */
    public List<ViewpointItemsBean> getViewpointItems() {
        return viewpointItems;
    }

    /**
     * Keeps the caller's list reference; later edits to that list by the caller show through this
     * bean, and passing null clears the entry.
     */
    public void setViewpointItems(List<ViewpointItemsBean> viewpointItems) {
        this.viewpointItems = viewpointItems;
    }

    /**
     * Same as the viewpoint list: the reference is returned as stored, and it is null until
     * setPilotItems runs.
     */
    public List<PilotItemsBean> getPilotItems() {
        return pilotItems;
    }

    public void setPilotItems(List<PilotItemsBean> pilotItems) {
        this.pilotItems = pilotItems;
    }

    public List<GradeItemsBean> getGradeItems() {
        return gradeItems;
    }

    /**
     * No copy or null check; passing null makes getGradeItems return null.
     */
    public void setGradeItems(List<GradeItemsBean> gradeItems) {
        this.gradeItems = gradeItems;
    }

    public List<InvestorItemsBean> getInvestorItems() {
        return investorItems;
    }

    /**
     * Stores the list reference as given, so sharing one list between two beans makes their
     * investor entries change together.
     */
    public void setInvestorItems(List<InvestorItemsBean> investorItems) {
        this.investorItems = investorItems;
    }

    /**
     * Static nested item for one viewpoint entry with author, title, title_time and url, all
     * Strings that stay null until set.
     */
    public static class ViewpointItemsBean {

        private String author;
        private String title;
        /**
         * Text only; nothing parses it, so ordering entries by it compares characters rather than
         * times.
         */
        private String title_time;
        /**
         * Held as plain text with no format check.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle_time() {
            return title_time;
        }

        public void setTitle_time(String title_time) {
            this.title_time = title_time;
        }
    }

    /**
     * Static nested item with three Strings for a person's name, position and introduction text;
     * it holds no link back to the outer bean.
     */
    public static class PilotItemsBean {

        private String introduce;
        private String user_name;
        private String user_position;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_position() {
            return user_position;
        }

        public void setUser_position(String user_position) {
            this.user_position = user_position;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }

    /**
     * Static nested item for one grade entry; grade_fraction is a String, so "9" sorts after "10"
     * in text order and must be parsed for numeric use.
     */
    public static class GradeItemsBean {

        private String grade_company;
        private String grade_fraction;
        private String grade_type;
        private String grade_url;

        public String getGrade_company() {
            return grade_company;
        }

        public void setGrade_company(String grade_company) {
            this.grade_company = grade_company;
        }

        public String getGrade_fraction() {
            return grade_fraction;
        }

        public void setGrade_fraction(String grade_fraction) {
            this.grade_fraction = grade_fraction;
        }

        public String getGrade_type() {
            return grade_type;
        }

        public void setGrade_type(String grade_type) {
            this.grade_type = grade_type;
        }

        public String getGrade_url() {
            return grade_url;
        }

        public void setGrade_url(String grade_url) {
            this.grade_url = grade_url;
        }
    }

    /**
     * Static nested item for one investor; proportion and subscription_number are Strings, so any
     * total or percentage must first be parsed from text.
     */
    public static class InvestorItemsBean {

        private String investor_name;
        private String proportion;
        private String subscription_number;
        private String summary_info;

        public String getInvestor_name() {
            return investor_name;
        }

        public void setInvestor_name(String investor_name) {
            this.investor_name = investor_name;
        }

        public String getSubscription_number() {
            return subscription_number;
        }

        public void setSubscription_number(String subscription_number) {
            this.subscription_number = subscription_number;
        }

        public String getProportion() {
            return proportion;
        }

        /**
         * Stored as given; nothing checks that proportions across the investor list sum to any
         * total.
         */
        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public String getSummary_info() {
            return summary_info;
        }

        /**
         * Like every setter here, it overwrites the previous value and returns nothing.
         */
        public void setSummary_info(String summary_info) {
            this.summary_info = summary_info;
        }
    }
}
