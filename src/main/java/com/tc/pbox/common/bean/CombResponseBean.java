package com.tc.pbox.common.bean;

/**
 * Base of the beans the box sends back for the family health screens.
 */
public class CombResponseBean {
}
