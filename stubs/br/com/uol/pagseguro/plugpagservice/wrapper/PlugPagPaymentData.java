// Stand-in for the PagBank Smart terminal SDK's payment request: the kind of payment and the
// amount in cents are what the stand-in terminal reads.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagPaymentData {
    private final int type;
    private final int amount;

    public PlugPagPaymentData(int type, int amount, int installmentType, int installments,
            String userReference, boolean printReceipt, Boolean partialPay, boolean isCarne) {
        // Only type and amount are kept; the SDK keeps every argument.
        this.type = type;
        this.amount = amount;
    }

    public int getType() { return type; }
    public int getAmount() { return amount; }
}
