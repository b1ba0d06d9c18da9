package com.valnotix.app.bean;

import java.io.Serializable;

/**
 * 
 * 广告json转bean
 * 
 * 
 */
public class PositionAdvertBO implements Serializable {

}
