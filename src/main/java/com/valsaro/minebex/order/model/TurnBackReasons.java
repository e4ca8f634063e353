package com.valsaro.minebex.order.model;

import java.util.List;

/**
 * The cancel reasons as the order list reads them: reasonList, tips (the title) and cancelTip are
 * the reasons, title and tip of the answer, set by GetTurnBackReasonRequest after parsing.
 */
public class TurnBackReasons extends TurnBackReasonResult {

    public transient List<TurnBackReason> reasonList;

    public transient String tips;

    public transient String cancelTip;
}
