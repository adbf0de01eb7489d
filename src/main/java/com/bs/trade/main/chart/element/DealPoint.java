/*
 * Mutable holder for one executed trade shown on the intraday chart: when it happened, its price
 * and quantity, which side it was on, and the icon drawn for it.
 */
package com.bs.trade.main.chart.element;

import android.graphics.drawable.Drawable;

public class DealPoint {
 private long time;
 private float price;
 private int amount;
 /**
  * DealPointLoader sets 1 for a buy and 2 for a sell; DealPointsView puts the icon below the price
  * for 1 and above it for any other value.
  */
 private int direction;
 private Drawable icon;

 public long getTime() {
  return time;
 }

 public void setTime(long time) {
  this.time = time;
 }

 public float getPrice() {
  return price;
 }

 public void setPrice(float price) {
  this.price = price;
 }

 public void setAmount(int amount) {
  this.amount = amount;
 }

 public int getAmount() {
  return amount;
 }

 public Drawable getIcon() {
  return icon;
 }

 public void setIcon(Drawable icon) {
  this.icon = icon;
 }

 public int getDirection() {
  return direction;
 }

 public void setDirection(int direction) {
  this.direction = direction;
 }
}
