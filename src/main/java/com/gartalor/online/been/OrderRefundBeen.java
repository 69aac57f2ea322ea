/*
 * Payload of the refund detail reply: the order, the account the refund goes to and the amounts.
 */
package com.gartalor.online.been;

/**
 * Carries one refund detail as read-only strings plus one int, PackageCount, each reached through
 * its own getter. Several fields come in pairs, such as RefundWay with RefundWayName, and nothing
 * here keeps the two in step. The class has no setter, so values stay as first filled.
 */
public class OrderRefundBeen {
    private String OrderId;
    private String TableId;
    private String SubOrderId;
    /**
     * SubOrderId and OldSubOrderId are separate fields, and the class does not choose between
     * them.
     */
    private String OldSubOrderId;
    private String RefundWay;
    private String RefundWayName;
    private String RefundAccount;
    private String RefundAccountName;
    /**
     * BankProvince, BankName, BankBranch and CnapsCode are plain strings that stay null when the
     * reply has none.
     */
    private String BankProvince;
    private String BankName;
    private String BankBranch;
    private String CnapsCode;
    private String ProductName;
    private String CourseTypeName;
    /**
     * PackageCount is the only int and reads 0 when absent.
     */
    private int PackageCount;
    private String ApplyTime;
    private String CreateDate;
    private String StudentIDNo;
    private String StudentAccountId;
    private String LongServiceLimitDate;
    /**
     * All four amounts are strings, so any arithmetic on them needs parsing first. Parsing them as
     * double can round cents, while BigDecimal keeps, e.g., 100.00 minus 5.00 exactly 95.00.
     */
    private String ShouldRefundAmount;
    private String HandlingCash;
    private String DeductionTaxCash;
    private String ActualRefundAmount;

    public String getOrderId() {
        return OrderId;
    }

    public String getTableId() {
        return TableId;
    }

    public String getSubOrderId() {
        return SubOrderId;
    }

    public String getOldSubOrderId() {
        return OldSubOrderId;
    }

    public String getRefundWay() {
        return RefundWay;
    }

    public String getRefundWayName() {
        return RefundWayName;
    }

    public String getRefundAccount() {
        return RefundAccount;
    }

    public String getRefundAccountName() {
        return RefundAccountName;
    }

    public String getBankProvince() {
        return BankProvince;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankBranch() {
        return BankBranch;
    }

    public String getCnapsCode() {
        return CnapsCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getCourseTypeName() {
        return CourseTypeName;
    }

    public int getPackageCount() {
        return PackageCount;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getStudentIDNo() {
        return StudentIDNo;
    }

    public String getStudentAccountId() {
        return StudentAccountId;
    }

    public String getLongServiceLimitDate() {
        return LongServiceLimitDate;
    }

    public String getShouldRefundAmount() {
        return ShouldRefundAmount;
    }

    public String getHandlingCash() {
        return HandlingCash;
    }

    public String getDeductionTaxCash() {
        return DeductionTaxCash;
    }

    public String getActualRefundAmount() {
        return ActualRefundAmount;
    }
}
