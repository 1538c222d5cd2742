/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.dalvotix.logger.entity;

public class StackInfo {
}
