/*
 * Converts the reply Intent of a mock operation into a PlugPagMockResult and stores it through
 * setResult of the synchronous base connection.
 */
package br.com.uol.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message

import br.com.uol.pagseguro.plugpagservice.wrapper.Logger
import br.com.uol.pagseguro.plugpagservice.wrapper.PlugPagMockResult

internal open class MockResultServiceConnection(
    message: Message
) : SynchronousServiceConnection<PlugPagMockResult>(message) {

    override fun handleMessage(message: Message?) {

        // Requires obj to be an Intent; a null message or any other obj makes this plain cast
        // throw.
        val intent = message?.obj as Intent

        // Messages with any other action are ignored and store no result.
        if (intent.action == "br.com.uol.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.debug(String.format("[%s] Decrementing latch", javaClass.simpleName))
            val extras = intent.extras
            if (extras != null) {
                // A missing PP_RESULT reads as 0 and a missing error code as an empty string;
                // without extras nothing is stored.
                setResult(
                        PlugPagMockResult(
                                result = extras.getInt("PP_RESULT"),
                                errorCode = extras.getString("PP_ERROR_CODE", "")
                        )
                )
            } else {
                Logger.debug(String.format("MockResultServiceConnection - [Erro] intent vazia", javaClass.simpleName))
            }
        }
    }
}
