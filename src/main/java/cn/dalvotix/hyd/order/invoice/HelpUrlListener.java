package cn.dalvotix.hyd.order.invoice;

/** Told the address of the invoice help page once InvoiceNewFragment has loaded the last invoice. */
public interface HelpUrlListener {
    void onHelpUrlLoaded(String helpUrl);
}
