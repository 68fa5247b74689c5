// Stand-in for the PagBank Smart terminal SDK (a device that this machine does not have): only the
// members that PagBank and PrinterHelper call. A payment is declined unless a test's own call
// approves the card; printing copies the receipt image into the folder named by the system
// property plugpag.impressora (default target/impressora).
package br.com.uol.pagseguro.plugpagservice.wrapper;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PlugPag {
    private static boolean cartaoAprovado;

    public PlugPag(Context context) {}

    /** Only a test calls this: the next payments answer as an approved card. */
    public static void definirCartaoAprovado(boolean aprovado) {
        cartaoAprovado = aprovado;
    }

    public PlugPagTransactionResult doPayment(PlugPagPaymentData dados) {
        if (cartaoAprovado)
            return new PlugPagTransactionResult(0, "APROVADA " + dados.getAmount() + " centavos");
        return new PlugPagTransactionResult(-1, "TRANSACAO NEGADA");
    }

    public void abort() {}

    public void abortNFC() {}

    /**
     * Always true here, while the SDK asks the service about its permission.
     */
    public boolean checkPermissionPlugPagService() {
        return true;
    }

    /** Prints an image file: here it lands in the printer folder. Returns 0 when printed. */
    public int printFromFile(String caminho) {
        try {
            File pasta = new File(System.getProperty("plugpag.impressora", "target/impressora"));
            pasta.mkdirs();
            File origem = new File(caminho);
            Files.copy(origem.toPath(), new File(pasta, origem.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
