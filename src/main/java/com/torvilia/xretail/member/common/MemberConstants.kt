/*
 * Declares an empty class with no members, visible only within its module.
 */
package com.torvilia.xretail.member.common

internal class MemberConstants
