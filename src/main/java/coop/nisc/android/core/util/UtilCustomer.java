/*
 * Narrows customer lists to the invoices of interest, either past-due or active with money owed,
 * and counts invoices. Each filter builds a copy with the Customer copy constructor. It removes
 * non-matching invoices from the copy's list through an iterator and keeps the copy only if an
 * invoice remains. Null or empty input yields an empty list, never null.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UtilCustomer {

    private UtilCustomer() {}
    
    /**
     * Customers with no past-due invoice are left out entirely; each returned customer holds only
     * its past-due invoices.
     */
    public static List<Customer> getCustomersWithPastDueInvoices(final List<Customer> customers) {
        final List<Customer> customerList = new ArrayList<>();
        
        if (!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                final Customer newCustomer = new Customer(customer);
                
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                for (Iterator<Invoice> itr = newCustomer.getInvoices().listIterator(); itr.hasNext();) {
                    if (!itr.next().isPastDue()) {
                        itr.remove();
                    }
                }
                
                if (!newCustomer.getInvoices().isEmpty()) {
                    customerList.add(newCustomer);
                }
            }
        }
        
        return customerList;
    }
    
    public static ArrayList<Customer> getCustomersWithActiveInvoices(final List<Customer> customers) {
        final ArrayList<Customer> customerList = new ArrayList<>();
        
        if (!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                final Customer newCustomer = new Customer(customer);
                
                for (Iterator<Invoice> itr = newCustomer.getInvoices().listIterator(); itr.hasNext();) {
                    final Invoice invoice = itr.next();
                    // Keeps an invoice only if it is active and its balance is strictly above
                    // zero. compareTo returns at most 1, so >= 1 means greater, and a zero or
                    // credit balance is dropped.
                    if (!(invoice.isActive() && (invoice.getBalanceDue().compareTo(new BigDecimal("0")) >= 1))) {
                        itr.remove();
                    }
                }

                if (!newCustomer.getInvoices().isEmpty()) {
                    customerList.add(newCustomer);
                }
            }
        }
        
        return customerList;
    }
    
    public static int countInvoices(final List<Customer> customers) {
        int count = 0;
        
        if (!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                // Counts every invoice each customer holds, with no filtering; null or empty input
                // returns 0.
                count = count + customer.getInvoices().size();
            }
        }
        
        return count;
    }
}
