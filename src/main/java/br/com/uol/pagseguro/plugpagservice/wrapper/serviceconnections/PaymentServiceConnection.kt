/*
 * Maps the post-operation reply Intent of a payment into a PlugPagTransactionResult, copying one
 * Bundle extra per field, and stores it through setResult of the synchronous base connection. The
 * optional event and printer listeners are only passed on to that base class. newInstance is a
 * factory with the same defaults as the constructor.
 */
package br.com.uol.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message

import br.com.uol.pagseguro.plugpagservice.wrapper.Logger
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.uol.pagseguro.plugpagservice.wrapper.extensions.toCardIssuerNationality

internal open class PaymentServiceConnection(
    message: Message,
    listener: PlugPagEventListener? = null,
    printerListener: PlugPagPrinterListener? = null
) : SynchronousServiceConnection<PlugPagTransactionResult>(message, listener, printerListener) {

    /**
     * Only Intents with the post-operation action produce a result; every other message is dropped
     * without a result or a log.
     */
    override fun handleMessage(message: Message?) {

        // The safe cast yields null for a null message or a non-Intent obj, so the action check
        // below fails instead of throwing.
        val intent = message?.obj as? Intent

        if (intent?.action == "br.com.uol.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.debug(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // extras may be null; then every nullable field becomes null, while result,
            // paymentType and userRegistered fall back to 0, isDcc to false and dccMinorUnit to 2.
            val extras = intent.extras

            // With extras present but a key absent, the Bundle getters return their defaults:
            // getInt gives 0, so originalAmount is 0 rather than null, and getChar gives the zero
            // char, so installmentsType is 0. installmentsType stores the char's code, so '1'
            // becomes 49. paymentType is parsed from a string that defaults to "0"; "3" yields 3,
            // while non-numeric text makes toInt throw NumberFormatException. Keys given an
            // explicit default, such as PP_MINOR_UNITS_FOREIGN with 2, use that default.
            setResult(
                PlugPagTransactionResult(
                    message = extras?.getString("PP_MESSAGE"),
                    errorCode = extras?.getString("PP_ERROR_CODE"),
                    transactionCode = extras?.getString("PP_TRANSACTION_CODE"),
                    transactionId = extras?.getString("PP_TRANSACTION_ID"),
                    date = extras?.getString("PP_DATE"),
                    time = extras?.getString("PP_TIME"),
                    hostNsu = extras?.getString("PP_HOST_NSU"),
                    cardBrand = extras?.getString("PP_CARD_BRAND"),
                    bin = extras?.getString("PP_CARD_BIN"),
                    holder = extras?.getString("PP_CARD_HOLDER"),
                    userReference = extras?.getString("PP_USER_REFERENCE"),
                    terminalSerialNumber = extras?.getString("PP_TERMINAL_SN"),
                    amount = extras?.getString("PP_AMOUNT"),
                    availableBalance = extras?.getString("PP_ACCOUNT_BALANCE"),
                    cardApplication = extras?.getString("PP_CARD_APPLICATION"),
                    label = extras?.getString("PP_LABEL"),
                    cardholderName = extras?.getString("PP_CARD_HOLDER_NAME"),
                    cardholderNameExtended = extras?.getString("PP_CARD_HOLDER_NAME_EXT"),
                    cardIssuerNationality = extras?.getInt("PP_CARD_ISSUER_NATIONALITY").toCardIssuerNationality(),
                    result = extras?.getInt("PP_RESULT") ?: 0,
                    readerModel = extras?.getString("PP_READER_MODEL"),
                    nsu = extras?.getString("PP_NSU"),
                    authCode = extras?.getString("PP_AUTO_CODE"),
                    installmentsType = extras?.getChar("PP_INSTALLMENTS")?.code,
                    originalAmount = extras?.getInt("PP_ORIGINAL_AMOUNT"),
                    buyerName = extras?.getString("PP_BUYER_NAME"),
                    paymentType = extras?.getString("PP_PAYMENT_TYPE", "0")?.toInt() ?: 0,
                    transactionType = extras?.getString("PP_TYPE_TRANSACTION"),
                    applicationIdentifier = extras?.getString("PP_APP_IDENTIFICATION"),
                    cardHash = extras?.getString("PP_CARD_HASH"),
                    ppAutoDueDate = extras?.getString("PRE_AUTO_DUE_DATE"),
                    preAutoOriginalAmount = extras?.getString("PP_PRE_AUTO_ORIGINAL_AMOUNT"),
                    userRegistered = extras?.getInt("PP_USER_REGISTERED") ?: 0,
                    accumulatedValue = extras?.getString("PP_ACCUMULATED_VALUE"),
                    consumerIdentification = extras?.getString("PP_CONSUMER_IDENTIFICATION"),
                    currentBalance = extras?.getString("PP_CURRENT_BALANCE"),
                    consumerPhoneNumber = extras?.getString("PP_CONSUMER_PHONE_NUMBER"),
                    dynamicMsgListData = extras?.getString("PP_DYNAMIC_MSG_LIST_DATA"),
                    partialPayAuthorizedAmount = extras?.getString("PP_PARTIAL_PAY_AUTHORIZED_AMOUNT"),
                    partialPayRemainingAmount = extras?.getString("PP_PARTIAL_PAY_REMAINING_AMOUNT"),
                    pixTransactionId = extras?.getString("PP_PIX_TX_ID_CODE", ""),
                    isDcc = extras?.getBoolean("PP_IS_DCC", false) ?: false,
                    foreignAmount = extras?.getString("PP_FOREIGN_AMOUNT", ""),
                    foreignAmountCurrencyLabel = extras?.getString("PP_CURRENCY_DESTINY_LABEL", ""),
                    localAmountCurrencyLabel = extras?.getString("PP_CURRENCY_ORIGIN_LABEL", ""),
                    dccMinorUnit = extras?.getInt("PP_MINOR_UNITS_FOREIGN", 2) ?: 2
                )
            )

        }
    }

    companion object {
        /**
         * Equivalent to calling the constructor; both listeners default to null.
         */
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener? = null,
            printerListener: PlugPagPrinterListener? = null
        ): PaymentServiceConnection {
            return PaymentServiceConnection(message, listener, printerListener)
        }
    }
}
