/*
 * Declares a public class in the core package that has no members.
 */
package com.game.core;

public class JniCore {
}
