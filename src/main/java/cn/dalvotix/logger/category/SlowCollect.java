/*
 * Declares a public class with no fields or methods at all.
 */
package cn.dalvotix.logger.category;

public class SlowCollect {
}
