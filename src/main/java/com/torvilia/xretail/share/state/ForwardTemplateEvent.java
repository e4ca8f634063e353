/*
 * Fieldless, memberless final class; an instance can convey only its type.
 */
package com.torvilia.xretail.share.state;

public final class ForwardTemplateEvent {

}
