/*
 * Converts a technician activation reply Intent into a PlugPagTechActivation, which holds SIM,
 * communication, operator and service-order data plus the result code. It stores that object
 * through setResult of the synchronous base connection. The listeners are only forwarded to that
 * base class.
 */
package br.com.uol.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message

import br.com.uol.pagseguro.plugpagservice.wrapper.Logger
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagTechActivation

internal open class TechnicianServiceConnection(
    message: Message,
    listener: PlugPagEventListener?,
    printerListener: PlugPagPrinterListener?
) : SynchronousServiceConnection<PlugPagTechActivation>(
    message, listener, printerListener
) {

    /**
     * Unlike the payment, mock and permission connections, no action is checked, so any Intent
     * with extras produces a result; obj must be an Intent or the cast throws.
     */
    override fun handleMessage(message: Message?) {

        // A resposta será um intent
        val intent = message?.obj as Intent
        Logger.debug(String.format("[%s] Decrementing latch", javaClass.simpleName))

        // Intent recebida, através dela teremos as informações de chip

        val extras = intent.extras

        // Each missing string key becomes an empty string and a missing PP_RESULT becomes 0, so no
        // string field is null.
        if (extras != null) {
            // Ativação feita com sucesso
            setResult(PlugPagTechActivation(
                SimCard = extras.getString("SIM_CARD", ""),
                CommType = extras.getString("COMM_TYPE", ""),
                OperatorName = extras.getString("PP_OPERATOR_NAME", ""),
                technicianName = extras.getString("TECHNICIAN_NAME", ""),
                serviceOrderNumber = extras.getString("SERVICE_ORDER_NUMBER", ""),
                dateTime = extras.getString("DATE_TIME", ""),
                result = extras.getInt("PP_RESULT", 0),
                errorCode = extras.getString("PP_ERROR_CODE", ""),
                message = extras.getString("PP_MESSAGE", "")
            ))
            Logger.debug("TechnicianServiceConnection - [Success] ${this.getResult()}")
        } else {
            // Without extras no result is stored.
            Logger.debug(String.format("TechnicianServiceConnection - [Error] empty intent", javaClass.simpleName))
        }
    }

    companion object {
        /**
         * Behaves like the constructor, except that both listeners default to null here, while the
         * constructor requires them.
         */
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener? = null,
            printerListener: PlugPagPrinterListener? = null
        ): TechnicianServiceConnection {
            return TechnicianServiceConnection(message, listener, printerListener)
        }
    }
}
