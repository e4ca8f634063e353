/*
 * Event with a single request field; ForwardBatchActivity's handler ignores the field and reloads.
 */
package com.torvilia.xretail.share.state;

import com.torvilia.xretail.share.forward.modle.RequestParmBean;

public final class ForwardRequestHolder {
    public RequestParmBean request;
}
