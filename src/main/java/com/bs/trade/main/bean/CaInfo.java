/*
 * Holds seven String fields, id card, phone, video text, PDF id, guid and two protocol URLs, with
 * plain getters and setters and no checks, so unset fields read null.
 */
package com.bs.trade.main.bean;

public class CaInfo {

    private String id_card;
    private String phone;
    private String video_txt;
    /**
     * Only an id is kept here, not the PDF itself.
     */
    private String pdf_id;
    private String guid;
    private String protocol_url;
    /**
     * A second protocol URL stored beside protocol_url; the two are independent and neither falls
     * back to the other.
     */
    private String protocol_gdca_url;

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVideo_txt() {
        return video_txt;
    }

    public void setVideo_txt(String video_txt) {
        this.video_txt = video_txt;
    }

    public String getPdf_id() {
        return pdf_id;
    }

    public void setPdf_id(String pdf_id) {
        this.pdf_id = pdf_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public String getProtocol_gdca_url() {
        return protocol_gdca_url;
    }

    public void setProtocol_gdca_url(String protocol_gdca_url) {
        this.protocol_gdca_url = protocol_gdca_url;
    }

}
