/*
 * Declares an empty marker class with no fields or behavior.
 */
package cn.dalvotix.hyd.lib.style.newcustomer

class NewCustomerDialogUseEvent
