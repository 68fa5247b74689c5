/*
 * Resolves a permission check: when the reply Intent carries the permissions action, it calls
 * onPostOperation and then stores a Boolean result.
 */
package br.com.uol.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message

import br.com.uol.pagseguro.plugpagservice.wrapper.Logger

internal class PermissionServiceConnection(
    message: Message
) : SynchronousServiceConnection<Boolean>(message) {

    override fun handleMessage(message: Message?) {

        // Requires obj to be an Intent; the plain cast throws otherwise.
        val intent = message?.obj as Intent

        Logger.debug(String.format("[%s] Decrementing latch", javaClass.simpleName))
        if (intent.action == "br.com.uol.pagseguro.PERMISSIONS") {
            onPostOperation(message)
            // Missing extras or a missing PP_RESULT give false; a non-Boolean PP_RESULT makes the
            // cast throw.
            setResult(intent.extras?.get("PP_RESULT")?.let { it as Boolean } ?: false)
        }
    }

    companion object {
        fun newInstance(message: Message): PermissionServiceConnection {
            return PermissionServiceConnection(message)
        }
    }
}
