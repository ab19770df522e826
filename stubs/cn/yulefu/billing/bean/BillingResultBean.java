// Stand-in for the Yulefu billing SDK's billing result (the project reads nothing of it).
package cn.yulefu.billing.bean;

public class BillingResultBean {
}
