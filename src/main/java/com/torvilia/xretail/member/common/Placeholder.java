/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.torvilia.xretail.member.common;

public final class Placeholder {
}
