/*
 * Declares a public class that has no members of its own.
 */
package cn.dalvotix.logger.category;

public class ExceptionReport {
}
