/*
 * Plain holder that pairs an account id with a consumer class code.
 */
package coop.nisc.android.core.pojo.bill

class BudgetEnrollmentDataRequest(val accountId: String, val consumerClassCode: String)
