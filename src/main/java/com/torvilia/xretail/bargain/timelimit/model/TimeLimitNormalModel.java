/*
 * Normal time-limited item that adds nothing to the shared card fields.
 */
package com.torvilia.xretail.bargain.timelimit.model;

public class TimeLimitNormalModel extends TimeLimitCommonModel{
}
