package com.qiniu.model;

/**
 * Base class of the data models.
 */
public class BaseModel {
}
