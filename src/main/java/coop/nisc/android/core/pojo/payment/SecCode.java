package coop.nisc.android.core.pojo.payment;

// 'ARC' – Account Receivable Conversion - debit to customer’s bank account, authorization by receipt of a check
// 'CCD' – Cash Concentration or Disbursement – credit or debit to customer’s bank account
// 'POP' – Point of Purchase debit to customer’s bank account
// 'PPD' – Prearranged Payment and Deposit – credit or debit to customer’s bank account
// 'RCK' – Re-presented Check Entry – debit to customer’s bank account
// 'TEL' – Telephone-initiated debit to customer’s bank account
// 'WEB' – Web-initiated debit to customer’s bank account

public enum SecCode {
    /**
     * Standard ACH entry class codes, matching the list in the comment above the enum. Each
     * constant's name is the code itself.
     */
    ARC,
    CCD,
    POP,
    PPD,
    RCK,
    TEL,
    WEB
}
