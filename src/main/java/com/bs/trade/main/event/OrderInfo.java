/*
 * Carries an order id with an optional type, label and status; the four constructors chain, each
 * adding one field, so any field not passed keeps its default of 0 or null.
 */
package com.bs.trade.main.event;

/**
 * Event for order information.
 */
public class OrderInfo {

    private int id;
    private int type;
    private String label;
    private int status;

    /**
     * Constructor with id only.
     */
    public OrderInfo(int id) {
        this.id = id;
    }

    /**
     * Constructor with id and type.
     */
    public OrderInfo(int id, int type) {
        // Delegating to the one-argument constructor keeps the id assignment in one place.
        this(id);
        this.type = type;
    }

    public OrderInfo(int id, int type, String label) {
        this(id, type);
        this.label = label;
    }

    public OrderInfo(int id, int type, String label, int status) {
        this(id, type, label);
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

}
