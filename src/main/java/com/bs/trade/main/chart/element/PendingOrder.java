/*
 * Plain holder for one open order shown as a chart tag: its price as display text, its quantity
 * and its side.
 */
package com.bs.trade.main.chart.element;

public class PendingOrder {
 private String price;
 private int amount;
 /**
  * 1 for a buy and 2 for a sell as set by DealPointLoader; PendingOrderTagView treats any value
  * other than 1 as a sell.
  */
 private int direction;

 public String getPrice() {
  return price;
 }

 public void setPrice(String price) {
  this.price = price;
 }

 public int getAmount() {
  return amount;
 }

 public void setAmount(int amount) {
  this.amount = amount;
 }

 public int getDirection() {
  return direction;
 }

 public void setDirection(int direction) {
  this.direction = direction;
 }
}
