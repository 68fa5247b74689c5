/*
 * Exercises the customer's own bill. ler opens AMinhaConta, which must start the zxing capture
 * screen for a result, feeds it a scanned QR text, and waits until the status label leaves its
 * loading text. Only then does the test read the title, table, item rows and total. An open
 * comanda sets RESULT_OK with the table number for the caller. A closed one cancels, and an
 * unknown QR shows the not-found text.
 */
package br.com.midalix.jsmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AMinhaContaTest extends ServidorTeste {

    /** Opens my bill and answers the scanner with the QR, as zxing's activity would. */
    private AMinhaConta ler(String qr) throws Exception {
        AMinhaConta tela = Robolectric.buildActivity(AMinhaConta.class).setup().get();
        ShadowActivity sombra = shadowOf(tela);
        Intent scanner = sombra.getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // Answering with the zxing result extra mimics the scanner returning a read code.
        sombra.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        TextView status = tela.findViewById(R.id.tContaStatus);
        // The lookup finishes asynchronously, so esperar is given the condition that the loading
        // text is gone before any field is read.
        esperar(() -> !status.getText().toString().equals(tela.getString(R.string.account_loading)));
        return tela;
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void comandaAbertaMostraItensETotal() throws Exception {
        AMinhaConta tela = ler("QR-COMANDA-10");
        // Comanda 10 is shown padded to six digits.
        assertEquals("Comanda 000010", texto(tela, R.id.tContaTitulo));
        assertEquals("Mesa 4", texto(tela, R.id.tContaMesa));
        LinearLayout itens = tela.findViewById(R.id.lContaItens);
        assertEquals(2, itens.getChildCount());
        assertEquals("X-Burger", texto(itens.getChildAt(0), R.id.tContaDescricao));
        assertEquals("Qtde: 2", texto(itens.getChildAt(0), R.id.tContaQuantidade));
        // Options and the free-text note share one field, separated by a line break.
        assertEquals("Opcionais: 1x Bacon\nsem cebola", texto(itens.getChildAt(0), R.id.tContaObs));
        // The total is formatted with a non-breaking space between R$ and the value.
        assertEquals("Total: R$\u00a065,80", texto(tela, R.id.tContaTotal));
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        // The table number goes back in the numero_mesa extra so the caller can adopt it.
        assertEquals("4", shadowOf(tela).getResultIntent().getStringExtra("numero_mesa"));
    }

    @Test
    public void comandaFechadaOuDesconhecida() throws Exception {
        AMinhaConta fechada = ler("QR-COMANDA-11");
        assertEquals(fechada.getString(R.string.account_closed), texto(fechada, R.id.tContaStatus));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fechada).getResultCode());
        AMinhaConta desconhecida = ler("QR-QUE-NAO-EXISTE");
        assertEquals(desconhecida.getString(R.string.account_not_found), texto(desconhecida, R.id.tContaStatus));
    }

    /**
     * Overload for item rows, which are Views rather than Activities.
     */
    private static String texto(android.view.View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }
}
